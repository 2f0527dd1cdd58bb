/*
 * Animates a GradientDrawable's stroke color frame by frame while keeping the stroke width fixed
 * at the given value, truncated to whole pixels.
 */
package app.invoice.ui

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

class StrokeWidthUpdateListener(
        val drawable: GradientDrawable,
        val strokeWidth: Float,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The stroke width remains constant during this animation
        drawable.setStroke(strokeWidth.toInt(), animation.animatedValue as Int)
    }
}
