// Stand-in for the HyBid SDK's HyBid (ad SDK, not served here): its start answers on the main
// looper, a success for a non-empty app token.
package net.pubnative.lite.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class HyBid {
    public interface InitialisationListener {
        void onInitialisationFinished(boolean success);
    }

    public static void initialize(String appToken, Application application, InitialisationListener listener) {
        boolean success = !TextUtils.isEmpty(appToken);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitialisationFinished(success));
    }
}
