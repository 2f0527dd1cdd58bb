package androidx.core.widget;

import android.util.TypedValue;
import android.widget.TextView;

/** Uniform text auto-size between two sizes in sp, through TextViewCompat. */
public final class h_2 {

    private h_2() {
    }

    /**
     * Granularity is 1 sp, so the size steps one sp at a time between minSp and maxSp.
     */
    public static void b(TextView textView, int minSp, int maxSp) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSp, maxSp, 1,
                TypedValue.COMPLEX_UNIT_SP);
    }
}
