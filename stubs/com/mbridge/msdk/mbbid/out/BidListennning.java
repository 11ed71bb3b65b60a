// Stand-in for the Mintegral SDK's BidListennning (ad SDK, not served here): a bid's answer.
package com.mbridge.msdk.mbbid.out;

public interface BidListennning {
    void onFailed(String msg);

    void onSuccessed(BidResponsed bidResponsed);
}
