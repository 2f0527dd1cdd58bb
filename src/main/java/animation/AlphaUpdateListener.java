/*
 * Drives a view's alpha from a running ValueAnimator. On each frame, the animated value goes into
 * a helper chosen by kind, together with startValue, endValue, 0 and peakValue. The helper's
 * return becomes target's alpha.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;

    public final View target;
    public final float startValue;
    public final float endValue;
    public final float peakValue;

    public AlphaUpdateListener(View target, float startValue, float endValue, float peakValue, int kind) {
        this.kind = kind;
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
        this.peakValue = peakValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float floatValue;
        float value;
        switch (kind) {
            // Kind 0 uses c9.l_2.d; every other kind uses d9.f.d with identical arguments.
            case 0:
                // The animator must produce Float values; a null or non-Float value throws on the
                // cast or on unboxing.
                floatValue = (Float) animation.getAnimatedValue();
                value = c9.l_2.d(startValue, endValue, 0.0f, peakValue, floatValue, false);
                target.setAlpha(value);
                return;
            default:
                floatValue = (Float) animation.getAnimatedValue();
                value = d9.f.d(startValue, endValue, 0.0f, peakValue, floatValue, false);
                target.setAlpha(value);
                return;
        }
    }
}
