/*
 * Sets a view's alpha from a running ValueAnimator, like AlphaUpdateListener. The difference is
 * that the helper receives four stored bounds: startValue, endValue, peakValue and lastValue,
 * rather than a fixed 0 and peakValue. kind 0 picks c9.l_2.d and any other kind picks d9.f.d. The
 * helper's return is applied to target.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class RangeAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final View target;
    public final float startValue;
    public final float endValue;
    public final float peakValue;
    public final float lastValue;

    public RangeAlphaUpdateListener(View view, float startValue, float endValue, float peakValue, float lastValue, int kind) {
        this.kind = kind;
        this.target = view;
        this.startValue = startValue;
        this.endValue = endValue;
        this.peakValue = peakValue;
        this.lastValue = lastValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue;
        float t;
        switch (kind) {
            case 0:
                // The animated value must be a non-null Float, or the cast or unboxing throws.
                floatValue = (Float) animation.getAnimatedValue();
                t = c9.l_2.d(startValue, endValue, peakValue, lastValue, floatValue, false);
                target.setAlpha(t);
                return;
            default:
                floatValue = (Float) animation.getAnimatedValue();
                t = d9.f.d(startValue, endValue, peakValue, lastValue, floatValue, false);
                target.setAlpha(t);
                return;
        }
    }
}
