/*
 * Receives the PubMatic SDK init result for one interstitial request and keeps that request's ids.
 * On success it posts a PubmaticLoadRunnable to the UI thread, and on failure it reports the
 * request as failed.
 */
package com.jh.adapters;

import android.app.Activity;

class PubmaticInitListener implements AdSdkInitCallbacks.SdkInitCallback {


    final String pid;
    final String appId;
    final String unitId;
    final PubmaticInterstitialAdapter adapter;

    PubmaticInitListener(PubmaticInterstitialAdapter adapter, String pid, String appId, String unitId) {
        this.adapter = adapter;
        this.pid = pid;
        this.appId = appId;
        this.unitId = unitId;
    }

    @Override
    public void onInitSucceed(Object var) {
        ((Activity) adapter.ctx).runOnUiThread(new PubmaticLoadRunnable(this));
    }

    @Override
    public void onInitFail(Object error) {
        adapter.notifyRequestAdFail("init fail " + error);
    }
}
