/*
 * Dialog callback whose behaviour depends on kind. Kind 0 only reads a flag from the owner's
 * dismiss listener. Any other kind logs rate-us analytics events through the owner's show
 * listener, doing nothing if that listener is null.
 */
package ratingprompt

import analytics.Analytics
import torveto.TaxTotals
import com.afollestad.materialdialogs.DialogCallback as ReceiverBlock
import dialogs.FiveStarDialogBuilder as FontOptionClickListener
import com.afollestad.materialdialogs.MaterialDialog as AppDialog
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class RateUsClickHandler(private val owner: FontOptionClickListener, private val kind: Int) :
    Lambda<Unit>(1), ReceiverBlock {

    override fun invoke(appDialog: AppDialog) {
        when (kind) {
            0 -> {
                val safeTranscribe = owner.dismissListener
                safeTranscribe?.let {
                    // The first flag is read but not acted on.
                    val canPrompt = (safeTranscribe.flags as BooleanArray)[0]
                }
            }
            else -> {
                val ts = owner.showListener
                ts?.let {
                    val it = ts.totals as TaxTotals
                    // When the shared boolean is set, an extra event is logged with minor
                    // appended. For example, a minor of "_home" gives "rate_us_show_home".
                    if ((it.major as Ref.BooleanRef).element) {
                        val analytics = Analytics.getInstance()
                        analytics.logEvent("rate_us_show" + (it.minor as String))
                    }

                    // Logged every time the show listener exists, so the flagged case produces two
                    // events.
                    val analytics = Analytics.getInstance()
                    analytics.logEvent("rate_us_show")
                }

            }
        }
        return
    }
}
