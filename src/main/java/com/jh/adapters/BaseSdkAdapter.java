package com.jh.adapters;

import android.app.Application;

import com.common.common.BaseActivityHelper;
import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import config.AdSettings;

/**
 * The start of one network's SDK at app start, for the platform ids it serves.
 */
public abstract class BaseSdkAdapter {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String ids);

    public void updatePrivacyStates() {
    }

    /**
     * Whether this SDK starts before the others (hot-start splash platforms).
     */
    public boolean splashInitAdvance() {
        return false;
    }

    /**
     * Whether the online settings defer this SDK's start: "initsdk_delay_plats" lists the
     * platform ids whose SDKs start later.
     */
    protected boolean delayInit() {
        List<String> delayed = Arrays.asList(BaseActivityHelper.getOnlineConfigParams("initsdk_delay_plats").split(","));
        for (int platId : getPLAT_IDS()) {
            if (delayed.contains(String.valueOf(platId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the online setting key of this SDK alone defers its start ("1").
     */
    protected boolean specialDelayInit(String key) {
        return "1".equals(BaseActivityHelper.getOnlineConfigParams(key));
    }

    /**
     * Hands every configured platform's ids to the SDK adapter that serves it, those that start
     * in advance first. Returns the SDK adapters reached.
     */
    public static List<BaseSdkAdapter> startAll(Application application, AdSettings settings) throws ReflectiveOperationException {
        List<BaseSdkAdapter> adapters = new ArrayList<>();
        for (String name : settings.sdkAdapters) {
            BaseSdkAdapter adapter = (BaseSdkAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
            if (adapter.splashInitAdvance()) {
                adapters.add(0, adapter);
            } else {
                adapters.add(adapter);
            }
        }
        List<BaseSdkAdapter> reached = new ArrayList<>();
        for (BaseSdkAdapter adapter : adapters) {
            for (Map.Entry<Integer, String> plat : settings.platforms.entrySet()) {
                if (serves(adapter, plat.getKey())) {
                    LogUtil.LogDByDebug("SDK start " + adapter.getClass().getSimpleName() + " for platform "
                            + plat.getKey() + (adapter.delayInit() ? " (delayed)" : ""));
                    adapter.initAdsSdk(application, plat.getValue());
                    adapter.updatePrivacyStates();
                    if (!reached.contains(adapter)) {
                        reached.add(adapter);
                    }
                }
            }
        }
        return reached;
    }

    private static boolean serves(BaseSdkAdapter adapter, int platId) {
        for (int id : adapter.getPLAT_IDS()) {
            if (id == platId) {
                return true;
            }
        }
        return false;
    }
}
