// Stand-in for the PubMatic SDK's POBHttpRequest (ad SDK, not served here): named as a return type only.
package com.pubmatic.sdk.common.network;

public class POBHttpRequest {
}
