// Stand-in for material's package-private MultiViewUpdateListener.Listener (obfuscated name of another version).
package com.google.android.material.internal

import android.animation.ValueAnimator
import android.view.View

fun interface g_2 {
    fun b(animator: ValueAnimator, view: View)
}
