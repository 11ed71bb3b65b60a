/*
 * Extends the base adapter with a host container, rootView, into which banner subclasses put their
 * ad view.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import config.AdPlatConfig;
import config.AdzConfig;
import listener.AdAdapterListener;

public abstract class BannerAdapterBase extends AdPlatformAdapter {
    protected ViewGroup rootView;

    public BannerAdapterBase(ViewGroup rootView, Context ctx, AdzConfig adzConfig, AdPlatConfig adPlatConfig, AdAdapterListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
        this.rootView = rootView;
    }

    /**
     * Puts the ad's view into rootView in place of what it held.
     */
    protected void addAdView(View view) {
        addAdView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected void addAdView(View view, ViewGroup.LayoutParams params) {
        // Clearing the container first keeps a single banner in it.
        rootView.removeAllViews();
        // Android's addView throws when the child already has a parent, so the view is detached
        // from any earlier container first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootView.addView(view, params);
    }
}
