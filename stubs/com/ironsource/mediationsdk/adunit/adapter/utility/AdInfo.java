// Stand-in for the ironSource SDK's AdInfo (ad SDK, not served here): the loaded ad's instance id
// and revenue, as the IronSource stand-in read them from its app key.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String instanceId;
    private final double revenue;

    public AdInfo(String instanceId, double revenue) {
        this.instanceId = instanceId;
        this.revenue = revenue;
    }

    public String getAdNetwork() {
        return "ironSource";
    }

    public String getAdUnit() {
        return "rewarded_video";
    }

    public String getInstanceName() {
        return "instance " + instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public double getRevenue() {
        return revenue;
    }
}
