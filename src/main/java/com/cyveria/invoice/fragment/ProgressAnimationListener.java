/*
 * Drives the colour editor's alpha bar from an animator, copying each animated value into the
 * bar's progress.
 */
package com.cyveria.invoice.fragment;

import android.animation.ValueAnimator;

public final class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final EditColorFragment fragment;

    public ProgressAnimationListener(EditColorFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does, or this cast
        // throws.
        this.fragment.sizeSeekBar.setProgress(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
