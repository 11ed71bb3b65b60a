// Stand-in for the house ad API's ApiViewListener (ad service SDK, not served here).
package com.self.api.utils;

import android.view.View;

public interface ApiViewListener {
    void onRecieveSuccess(View view);

    void onRecieveFailed(View view, String error);

    void onDisplayed(View view);

    void onClicked(View view);

    void onCompleted(View view);

    void onClosedAd(View view);

    void onSpreadPrepareClosed();
}
