package config;

import java.util.ArrayList;
import java.util.List;

import gson.config.bean.local.VirIds;

/**
 * One ad platform configured in a zone: its platform id, its ids string and the virtual ids of the
 * networks it mediates.
 */
public class AdPlatConfig {
    public int platId;
    public String adIdVals;
    public int adzPlat;
    public List<VirIds> admobPlatVirIds = new ArrayList<>();

    public AdPlatConfig(int platId, String adIdVals) {
        this.platId = platId;
        this.adIdVals = adIdVals;
    }
}
