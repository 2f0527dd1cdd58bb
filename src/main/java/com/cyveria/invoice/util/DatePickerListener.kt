/*
 * Turns a date picked in a picker into epoch millis, stores it in a LongRef shared with the
 * caller, and shows it formatted in a TextView in the primary text colour. The caller makes one
 * listener per date field, passing in the ref, the view and the host activity. Both kind branches
 * run the same three steps.
 */
package com.cyveria.invoice.util

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.fragment.DateSetCallback
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref

class DatePickerListener : DateSetCallback {

    val kind: Int
    val ref: Ref.LongRef
    val view: TextView
    val activity: FragmentActivity

    constructor(ref: Ref.LongRef, view: TextView, activity: FragmentActivity, kind: Int) {
        this.kind = kind
        this.ref = ref
        this.view = view
        this.activity = activity
    }

    override fun onDateSelected(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        if (kind == 0) {
            // The ref is written before it is formatted, so the view shows exactly the stored
            // value and any holder of the ref sees the new date.
            ref.element = InvoiceManager.dateToMillis(year, monthOfYear, dayOfMonth)
            view.setText(InvoiceManager.getInstance().formatDate(ref.element))
            view.setTextColor(ContextCompat.getColor(activity, R.color.design_text_primary_100))
        } else {
            ref.element = InvoiceManager.dateToMillis(year, monthOfYear, dayOfMonth)
            view.setText(InvoiceManager.getInstance().formatDate(ref.element))
            view.setTextColor(ContextCompat.getColor(activity, R.color.design_text_primary_100))
        }
    }
}
