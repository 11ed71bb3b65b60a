/*
 * Looks up a VirIds entry among those of one platform in one zone: both finders walk the list from
 * AdSettings.findPlat and return the first entry whose unit id or name equals the argument, or
 * null.
 */
package com.jh.utils;

import config.AdPlatConfig;
import config.AdSettings;
import gson.config.bean.local.VirIds;

/**
 * Finds the configured virtual id of a zone's mediating platform by the network's unit id or name.
 */
public class VirIdsManager {
    private static final VirIdsManager instance = new VirIdsManager();

    public static VirIdsManager getInstance() {
        return instance;
    }

    public VirIds getVirIdsByUnitid(String unitId, String adzId, int parentPlatId) {
        for (VirIds vid : virIdsOf(adzId, parentPlatId)) {
            // Entries with no unit id are skipped, so a null unitId argument never matches.
            if (vid.getUnitId() != null && vid.getUnitId().equals(unitId)) {
                return vid;
            }
        }
        return null;
    }

    public VirIds getVirIdsByName(String name, String adzId, int parentPlatId) {
        for (VirIds vid : virIdsOf(adzId, parentPlatId)) {
            if (vid.getName() != null && vid.getName().equals(name)) {
                return vid;
            }
        }
        return null;
    }

    private Iterable<VirIds> virIdsOf(String adzId, int parentPlatId) {
        AdPlatConfig plat = AdSettings.get().findPlat(adzId, parentPlatId);
        // An unknown zone or platform yields an empty list, so both finders return null.
        return plat == null ? java.util.Collections.<VirIds>emptyList() : plat.admobPlatVirIds;
    }
}
