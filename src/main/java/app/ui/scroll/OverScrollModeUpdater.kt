/*
 * Sets a dialog scroll view's over-scroll mode after refreshing its dividers, allowing over-scroll
 * only when the first child is taller than the view.
 */
package app.ui.scroll

import android.view.View
import com.afollestad.materialdialogs.internal.main.DialogScrollView

object OverScrollModeUpdater : (DialogScrollView) -> Unit {
  override fun invoke(view: DialogScrollView) {
    view.invalidateDividers()

    // With no child or a zero measured height, there is nothing to scroll.
    val mode = if (view.childCount == 0 || view.measuredHeight == 0) {
      View.OVER_SCROLL_NEVER
    } else {
      val first = view.getChildAt(0)
      // A child measuring 800 against a 600 view height gets IF_CONTENT_SCROLLS, while a 500 or
      // 600 child gets NEVER.
      if (first.measuredHeight > view.height) {
        View.OVER_SCROLL_IF_CONTENT_SCROLLS
      } else {
        View.OVER_SCROLL_NEVER
      }
    }

    view.overScrollMode = mode
  }
}
