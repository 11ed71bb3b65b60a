// Stand-in for the ironSource SDK's Placement (ad SDK, not served here): the rewarded placement,
// of which the callers read nothing.
package com.ironsource.mediationsdk.model;

public class Placement {
}
