/*
 * Runs on the UI thread after PubMatic init succeeds and builds the interstitial from the ids that
 * the init listener kept. It sets the adapter's listener before loading, so every load callback
 * reaches the adapter.
 */
package com.jh.adapters;

import android.text.TextUtils;

import pubmatic.PubmaticInterstitialAd;

class PubmaticLoadRunnable implements Runnable {

    private final PubmaticInitListener initListener;

    PubmaticLoadRunnable(PubmaticInitListener initListener) {
        this.initListener = initListener;
    }


    @Override
    public void run() {
        // An empty profile id gives profile 0; otherwise the text is parsed as an int.
        int profileid = 0;
        if (!TextUtils.isEmpty(initListener.pid)) {
            profileid = Integer.parseInt(initListener.pid);
        }
        initListener.adapter.log(" profileid : " + profileid);
        initListener.adapter.interstitial = new PubmaticInterstitialAd(initListener.adapter.ctx, initListener.appId, profileid, initListener.unitId);
        initListener.adapter.interstitial.setListener(initListener.adapter.interstitialListener);
        initListener.adapter.interstitial.loadAd();
    }

}
