// Stand-in for the PubMatic SDK's POBPartnerConfig (ad SDK, not served here): named as a parameter type only.
package com.pubmatic.sdk.common.base;

public class POBPartnerConfig {
}
