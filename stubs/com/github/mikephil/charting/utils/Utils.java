// Stands in for MPAndroidChart's Utils (library not served): dp conversion and number formatting.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

import java.text.DecimalFormat;

public final class Utils {
    private Utils() {
    }

    /**
     * Needs no init, unlike MPAndroidChart, which returns dp unchanged before init.
     */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) pattern.append('.');
        for (int i = 0; i < digitCount; i++) pattern.append('0');
        return new DecimalFormat(pattern.toString()).format(number);
    }
}
