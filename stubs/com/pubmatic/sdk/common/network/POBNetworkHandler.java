// Stand-in for a PubMatic SDK network type (ad SDK, not served here): named as a parameter type only.
package com.pubmatic.sdk.common.network;

public class POBNetworkHandler {
}
