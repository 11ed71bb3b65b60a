package com.jh.adapters;

import android.content.Context;

import com.amazon.device.ads.AdRegistration;
import com.common.common.BaseActivityHelper;

import org.json.JSONObject;

/**
 * Singleton that starts the Amazon publisher SDK and maps its bid price points to prices.
 */
public class AmazonSdkManager extends AdSdkInitCallbacks {

    private static AmazonSdkManager instance;

    public static AmazonSdkManager getInstance() {
        if (instance == null) {
            synchronized (AmazonSdkManager.class) {
                if (instance == null) {
                    instance = new AmazonSdkManager();
                }
            }
        }
        return instance;
    }

    private AmazonSdkManager() {
        TAG = "AmazonSdkManager ";
    }

    @Override
    public void initPlatforSDK(Context context) {
        try {
            AdRegistration.getInstance(FIRSTID, context);
            OnInitSuccess("");
        } catch (IllegalArgumentException e) {
            OnInitFaile(e.getMessage());
        }
    }

    /**
     * The price of a price point, in thousandths, from the online setting "amazon_price_points"
     * (a JSON object, e.g. {"t1":800,"t2":1500}); 0 for an unknown point or an unreadable setting.
     */
    public static double getPrice(String pricePoint) {
        try {
            return new JSONObject(BaseActivityHelper.getOnlineConfigParams("amazon_price_points")).optDouble(pricePoint, 0);
        } catch (Exception e) {
            return 0;
        }
    }
}
