package com.jh.adapters;

import android.content.Context;

import com.jh.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of each network's SDK manager: it starts the SDK once (initPlatforSDK), keeps whether it
 * is started, and holds the callbacks of every initSDK call until the SDK says OnInitSuccess or
 * OnInitFaile. A failed start may be tried again by a later initSDK.
 */
public abstract class AdSdkInitCallbacks {

    public interface SdkInitCallback {
        void onInitSucceed(Object var);

        void onInitFail(Object var);
    }

    protected String TAG = "AdSdkInitCallbacks ";
    /**
     * The first of the comma-separated ids handed to initSDK.
     */
    protected String FIRSTID = "";
    private boolean init;
    private boolean initing;
    private final List<SdkInitCallback> callbacks = new ArrayList<>();

    public void initSDK(Context ctx, String ids, SdkInitCallback callback) {
        boolean ready;
        boolean start = false;
        synchronized (this) {
            ready = init;
            if (!ready) {
                if (callback != null) {
                    callbacks.add(callback);
                }
                start = !initing;
                initing = true;
            }
        }
        if (ready) {
            if (callback != null) {
                callback.onInitSucceed("");
            }
            return;
        }
        if (start) {
            FIRSTID = ids == null ? "" : ids.split(",")[0];
            LogUtil.LogDByDebug(TAG + "init start ids " + ids);
            initPlatforSDK(ctx);
        }
    }

    public boolean isInit() {
        return init;
    }

    public abstract void initPlatforSDK(Context context);

    public void updatePrivacyStates() {
    }

    public void OnInitSuccess(Object var) {
        LogUtil.LogDByDebug(TAG + "init success");
        for (SdkInitCallback callback : finishInit(true)) {
            callback.onInitSucceed(var);
        }
    }

    public void OnInitFaile(Object var) {
        LogUtil.LogDByDebug(TAG + "init fail " + var);
        for (SdkInitCallback callback : finishInit(false)) {
            callback.onInitFail(var);
        }
    }

    private synchronized List<SdkInitCallback> finishInit(boolean success) {
        init = success;
        initing = false;
        List<SdkInitCallback> waiting = new ArrayList<>(callbacks);
        callbacks.clear();
        return waiting;
    }
}
