package com.dorleno.indon.uangcash.utils;

import android.graphics.Typeface;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * "1500000" -> "1,500,000" (separators of the device's locale); keepDecimals keeps two
     * decimals. Input that is not a number comes back unchanged.
     */
    public static String formatNumber(String number, boolean keepDecimals) {
        try {
            return new DecimalFormat(keepDecimals ? "#,##0.00" : "#,##0").format(new BigDecimal(number.trim()));
        } catch (RuntimeException e) {
            return number;
        }
    }

    public static Typeface getRobotoLightFont() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getRobotoMediumFont() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
