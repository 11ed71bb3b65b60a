package com.common.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.common.common.UserApp;
import com.jh.adapters.BaseSdkAdapter;
import com.jh.utils.LogUtil;

import config.AdSettings;

/**
 * The launch screen: it reads the shipped ad settings and starts the ad SDKs, then hands on with
 * initSuccess(), or with initFail() when that work fails.
 */
public abstract class WelcomeGameAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView loading = new TextView(this);
        loading.setText("Loading");
        setContentView(loading);
        UserApp.curApp().setLaunchScreenShown();
        try {
            BaseSdkAdapter.startAll(getApplication(), AdSettings.get());
        } catch (Exception e) {
            LogUtil.LogDByDebug("start-up failed: " + e);
            initFail();
            return;
        }
        initSuccess();
    }

    public abstract void initSuccess();

    public abstract void initFail();
}
