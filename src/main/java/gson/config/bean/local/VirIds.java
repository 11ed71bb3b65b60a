package gson.config.bean.local;

/**
 * A virtual id: a network that a mediating platform fills for, with the platform id and the ids it
 * is reported under. It is matched by the network's unit (instance) id or by its network name.
 */
public class VirIds {
    private final int platformId;
    private final int adzPlat;
    private final String virId;
    private final String unitId;
    private final String name;

    public VirIds(int platformId, int adzPlat, String virId, String unitId, String name) {
        this.platformId = platformId;
        this.adzPlat = adzPlat;
        this.virId = virId;
        this.unitId = unitId;
        this.name = name;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getName() {
        return name;
    }
}
