// Stand-in for the Pangle SDK's PAGSdk class (ad SDK, not served here): starts with an app id and
// answers on the main looper; an empty app id fails.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PAGSdk {
    /** The started SDK's context, for the views its ads hand out; null until a start succeeds. */
    public static Context context;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context ctx, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.appId)) {
                callback.fail(4000, "app id is empty");
                return;
            }
            context = ctx.getApplicationContext();
            callback.success();
        });
    }
}
