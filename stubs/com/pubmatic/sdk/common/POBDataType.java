// Stand-in for the PubMatic SDK's data types (ad SDK, not served here): the video ad event type.
package com.pubmatic.sdk.common;

public class POBDataType {
    public enum POBVideoAdEventType {
    }
}
