/*
 * Handles clicks from selection dialogs and checkable card lists, choosing what to do from the
 * action code given at construction. The untyped slots item, target and owner hold different
 * objects for each action and are cast back in onClick, so a caller must pass the types its action
 * expects or the cast throws. Actions 0 to 2 report a picked integer and close a dialog. Actions 3
 * and 4 close a bottom dialog against an input screen, 5 handles a payment card, and every other
 * code handles a tax card.
 */
package com.cyveria.invoice.util

import android.os.Parcelable
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.j_2
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.activity.input.InputAddTermsActivity
import com.cyveria.invoice.activity.input.PaymentActivityHolder
import com.cyveria.invoice.activity.input.TaxActivityHolder
import com.cyveria.invoice.model.Payment
import com.cyveria.invoice.model.Tax
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CustomDialog
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref
import analytics.Analytics
import app.invoice.ui.CheckableCardViewHolder
import app.invoice.ui.SelectableCardHolder

class DialogSelectClickListener(
    @JvmField val item: Any?,
    @JvmField val target: Any?,
    @JvmField val owner: Any?,
    @JvmField val action: Int
) : View.OnClickListener {

    /**
     * Adapter-style constructor: the parcelable becomes item, the view holder becomes target and
     * the adapter becomes owner, which matches the casts in action 5 and in the fallback branch.
     */
    constructor(
        adapter: RecyclerView.Adapter<*>?,
        parcelable: Parcelable?,
        position: Int,
        holder: RecyclerView.ViewHolder?,
        action: Int
    ) : this(parcelable, holder, adapter, action)

    override fun onClick(view: View?) {
        when (action) {
            // An element of -1 means nothing was chosen, so the callback is skipped but the dialog
            // still closes. Otherwise the number is passed as text, so 15 becomes "15".
            0, 1 -> {
                val discountDialog = owner as CustomDialog
                val element = (item as Ref.IntRef).element
                if (element != -1) {
                    (target as TextCallback).onTextSelected("" + element)
                }
                discountDialog.dismiss()
            }

            // Same -1 rule as above, but the integer is passed unchanged with an empty string. A
            // null target or owner only skips the call or the dismissal.
            2 -> {
                val it = item as Ref.IntRef
                if (it.element != -1) {
                    val selectedId = it.element
                    (target as ProgressListener?)?.onResult(selectedId, "")
                }
                val deleteDialog = owner as CustomDialog?
                deleteDialog?.dismiss()
            }

            // Actions 3 and 4 differ only in the screen type that target must be: the tax input
            // screen here, the terms input screen in action 4.
            3 -> {
                (item as BaseBottomDialog).dismiss2(target as InputAddTaxActivity, owner as EditText)
            }

            4 -> {
                (item as BaseBottomDialog).dismiss2(target as InputAddTermsActivity, owner as EditText)
            }

            5 -> {
                val adapter = owner as j_2
                // Returns with no effect only when the adapter's host is null; a non-null host of
                // another type makes the cast throw.
                val activityHolder = adapter.host as PaymentActivityHolder? ?: return
                val activity = activityHolder.activity
                // fromSetting and fromInput are checked separately, so a screen with both set
                // opens the payment dialog and also logs the event.
                if (activity.fromSetting) {
                    InputAddPaymentActivity.showPaymentDialog(activity, item as Payment)
                }

                if (activity.fromInput) {
                    Analytics.getInstance().logEvent("invoice_create_pay_select")
                }

                val holder = target as CheckableCardViewHolder
                val isChecked = holder.checkBox.isChecked

                val checkableCardView = holder.cardView
                // The colour follows the state before the toggle below. A checked card, which is
                // about to be unchecked, gets design_page_card_bg2, and an unchecked one gets
                // filter_option_selected_bg.
                val bgColorJ: Int = if (isChecked) {
                    holder.cardView.resources.getColor(R.color.design_page_card_bg2)
                } else {
                    holder.cardView.resources.getColor(R.color.filter_option_selected_bg)
                }
                checkableCardView.setCardBackgroundColor(bgColorJ)
                // selection must be a java.util.ArrayList or this cast throws; its size is read
                // before the checkbox changes.
                val checkedItems = (adapter.selection as java.util.ArrayList<*>).size
                // The checkbox flips only while it is visible, but the background above is set
                // even when it is hidden.
                if (holder.checkBox.visibility == View.VISIBLE) {
                    if (!isChecked && checkedItems >= 1) {
                        holder.checkBox.isChecked = !isChecked
                    } else {
                        holder.checkBox.isChecked = !isChecked
                    }
                }
            }

            else -> {
                // Any action value not matched above, including negative ones, lands here and
                // treats the click as a tax card selection.
                val adapter = owner as j_2
                val activityHolder = adapter.host as TaxActivityHolder? ?: return
                val activity = activityHolder.activity
                // In settings mode the tax's name, percent and calculation order mode prefill the
                // tax dialog.
                if (activity.fromSetting) {
                    val tax = item as Tax
                    DialogUtils.instance.showTaxDialog(
                        activity,
                        tax.name,
                        tax.percent,
                        tax.calculationOrderMode,
                        androidx.work.impl.model.c_2(
                            16,
                            activity,
                            tax,
                            false
                        )
                    )
                }

                if (activity.fromInput) {
                    activity.getTracker().track("invoice_create_tax_select")
                }

                val holder = target as SelectableCardHolder
                val isChecked = holder.checkBox.isChecked

                val checkableCardView = holder.cardView
                val bgColorJ: Int = if (isChecked) holder.cardView.resources.getColor(R.color.design_page_card_bg2) else holder.cardView.resources.getColor(
                    R.color.filter_option_selected_bg)
                checkableCardView.setCardBackgroundColor(bgColorJ)
                val checkedItems = (adapter.selection as java.util.ArrayList<*>).size
                if (holder.checkBox.visibility == View.VISIBLE) {
                    if (isChecked || checkedItems < 1) {
                        holder.checkBox.isChecked = !isChecked
                    } else {
                        holder.checkBox.isChecked = !isChecked
                    }
                }
            }
        }
    }

}
