package com.jh.adapters;

import android.content.Context;

/**
 * Singleton that starts PubMatic for its adapters. The SDK needs no start call with ids here (the
 * adapters hand their ids to each view or ad), so the start succeeds at once.
 */
public class PubmaticSdkManager extends AdSdkInitCallbacks {

    private static PubmaticSdkManager instance;

    private PubmaticSdkManager() {
        TAG = "PubmaticSdkManager ";
    }

    public static PubmaticSdkManager getInstance() {
        if (instance == null) {
            synchronized (PubmaticSdkManager.class) {
                if (instance == null) {
                    instance = new PubmaticSdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initPlatforSDK(Context context) {
        OnInitSuccess("");
    }

    /**
     * Whether the id is a non-empty run of digits (the profile ids are parsed as int).
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
