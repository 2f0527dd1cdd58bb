// Stands in for MPAndroidChart's Easing (library not served): timing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.LinearInterpolator;

public final class Easing {
    public static final TimeInterpolator Linear = new LinearInterpolator();

    private Easing() {
    }
}
