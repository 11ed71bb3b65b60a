package com.common.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.Properties;

/**
 * The online settings. The values last fetched online are kept in the shared preferences
 * "online_config"; until a key has one, the shipped defaults in assets/online_config.properties
 * answer.
 */
public class BaseActivityHelper {
    public static final String PREFS = "online_config";
    private static Properties shipped;

    public static String getOnlineConfigParams(String key) {
        Context ctx = UserApp.curApp();
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.contains(key)) {
            return prefs.getString(key, "");
        }
        return shipped(ctx).getProperty(key, "");
    }

    private static synchronized Properties shipped(Context ctx) {
        if (shipped == null) {
            Properties props = new Properties();
            try (InputStream in = ctx.getAssets().open("online_config.properties")) {
                props.load(in);
            } catch (Exception e) {
                // No shipped defaults: every key answers empty.
            }
            shipped = props;
        }
        return shipped;
    }
}
