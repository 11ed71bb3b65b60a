// Stand-in for the Tapjoy SDK's TJPrivacyPolicy (ad SDK, not served here): keeps the consent and
// age flags it is given (null/false until set) and prints them.
package com.tapjoy;

public class TJPrivacyPolicy {
    public String userConsent;
    public boolean belowConsentAge;

    public void setUserConsent(String consent) {
        userConsent = consent;
        System.out.println("Tapjoy: user consent " + consent);
    }

    public void setBelowConsentAge(boolean below) {
        belowConsentAge = below;
        System.out.println("Tapjoy: below consent age " + below);
    }
}
