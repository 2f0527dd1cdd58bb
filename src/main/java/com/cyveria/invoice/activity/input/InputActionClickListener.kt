/*
 * One click listener shared by two screens. The constructor used fixes the mode and decides which
 * real types the four generic fields are cast back to on click. Mode 0 toggles the extra business
 * fields and logs whether they are now shown or hidden. Mode 1 reads a title and a description
 * from two edit texts and refuses an empty title. It then hands (description, title) to the
 * selection callback and dismisses the dialog.
 */
package com.cyveria.invoice.activity.input

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.PairCallback
import com.cyveria.invoice.view.BaseBottomDialog
import invoice.invoicemaker.estimatemaker.billingapp.R

class InputActionClickListener : View.OnClickListener {

    /**
     * Set to 0 by the business-info constructor and to 1 by the terms constructor. The Any-typed
     * fields below cast correctly only for the matching mode.
     */
    private val mode: Int
    private val view: View
    private val otherView: View
    private val payload: Any
    private val target: Any
    private val activity: BaseDocumentChildActivity

    constructor(activity: InputBusinessInfoActivity, toggle: View, expandedContent: View, morePhoneView: TextView, moreAddressView: ImageView) {
        this.mode = 0
        this.activity = activity
        this.view = toggle
        this.otherView = expandedContent
        this.payload = morePhoneView
        this.target = moreAddressView
    }

    constructor(etName: EditText, etOtherName: EditText, selection: PairCallback, dialog: BaseBottomDialog, activity: InputAddTermsActivity) {
        this.mode = 1
        this.view = etName
        this.otherView = etOtherName
        this.payload = selection
        this.target = dialog
        this.activity = activity
    }

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val risk = activity as InputBusinessInfoActivity
                risk.toggleMoreFields(this.view, otherView, payload as TextView, target as ImageView)
                // This is read after the toggle, so it reflects the new state: a toggle that
                // reveals the fields logs the show-more event.
                if (risk.showMoreFields) {
                    risk.createDocumentParams().logEvent("invoice_business_show_more_click")
                } else {
                    risk.createDocumentParams().logEvent("invoice_business_show_less_click")
                }
            }
            else -> {
                // The text is trimmed before the emptiness check, so a title of "   " becomes ""
                // and triggers the toast.
                val title = (this.view as EditText).text.trim().toString()

                if (TextUtils.isEmpty(title)) {
                    CommonUtils.showToast(R.string.input_rule_empty_hint)
                    return
                }

                val info = otherView as EditText
                // The description may be empty; only the title is required.
                val desc = info.text.trim().toString()
                (payload as PairCallback).onPairSelected(desc, title)
                (target as BaseBottomDialog).dismiss2(activity as InputAddTermsActivity, this.view as EditText)
            }
        }
    }

}
