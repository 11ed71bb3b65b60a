// Stand-in for the myTarget SDK's MyTargetPrivacy (ad SDK, not served here): keeps (and logs) the
// consent and age-restriction flags it is given (null until set).
package com.my.target.common;

import android.util.Log;

public class MyTargetPrivacy {
    public static Boolean userConsent;
    public static Boolean userAgeRestricted;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
        Log.d("AdLog", "myTarget user consent " + consent);
    }

    public static void setUserAgeRestricted(boolean ageRestricted) {
        userAgeRestricted = ageRestricted;
        Log.d("AdLog", "myTarget user age restricted " + ageRestricted);
    }
}
