package app.invoice.ui

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

/**
 * Listens for updates to the width animation and applies the change to stroke width
 */
class StrokeColorUpdateListener(
        val drawable: GradientDrawable,
        val strokeColor: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Here the animated value is a Float width, truncated per frame, so 2.9 becomes 2. The color
     * is fixed.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The stroke color remains constant during this animation
        drawable.setStroke(
                (animation.animatedValue as Float).toInt(), strokeColor
        )
    }
}
