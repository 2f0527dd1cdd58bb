/*
 * Handles three clicks on the payment-info screen, chosen by the mode given at construction. Mode
 * 0 opens a date picker preset to the payment's current date. Mode 1 shows a popup of six payment
 * methods with the current one highlighted. Any other mode asks the user to confirm deletion.
 * Results go back to the activity through callback objects built around it, so the listener itself
 * changes no payment data.
 */
package com.cyveria.invoice.activity.input

import analytics.Analytics
import android.view.View
import com.cyveria.invoice.fragment.DatePickerFragment
import com.cyveria.invoice.util.CallbackDispatcher
import com.cyveria.invoice.util.DialogUtils
import com.cyveria.invoice.util.ItemSelectionForwarder
import com.cyveria.invoice.util.ItemSelectionRelay
import com.cyveria.invoice.util.NoSelectionRelay
import com.cyveria.invoice.util.PopupItemClickForwarder
import com.cyveria.invoice.util.SelectionIndexForwarder
import com.cyveria.invoice.util.SelectionIndexRelay
import com.cyveria.invoice.view.CommonSelectionPopupWindow
import invoice.invoicemaker.estimatemaker.billingapp.R

class PaymentsInfoClickListener(
    private val activity: InputPaymentsInfoActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                Analytics.getInstance()
                Analytics.track("paid_create_date")
                // The stored date is widened to Long and used as the picker's initial value.
                val dateToShow: Long = activity.payments.getDate().toLong()
                val issuedDateCallback = androidx.work.impl.model.l_2(19, activity)
                val fragment: DatePickerFragment = DatePickerFragment.newInstance(dateToShow, 0L)
                // The callback is attached before show so the chosen date reaches the activity.
                fragment.setOnDateSetCallback(issuedDateCallback)
                fragment.show(activity.getSupportFragmentManager(), "create")
            }
            1 -> {
                val currentMethod = activity.payments.getMethod()
                val onSelect = com.google.common.reflect.m_2(20, activity)
                // A method of -1 maps to index 5, the last entry ("other"). Other values are used
                // as list indices directly, so a method of 2 highlights credit card in the order
                // cash 0, transfer 1, credit card 2, stripe 3, paypal 4, other 5.
                val selectedIndex = if ((currentMethod == -1)) 5 else currentMethod
                val popup = CommonSelectionPopupWindow(activity)
                // Every entry wraps the same onSelect in a different forwarder class. Only the
                // last entry is drawn without a divider.
                val items: List<CommonSelectionPopupWindow.SelectionItem> = listOf(
                    CommonSelectionPopupWindow.SelectionItem((activity.getString(R.string.payment_method_cash)), ItemSelectionForwarder(onSelect)),
                    CommonSelectionPopupWindow.SelectionItem((activity.getString(R.string.payment_method_transfer)), ItemSelectionRelay(onSelect)),
                    CommonSelectionPopupWindow.SelectionItem((activity.getString(R.string.payment_method_credit_card)), PopupItemClickForwarder(onSelect)),
                    CommonSelectionPopupWindow.SelectionItem((activity.getString(R.string.payment_method_stripe)), SelectionIndexForwarder(onSelect)),
                    CommonSelectionPopupWindow.SelectionItem((activity.getString(R.string.payment_method_paypal)), SelectionIndexRelay(onSelect)),
                    CommonSelectionPopupWindow.SelectionItem((activity.getString(R.string.payment_method_other)), NoSelectionRelay(onSelect), showDivider = false)
                )
                // The clicked view is the popup's anchor, so this branch requires a non-null view.
                popup.show(v!!, items, selectedIndex)
            }
            else -> {
                // Deletion runs only through the dispatcher if the user confirms.
                DialogUtils.showConfirmDialog(
                    activity,
                    R.string.delete_items_title,
                    R.string.global_delete,
                    CallbackDispatcher(20, activity)
                )
            }
        }
    }

}
