/*
 * Handles row taps in one of two modes chosen by the constructor. Mode 0 moves the selection in a
 * StatusFilterAdapter and reports it to the adapter's callback. Mode 1 handles a tap on a template
 * page inside GuideActivity: a tap on the position equal to foldNumber opens the template picker
 * for a result, and other positions map to a template id that is either applied or gated behind a
 * paywall.
 */
package app.invoice.ui

import android.content.Intent
import android.view.View
import analytics.Analytics
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.GuideActivity
import com.cyveria.invoice.activity.input.InputTemplateActivity
import com.cyveria.invoice.model.TemplateStyle

class TemplateSelectClickListener: View.OnClickListener {

    /**
     * Set to 0 by the StatusFilterAdapter constructor and to 1 by the TemplatePagerAdapter2
     * constructor; onClick branches on it.
     */
    val mode: Int
    val position: Int

    val owner: Any

    constructor(position: Int, owner: StatusFilterAdapter) {
        mode = 0
        this.position = position
        this.owner = owner

    }

    constructor(owner: TemplatePagerAdapter2 , position: Int) {
        this.mode = 1
        this.owner = owner
        this.position = position
    }
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                val listener = owner as StatusFilterAdapter
                val position = position
                // Position 0 reports to the callback on every tap, even if already selected, and
                // leaves the selection and highlights untouched.
                if (position == 0) {
                    listener.callback.onSelected(position)
                } else if (position != listener.selectedPosition) {
                    if (position == 0) { return }
                    listener.lastPosition = listener.selectedPosition
                    listener.selectedPosition = position
                    listener.notifyItemChanged(listener.lastPosition)
                    listener.notifyItemChanged(listener.selectedPosition)
                    listener.callback.onSelected(position)
                }
            }
            else -> {
                val listener = owner as TemplatePagerAdapter2
                val callback = listener.sideSheet
                // If sideSheet is null the tap does nothing.
                if (callback != null) {
                    val position = position
                    val from = callback.n as GuideActivity
                    val foldNumber = callback.c
                    if (position == foldNumber) {
                        GuideActivity.logGuideEvent("main_wel_temp_select_more_click")
                        val intent = Intent(from, InputTemplateActivity::class.java)
                        intent.putExtra("from", "guide")
                        // Opens the full template list, tagged as coming from the guide, with
                        // request code 18 for the result.
                        from.startActivityForResult(intent, 18)
                    } else {
                        // Maps the page position onto an index into templateIds; for example, with
                        // foldNumber 5, position 7 gives index 2.
                        val i: Int = position % foldNumber
                        if (i >= 0 && i < from.templateIds.size) {
                            try {
                                if (from.templateIds[i] as Int != from.selectedTemplateId) {
                                    return
                                }
                            } catch (exception : Exception) {
                                return
                            }
                            from.selectedTemplateId = from.templateIds[i] as Int
                            val style = from.templateStyles[from.selectedTemplateId] as TemplateStyle?
                            val value = from.selectedTemplateId.toString() + ""
                            Analytics.getInstance().logEvent("main_wel_temp_select_temp_click", "key", value)
                            // VIP templates show the paywall to users who are not pro, passing the
                            // template id as a string; all other cases apply the template
                            // directly.
                            if (style != null && style.vip && !App.instance.isProUser()) {
                                GuideActivity.logGuideEvent("main_wel_temp_select_temp_click_1")
                                com.cyveria.invoice.billing.BillingManager.showPaywall(from, 7, "" + from.selectedTemplateId)
                            } else {
                                GuideActivity.logGuideEvent("main_wel_temp_select_temp_click_0")
                                GuideActivity.logGuideEvent("main_wel_temp_select_no_vip")
                                from.selectTemplate(from.selectedTemplateId)
                            }
                        }
                    }
                }
            }
        }
    }

}
