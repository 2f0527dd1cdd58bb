/*
 * Has three behaviours picked by caseId, and stores its inputs as untyped fields that each case
 * casts back. Case 0 confirms a currency choice from a list dialog. Case 1 opens a two-item
 * selection popup. Any other case opens a date picker and then resets a RecordListener.
 */
package com.cyveria.invoice.util

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.invoice.ui.CurrencyListAdapter
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.SettingInputListener as SettingCallback
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.fragment.DatePickerFragment
import com.cyveria.invoice.model.CurrencyData
import com.cyveria.invoice.view.CommonSelectionPopupWindow
import com.cyveria.invoice.view.CustomDialog
import kotlin.jvm.internal.Ref
import java.io.Serializable

class MultiActionClickListener2(val first: Any?, val serializable: Serializable?, val second: Any?, val third: Any?, val fourth: Any?, val caseId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val dialog = second
        val lastArg = fourth
        val thirdArg = third
        val ts = serializable
        val baseAdapter = first
        when (caseId) {
            0 -> {
                val adapter = baseAdapter as CurrencyListAdapter
                var target = (ts as Ref.IntRef).element
                // An index outside allCurrencies falls back to pendingIndex. For example, with 5
                // currencies an element of 7 becomes pendingIndex, and if that is -1 the update is
                // skipped.
                if (target < 0 || target >= adapter.allCurrencies.size) {
                    target = adapter.pendingIndex
                }
                if (target != -1) {
                    (dialog as TextCallback).onTextSelected(target.toString())
                    // The same index is then used on InvoiceManager's currencyList. The activity
                    // gets both the index and that currency's numFormat.
                    val selected = (InvoiceManager.getInstance().currencyList as ArrayList<*>)[target] as CurrencyData
                    val settings = thirdArg as SettingCallback?
                    if (settings != null) {
                        val fmt = selected.numFormat
                        val activity = settings.activity
                        // Exceptions are swallowed, so a failing updateCurrency also skips
                        // updateNumberFormat. The dialog below is dismissed on every path.
                        try {
                            activity.updateCurrency(target)
                            activity.updateNumberFormat(fmt)
                        } catch (it: Exception) {
                        }
                    }
                }
                (lastArg as CustomDialog).dismiss()
            }
            1 -> {
                val ref = ts as Ref.IntRef
                val labels = dialog as IntArray
                val activity = baseAdapter as InputAddTaxActivity
                // labels holds string resource ids. Both items share the TextView and the ref, and
                // the popup opens on the third view with ref.element as the current index and a 10
                // dp vertical offset.
                val popup = CommonSelectionPopupWindow(activity)
                val current = ref.element
                val yOffset = CommonUtils.dpToPx(10f)
                val item0 = CommonSelectionPopupWindow.SelectionItem(
                    activity.getString(labels[0]),
                    FirstSelectionAction(lastArg as TextView, labels, ref)
                )
                val item1 = CommonSelectionPopupWindow.SelectionItem(
                    activity.getString(labels[1]),
                    SecondSelectionAction(lastArg as TextView, labels, ref),
                    showDivider = false
                )
                popup.show(thirdArg as View, listOf(item0, item1), current, yOffset)
            }
            else -> {
                val endDate = baseAdapter as Ref.LongRef
                val startDate = ts as Ref.LongRef
                val callback = thirdArg as RecordListener
                // The picker starts from the two LongRef values. Its callback is given the first
                // ref, the TextView, the activity and case 1.
                val picker = DatePickerFragment.newInstance(endDate.element, startDate.element)
                picker.setOnDateSetCallback(
                    DatePickerListener(endDate, lastArg as TextView, dialog as FragmentActivity, 1)
                )
                picker.show((dialog as FragmentActivity).supportFragmentManager, "create")
                // onReset runs right after the picker is shown, not after a date is picked.
                callback.onReset()
            }
        }
    }
}
