// Stand-in for the Bigo Ads SDK's BigoAdSdk class (ad SDK, not served here): starts with an app id
// and says so on the main looper.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.api.AdConfig;

public class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    public static void initialize(Context context, AdConfig config, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitialized);
    }
}
