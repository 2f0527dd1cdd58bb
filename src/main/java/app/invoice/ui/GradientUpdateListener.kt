/*
 * Drives a GradientDrawable from a ValueAnimator: mode 0 applies each animated Int as the fill
 * color, and any other mode applies the animated Float as the corner radius.
 */
package app.invoice.ui

import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable

class GradientUpdateListener(val drawable: GradientDrawable, val mode : Int) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            if (mode == 0) {
                drawable.setColor(valueAnimator.animatedValue as Int)
            } else {
                drawable.cornerRadius = valueAnimator.animatedValue as Float
            }
        }
    }
