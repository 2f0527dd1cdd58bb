@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.google.android.material.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

// Listeners of DeferredRunnable's search bar expand animation (type 0); kind 0 is the only one.

/** Keeps the expanded view hidden while the search bar's children fade out. */
class DocumentDateComparator(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    /**
     * This runs on every frame of the fade, so the view stays transparent at whatever point the
     * animation is.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.alpha = 0f
    }
}

/** Hides the search bar when the expand starts; the helper stops expanding when it ends. */
class DateLabelFormatter(
    private val helper: SearchBarAnimationHelper,
    private val searchBar: SearchBar,
    private val kind: Int
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        // INVISIBLE rather than GONE, so the search bar keeps its layout space during the expand.
        searchBar.visibility = View.INVISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        // Android's Animator also calls onAnimationEnd after a cancel, so the flag is cleared
        // either way.
        helper.expanding = false
    }
}

/** Clears the helper's running animator once the whole expand set ends. */
class SaveItemsListener(private val helper: SearchBarAnimationHelper, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // A cancelled set also ends here, so the helper never keeps a reference to an animator
        // that has stopped.
        helper.runningExpandOrCollapseAnimator = null
    }
}
