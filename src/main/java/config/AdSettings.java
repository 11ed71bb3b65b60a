/*
 * Loads the ad settings from a JSON asset on the first get() and keeps the parsed result for later
 * calls. parse() fills three tables in file order: the adapter names, the ids per platform id, and
 * the zones, each with its platforms and their virtual ids; findPlat then searches the zones for
 * one platform.
 */
package config;

import com.common.common.UserApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import gson.config.bean.local.VirIds;

/**
 * The shipped ad settings (assets/ad_settings.json): the SDK adapters, the ids of each configured
 * platform, and the zones with their platforms and virtual ids.
 */
public class AdSettings {
    private static AdSettings instance;

    public final List<String> sdkAdapters = new ArrayList<>();
    /**
     * LinkedHashMap keeps the platforms in the order the JSON object's keys were iterated.
     */
    public final Map<Integer, String> platforms = new LinkedHashMap<>();
    public final List<Zone> zones = new ArrayList<>();

    public static class Zone {
        public final AdzConfig adz;
        public final List<AdPlatConfig> plats = new ArrayList<>();

        Zone(AdzConfig adz) {
            this.adz = adz;
        }
    }

    /**
     * synchronized lets only one caller read the asset at a time; a read or parse error is
     * rethrown as IllegalStateException and instance stays null, so the next call tries again.
     */
    public static synchronized AdSettings get() {
        if (instance == null) {
            try (InputStream in = UserApp.curApp().getAssets().open("ad_settings.json")) {
                instance = parse(new String(in.readAllBytes(), "UTF-8"));
            } catch (Exception e) {
                throw new IllegalStateException("ad settings unreadable: " + e, e);
            }
        }
        return instance;
    }

    static AdSettings parse(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        AdSettings settings = new AdSettings();
        JSONArray adapters = json.getJSONArray("sdkAdapters");
        for (int i = 0; i < adapters.length(); i++) {
            settings.sdkAdapters.add(adapters.getString(i));
        }
        JSONObject plats = json.getJSONObject("platforms");
        // Keys must be integer strings: a key such as "abc" makes parseInt throw, which fails the
        // whole load.
        for (java.util.Iterator<String> it = plats.keys(); it.hasNext(); ) {
            String key = it.next();
            settings.platforms.put(Integer.parseInt(key), plats.getString(key));
        }
        JSONArray zones = json.getJSONArray("zones");
        for (int i = 0; i < zones.length(); i++) {
            JSONObject z = zones.getJSONObject(i);
            Zone zone = new Zone(new AdzConfig(z.getString("adzId"), z.getString("adzCode"), z.getInt("adzType")));
            JSONArray zp = z.getJSONArray("plats");
            for (int j = 0; j < zp.length(); j++) {
                JSONObject p = zp.getJSONObject(j);
                AdPlatConfig plat = new AdPlatConfig(p.getInt("platId"), p.getString("adIdVals"));
                // adzPlat, virIds, unitId and name are optional, giving 0, no entries and null
                // when missing; the other fields are required and their getters throw when absent.
                plat.adzPlat = p.optInt("adzPlat");
                JSONArray vids = p.optJSONArray("virIds");
                for (int k = 0; vids != null && k < vids.length(); k++) {
                    JSONObject v = vids.getJSONObject(k);
                    plat.admobPlatVirIds.add(new VirIds(v.getInt("platformId"), v.getInt("adzPlat"),
                            v.getString("virId"), v.optString("unitId", null), v.optString("name", null)));
                }
                zone.plats.add(plat);
            }
            settings.zones.add(zone);
        }
        return settings;
    }

    /**
     * The platform configured in the zone adzId with the platform id platId, or null.
     */
    public AdPlatConfig findPlat(String adzId, int platId) {
        for (Zone zone : zones) {
            // Every zone with a matching adzId is searched in order, and the first platform with
            // platId wins, so a duplicate later in the file is never returned.
            if (!zone.adz.adzId.equals(adzId)) {
                continue;
            }
            for (AdPlatConfig plat : zone.plats) {
                if (plat.platId == platId) {
                    return plat;
                }
            }
        }
        return null;
    }
}
