/*
 * Common parent of splash adapters: passes context and configs to AdPlatformAdapter and keeps the
 * given root view for subclasses to use.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public abstract class SplashAdapterBase extends AdPlatformAdapter {
    protected ViewGroup rootView;

    public SplashAdapterBase(ViewGroup rootView, Context ctx, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
        this.rootView = rootView;
    }
}
