package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

/**
 * The framework's application. It remembers whether this process has passed the launch screen:
 * a process that comes back straight into the game without it is a restored one.
 */
public class UserApp extends Application {
    private static UserApp instance;
    private boolean launchScreenShown;

    public static UserApp curApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setLaunchScreenShown() {
        launchScreenShown = true;
    }

    public boolean isRestored() {
        return !launchScreenShown;
    }

    public static void startActivityNoAnima(Activity act, Class<?> cls, boolean finishSelf, Bundle extras) {
        Intent intent = new Intent(act, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (extras != null) {
            intent.putExtras(extras);
        }
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
        if (finishSelf) {
            act.finish();
        }
    }

    /**
     * The device id of this install: made once and kept in the app's settings.
     */
    public static String getIMEI() {
        SharedPreferences prefs = instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
