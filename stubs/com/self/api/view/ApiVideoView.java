// Stand-in for the house ad API's ApiVideoView (ad service SDK, not served here): a view saying
// "House video <api id>/<location id>" that loads (a location id holding "nofill" cannot be
// filled; API 21 needs ApiSdkManager started) and shows: displayed, completed, closed.
// performClick() on it is a click.
package com.self.api.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.self.api.config.ApiSdkManager;
import com.self.api.utils.ApiViewListener;

public class ApiVideoView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final int apiId;
    private final String pid;
    private final ApiViewListener listener;

    public ApiVideoView(Context ctx, int apiId, String appId, String pid, ApiViewListener listener) {
        super(ctx);
        this.apiId = apiId;
        this.pid = pid;
        this.listener = listener;
        setText("House video " + apiId + "/" + pid);
        setOnClickListener(v -> listener.onClicked(this));
    }

    public void load() {
        main.post(() -> {
            if (pid.contains("nofill")) {
                listener.onRecieveFailed(this, "no fill");
            } else if (apiId == 21 && !ApiSdkManager.getInstance().isInit()) {
                listener.onRecieveFailed(this, "api 21 not started");
            } else {
                listener.onRecieveSuccess(this);
            }
        });
    }

    public void show() {
        main.post(() -> {
            listener.onDisplayed(this);
            listener.onCompleted(this);
            listener.onClosedAd(this);
        });
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
