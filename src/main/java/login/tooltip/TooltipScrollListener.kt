package login.tooltip

import android.view.View
import android.view.ViewTreeObserver
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.widget.ToolTipPopup

/** Swaps the bubble's pointer arrows on scroll, depending on which side of the anchor the popup is shown */
class TooltipScrollListener(
    val toolTipPopup: ToolTipPopup
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        if (CrashShieldHandler.isObjectCrashing(ToolTipPopup::class.java)) return
        try {
            // If the anchor reference has been cleared, there is no position to compare against,
            // so nothing changes.
            if (toolTipPopup.anchorViewRef.get() == null) {
                return
            }
            val currentPopup = toolTipPopup.currentPopup
            if ((currentPopup == null) || !currentPopup.isShowing) {
                return // PopUp has been dismissed
            }
            // PopupWindow reports whether it was placed above the anchor. This can change while
            // scrolling, so the arrows are rechecked on every scroll.
            if (currentPopup.isAboveAnchor) {
                // The tooltip is above the anchor, set the bubble's top arrow invisible and the
                // bottom arrow visible
                val tooltipBubbleView = toolTipPopup.tooltipBubbleView
                // The bubble view may not exist yet, so skip the update without failing.
                if (tooltipBubbleView != null) {
                    tooltipBubbleView.topPointer.visibility = View.INVISIBLE
                    tooltipBubbleView.bottomPointer.visibility = View.VISIBLE
                }
            } else {
                // The tooltip is below the anchor, set the bubble's top arrow visible and the
                // bottom arrow
                // invisible
                val tooltipBubbleView = toolTipPopup.tooltipBubbleView
                if (tooltipBubbleView != null) {
                    tooltipBubbleView.topPointer.visibility = View.VISIBLE
                    tooltipBubbleView.bottomPointer.visibility = View.INVISIBLE
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, ToolTipPopup::class.java)
        }
    }
}
