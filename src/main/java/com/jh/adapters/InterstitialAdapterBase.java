/*
 * Common parent of interstitial adapters: adds nothing and hands context, zone config, platform
 * config and listener to AdPlatformAdapter.
 */
package com.jh.adapters;

import android.content.Context;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public abstract class InterstitialAdapterBase extends AdPlatformAdapter {
    public InterstitialAdapterBase(Context ctx, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }
}
