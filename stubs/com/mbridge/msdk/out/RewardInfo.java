// Stand-in for the Mintegral SDK's RewardInfo (ad SDK, not served here): the reward a closed ad reports (none for interstitials).
package com.mbridge.msdk.out;

public class RewardInfo {
}
