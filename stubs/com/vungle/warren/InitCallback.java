// Stand-in for the Vungle SDK's InitCallback (ad SDK, not served here): the answer to Vungle.init.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
