package com.common.common.utils;

import java.math.BigDecimal;

public class PlatformIdUtil {
    /**
     * A number as text without a needless fraction: 7 gives "7", 2500.0 "2500", 2.5 "2.5".
     */
    public static String formatNumber(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * A number from a value of any kind; 0 when it has none.
     */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
