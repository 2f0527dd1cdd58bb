/*
 * Routes a ValueAnimator's per-frame updates to one of several kinds of target, with the type
 * chosen at construction deciding how the untyped target is cast and which property receives the
 * value. Most branches push the current animated value into an alpha or progress field, while the
 * scrim branch and the fallback branch work from animated fractions instead. A null target, or one
 * whose class does not match the type, makes the cast throw on the first frame.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.android.material.navigation

import android.animation.ValueAnimator
import android.widget.ImageButton
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.internal.FadeThroughDrawable
import com.google.android.material.progressindicator.DeterminateDrawable
import com.google.android.material.search.SearchViewTransition
import com.google.android.material.textfield.EndIconDelegateImpl
import com.cyveria.invoice.view.ConfettiBurstImageView
import com.cyveria.invoice.view.GradientRingProgressView
import badge.BadgeDrawable
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable as ProgressDrawable
import androidx.core.graphics.ColorUtils

class AnimatorUpdateDispatcher(val type: Int, val target: Any?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            // Reading the animated fraction rather than the value makes the fade independent of
            // the animator's value range, and at fraction 1 the scrim alpha reaches 0.
            0 -> {
                // -1728053248 is the scrim color 0x99000000; its alpha fades out with the animation
                (target as DrawerLayout).setScrimColor(
                    ColorUtils.setAlphaComponent(
                        -1728053248,
                        AnimationUtils.lerp(
                            android.graphics.Color.alpha(-1728053248),
                            0,
                            animator.getAnimatedFraction()
                        )
                    )
                )
            }

            1 -> {
                val searchViewTransition = target as SearchViewTransition
                // The two alphas are complementary: a value of 0.25 gives the search view 0.25 and
                // the bar's text 0.75.
                searchViewTransition.searchView.setAlpha(animator.getAnimatedValue() as Float)
                searchViewTransition.searchBar.getTextView()
                    .setAlpha(1.0f - ((animator.getAnimatedValue() as Float)))
            }

            2 -> (target as ImageButton).setAlpha(animator.getAnimatedValue() as Float)

            3 -> {
                val floatValue = animator.getAnimatedValue() as Float
                val progressDrawable = target as ProgressDrawable

                // Skipping equal values avoids an invalidate when consecutive frames carry the
                // same progress.
                if (progressDrawable.progress != floatValue) {
                    progressDrawable.progress = floatValue
                    progressDrawable.invalidateSelf()
                }
            }

            4 -> (target as FadeThroughDrawable).setProgress(animator.getAnimatedValue() as Float)

            5 -> (target as EndIconDelegateImpl).endIconView.setAlpha(animator.getAnimatedValue() as Float)

            6 -> {
                val view = target as ConfettiBurstImageView
                view.progress = animator.getAnimatedValue() as Float
                view.invalidate()
            }

            7 -> {
                (target as GradientRingProgressView).animProgress = animator.getAnimatedValue() as Float
                target.invalidate()
            }

            8 -> {
                val alpha = animator.getAnimatedValue() as Float
                val paint = target as BadgeDrawable
                // The Paint takes an int, so the float is scaled and truncated: 0.5 becomes 127
                // and 1.0 becomes 255, while the drawable keeps the unscaled float.
                paint.paint.setAlpha((alpha * 255f).toInt())
                paint.alpha = alpha
            }

            9 -> (target as ClippableRoundedCornerLayout).updateCornerRadii(animator.getAnimatedValue() as FloatArray)
            10 -> (target as TextView).setTextColor(animator.getAnimatedValue() as Int)
            else -> {
                // Every type outside 0 to 10 lands here; it ignores the animator passed in and
                // reads the fraction of the drawable's own amplitudeAnimator, shaped by
                // amplitudeInterpolator.
                val deterDrawable = target as DeterminateDrawable<*>
                deterDrawable.activeIndicator.amplitudeFraction =
                    deterDrawable.amplitudeInterpolator.getInterpolation(
                        deterDrawable.amplitudeAnimator.getAnimatedFraction()
                    )
            }
        }
    }
}
