/*
 * Checks how MaxSdkInitAdapter copies the privacy settings from the "online_config" preferences
 * into MyTargetPrivacy. Consent is set only inside the EEA, and the age restriction is set only
 * once the SDK has been initialised.
 */
package com.jh.adapters;

import android.app.Application;
import android.content.Context;

import com.my.target.common.MyTargetPrivacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MytargetInitManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void start(String eea, String personal) {
        app.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("location_eea", eea)
                .putString("allow_personal_ads", personal).putString("age_restricted_user", "1").commit();
        // Clears the manager singleton and both privacy fields, so each call starts from nothing
        // and the asserts see only this round's effects.
        MytargetInitManager.instance = null;
        MyTargetPrivacy.userConsent = null;
        MyTargetPrivacy.userAgeRestricted = null;
        MaxSdkInitAdapter sdk = new MaxSdkInitAdapter();
        sdk.updatePrivacyStates();
        // Before initAdsSdk, updatePrivacyStates must leave the age restriction unset; after init,
        // the stored "1" must make it true.
        assertNull(MyTargetPrivacy.userAgeRestricted);
        sdk.initAdsSdk(app, "");
        sdk.updatePrivacyStates();
        assertEquals(true, MyTargetPrivacy.userAgeRestricted);
    }

    @Test
    public void consentOnlyInEeaAndAgeOnlyAfterInit() {
        // Outside the EEA consent stays null, even though personal ads are allowed.
        start("0", "1");
        assertNull(MyTargetPrivacy.userConsent);
        start("1", "0");
        assertEquals(false, MyTargetPrivacy.userConsent);
        start("1", "1");
        assertEquals(true, MyTargetPrivacy.userConsent);
    }
}
