/*
 * Reacts to global layout passes in one of four ways chosen by the integer type. It updates which
 * edges of a NavigationView draw inset scrims, re-lays out a ContainerHolder at its container's
 * current size, or re-shows or dismisses open menu popups depending on their anchors. Each branch
 * casts the untyped target, so the target must match the type it was created with.
 */
package com.google.android.material.navigation

import android.app.Activity
import android.graphics.Color
import android.view.ViewTreeObserver
import com.google.android.material.internal.ContextUtils
import com.google.android.material.internal.WindowUtils
import layout.ContainerHolder
import menu.MenuItemHolder
import menu.MenuPopupHelper
import menu.MenuPopupWindow

class LayoutChangeListener  constructor(val type: Int, val target: Any?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Fixes the type to 1, so a listener built this way always takes the ContainerHolder branch
     * that matches its target.
     */
    constructor(target: ContainerHolder) : this(1, target)

    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                val navigationView = target as NavigationView
                // tmpLocation is a scratch array on the view that is overwritten on every pass;
                // index 0 holds the screen x and index 1 the screen y.
                navigationView.getLocationOnScreen(navigationView.tmpLocation)
                val statusBarBackgroundShown = navigationView.tmpLocation[1] == 0
                navigationView.presenter.setBehindStatusBar(statusBarBackgroundShown)
                navigationView.setDrawTopInsetForeground(statusBarBackgroundShown && navigationView.isTopInsetScrimEnabled())
                val isRtl = navigationView.getLayoutDirection() == 1
                val locationX = navigationView.tmpLocation[0]
                // The left edge counts as touched when x is 0 or the view sits just off screen, as
                // with width 300 at x -300; in RTL the end scrim setting is used instead of the
                // start one.
                navigationView.setDrawLeftInsetForeground(
                    (if ((locationX == 0) || ((navigationView.getWidth() + locationX) == 0)) 1 else 0) != 0 && (if (isRtl) navigationView.isEndInsetScrimEnabled() else navigationView.isStartInsetScrimEnabled()))
                val activity = ContextUtils.getActivity(navigationView.getContext())
                // The bottom and right flags need window bounds, so without an activity they keep
                // whatever values they last had.
                if (activity != null) {
                    val windowBounds = WindowUtils.getCurrentWindowBounds(activity)
                    navigationView.setDrawBottomInsetForeground(
                        (if (((windowBounds.height() - navigationView.getHeight()) == navigationView.tmpLocation[1])) 1 else 0) != 0 && (if ((Color.alpha(activity.getWindow().getNavigationBarColor()) != 0)) 1 else 0) != 0 && navigationView.isBottomInsetScrimEnabled()
                    )
                    // The right edge counts as touched when x equals the window width or the view
                    // is right-aligned, as with window width 1080, view width 300 and x 780.
                    navigationView.setDrawRightInsetForeground(
                        (if ((windowBounds.width() == navigationView.tmpLocation[0]) || ((windowBounds.width() - navigationView.getWidth()) == navigationView.tmpLocation[0])) 1 else 0) != 0 && (if (isRtl) navigationView.isStartInsetScrimEnabled() else navigationView.isEndInsetScrimEnabled()))
                }
            }

            1 -> (target as ContainerHolder).updateLayout(
                (target as ContainerHolder).container.getWidth().toFloat(),
                (target as ContainerHolder).container.getHeight().toFloat(),
                false
            )

            2 -> {
                val menuPopupHelper = target as MenuPopupHelper
                if (menuPopupHelper.isShowing()) {
                    val visibleItems = menuPopupHelper.items
                    // Modality is checked on the first popup only, and an empty list does nothing;
                    // a hidden or missing anchor dismisses the whole helper, otherwise every popup
                    // is shown again.
                    if ((visibleItems.size > 0) && !((visibleItems[0] as MenuItemHolder).popup.isModal())) {
                        val anchorView = menuPopupHelper.anchorView
                        if ((anchorView != null) && anchorView.isShown()) {
                            for (menuItemHolder in visibleItems) {
                                (menuItemHolder as MenuItemHolder).popup.show()
                            }
                        } else menuPopupHelper.dismiss()
                    }
                }
            }

            else -> {
                val menuPopupWindow = target as MenuPopupWindow
                // Modal popups are left untouched; only a showing, non-modal popup is re-shown or
                // dismissed.
                if (menuPopupWindow.isShowing() && (!menuPopupWindow.listPopup.isModal())) {
                    val anchorView = menuPopupWindow.anchorView
                    if ((anchorView == null) || !anchorView.isShown()) menuPopupWindow.dismiss()
                    else menuPopupWindow.listPopup.show()
                }
            }
        }
    }
}
