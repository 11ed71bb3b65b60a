// Stand-in for the Tapjoy SDK's TJActionRequest (ad SDK, not served here): named as a parameter type only.
package com.tapjoy;

public interface TJActionRequest {
}
