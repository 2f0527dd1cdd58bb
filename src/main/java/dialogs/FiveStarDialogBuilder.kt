package dialogs

import android.content.Context
import android.view.View
import fivestar.FiveStarListener
import rating.RateDismissCallback

/**
 * Options of the five-star rating dialog; DialogUtils.showRateDialog builds the dialog from them.
 */
class FiveStarDialogBuilder {
    var context: Context? = null
    var cancelOnTouchOutside = true
    /**
     * Each has* flag is kept apart from the value after it; setting one never sets the other.
     */
    var hasCustomView = false
    var customView: View? = null
    var scrollable = false
    var hasShowListener = false
    var showListener: FiveStarListener? = null
    var hasDismissListener = false
    var dismissListener: RateDismissCallback? = null
}
