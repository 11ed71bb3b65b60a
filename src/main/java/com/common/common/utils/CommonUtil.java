package com.common.common.utils;

import android.content.Context;
import android.text.TextUtils;

public class CommonUtil {
    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * A usable device id is neither empty nor made of zeros only.
     */
    public static boolean checkIMEI(String imei) {
        return !TextUtils.isEmpty(imei) && !imei.matches("[0\\-]*");
    }
}
