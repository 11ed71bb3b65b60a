package com.jh.utils;

import com.common.common.BaseActivityHelper;

public class AgeRestrictionUtil {
    /**
     * The user is under the age of consent when the app's setting "age_restricted_user" is "1".
     */
    public static boolean isAgeRestrictedUser() {
        return "1".equals(BaseActivityHelper.getOnlineConfigParams("age_restricted_user"));
    }
}
