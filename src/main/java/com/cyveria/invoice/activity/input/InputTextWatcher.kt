/*
 * One TextWatcher class reused by many input fields. The mode picks the behaviour, and three Any
 * fields hold whatever objects that mode needs. Modes 0 to 2 log an analytics event once, when the
 * field first becomes non-empty and the activity flag shows it was opened from an input or invoice
 * flow. A one-element BooleanArray shared with the caller records that the event was already
 * logged. Mode 3 filters a currency list and keeps its selection, and mode 4 updates a
 * 100-character counter and logs a terms title event once. Mode 5 refreshes a payment dialog's
 * save button after each change. Other modes update a 500-character counter and log a payment
 * description event once.
 */
package com.cyveria.invoice.activity.input

import analytics.Analytics
import app.invoice.ui.CurrencyItem
import app.invoice.ui.CurrencyListAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.util.PaymentEditDialog
import java.util.Locale
import kotlin.jvm.internal.Ref.BooleanRef

class InputTextWatcher : TextWatcher {

    /**
     * Selects the branch in onTextChanged and afterTextChanged. Modes without a case there do
     * nothing at that callback.
     */
    private val mode: Int
    private val target: Any
    private val state: Any
    private val value: Any

    /**
     * In this form, state is the shared "already logged" flag array, value is the event name and
     * target is the activity.
     */
    constructor(activity: BaseDocumentChildActivity, edited: BooleanArray, eventName: String, mode: Int) {
        this.mode = mode
        this.target = activity
        this.state = edited
        this.value = eventName
    }

    /**
     * In this form, source goes to state, view to value and owner to target. The field order
     * differs from the other constructor.
     */
    constructor(source: Any, view: View, owner: Any, mode: Int) {
        this.mode = mode
        this.state = source
        this.value = view
        this.target = owner
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // Nothing is done before a change in any mode.
        when (mode) {
            else -> {
                return
            }
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        when (mode) {
            0 -> {
                onTextUpdate10(i, i1, i2, charSequence)
            }
            1 -> {
                onTextUpdate9(i, i1, i2, charSequence)
            }
            2 -> {
                onTextUpdate8(i, i1, i2, charSequence)
            }
            3 -> {
                onTextUpdate7(i, i1, i2, charSequence)
            }
            4 -> {
                onTextUpdate6(i, i1, i2, charSequence)
            }
            5 -> {
                onTextUpdate5(i, i1, i2, charSequence)
            }
            else -> {
                onTextUpdate4(i, i1, i2, charSequence)
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (mode) {
            0 -> {
                onEditableUpdate3(editable)
            }
            1 -> {
                onEditableUpdate2(editable)
            }
            2 -> {
                onEditableUpdate1(editable)
            }
            5 -> {
                (state as PaymentEditDialog).updateSaveButton(editable.toString(), value as ImageView, target as CardView)
            }
        }
    }

    private fun onEditableUpdate1(editable: Editable?) {
        // Example: typing "a" gives a non-empty text while state[0] is false, so the event is
        // logged and the flag is set. Deleting and retyping does not log it again.
        if (!(target as InputItemsInfoActivity).fromInput || editable == null) {
            return
        }
        if (editable.isNotEmpty()) {
            state as BooleanArray
            if (!state[0]) {
                target.createDocumentParams().logEvent(value as String)
                state[0] = true
            }
        }
    }

    private fun onEditableUpdate2(editable: Editable?) {
        // This is the same one-time logging as mode 2, gated on the client screen's fromInvoice
        // flag instead.
        if (!(target as InputClientInfoActivity).fromInvoice || editable == null) {
            return
        }
        if (editable.isNotEmpty()) {
            state as BooleanArray
            if (!state[0]) {
                target.createDocumentParams().logEvent(value as String)
                state[0] = true
            }
        }
    }

    private fun onEditableUpdate3(editable: Editable?) {
        // This is the same one-time logging, gated on the business screen's fromInput flag.
        if (!(target as InputBusinessInfoActivity).fromInput) {
            return
        }
        if (editable != null) {
            if (editable.isNotEmpty()) {
                state as BooleanArray
                if (!state[0]) {
                    target.createDocumentParams().logEvent(value as String)
                    state[0] = true
                }
            }
        }
    }

    private fun onTextUpdate1(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {
    }

    private fun onTextUpdate2(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {

    }

    private fun onTextUpdate3(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {

    }

    private fun onTextUpdate4(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {
        // Here state is the EditText being counted, value is the counter label and the limit is
        // 500.
        CommonUtils.updateInputCounter(state as EditText, value as TextView, 500, false)
        val dialog = target as PaymentEditDialog
        // Only the first edit of the description is reported
        if (dialog.firstInput) {
            Analytics.getInstance().logEvent("invoice_create_pay_dinput")
            // The flag lives on the dialog, so each new dialog reports its first edit again.
            dialog.firstInput = false
        }
    }

    private fun onTextUpdate5(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {
    }

    private fun onTextUpdate6(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {
        // A null sequence skips both the counter and the logging.
        charSequence ?: return
        CommonUtils.updateInputCounter(state as EditText, value as TextView, 100, false)
        // target is a BooleanRef shared with whoever created the watcher. It flips to true on the
        // first change, so the event is sent once per ref.
        if (!(target as BooleanRef).element) {
            Analytics.getInstance().logEvent("terms_title_input")
            target.element = true
        }
    }

    private fun onTextUpdate7(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {
        val text = charSequence?.toString() ?: ""
        val adapter = state as CurrencyListAdapter
        // The query is trimmed and lowercased with Locale.US, so " EUR " filters as "eur".
        adapter.filter(text.trim().lowercase(Locale.US))
        // The selection is reset and then remapped. pendingIndex is a position in the full list,
        // and the loop finds where that item sits in the filtered results. Example: pendingIndex 7
        // found at filtered index 2 gives selectedIndex 2. If it was filtered out, selectedIndex
        // stays -1.
        adapter.selectedIndex = -1
        val pendingIndex = adapter.pendingIndex
        val filtered = adapter.filteredCurrencies
        if (pendingIndex >= 0) {
            for (j in filtered.indices) {
                if ((filtered[j] as CurrencyItem).position == adapter.pendingIndex) {
                    adapter.selectedIndex = j
                    break
                }
            }
        }
        // The whole list is redrawn because filtering can change every row. The value view is
        // hidden while the query is empty.
        adapter.notifyDataSetChanged()
        (value as View).visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // The list jumps back to the first match only when there is at least one result.
        if (filtered.isNotEmpty()) {
            (target as RecyclerView).scrollToPosition(0)
        }
    }

    private fun onTextUpdate8(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {

    }

    private fun onTextUpdate9(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {

    }

    private fun onTextUpdate10(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {

    }

    private fun onTextUpdate11(i: Int, i1: Int, i2: Int, charSequence: CharSequence?) {

    }

}
