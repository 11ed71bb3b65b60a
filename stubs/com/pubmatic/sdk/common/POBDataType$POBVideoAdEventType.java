// Stand-in for the PubMatic SDK's video ad event type (ad SDK, not served here), under the name the files import.
package com.pubmatic.sdk.common;

public enum POBDataType$POBVideoAdEventType {
}
