/*
 * Applies the filter sheet's choices. It reads the text filter, the currency and the date range
 * from refs shared with the sheet's other controls, reports them to a RecordListener and closes
 * the sheet. When nothing differs from the defaults, the listener is not called.
 */
package com.cyveria.invoice.util

import android.view.View
import com.cyveria.invoice.view.BaseBottomDialog
import kotlin.jvm.internal.Ref

class FilterApplyClickListener : View.OnClickListener {

    val selectString: Ref.ObjectRef<String?>
    val currencySelectString: Ref.ObjectRef<String?>
    val startDate: Ref.LongRef
    val defaultStartDate: Long
    val endDate: Ref.LongRef
    val defaultEndDate: Long
    val dialog: BaseBottomDialog
    val listener: RecordListener

    constructor(selectString: Ref.ObjectRef<String?>, currencySelectString: Ref.ObjectRef<String?>, startDate: Ref.LongRef, defaultStartDate: Long, endDate: Ref.LongRef, defaultEndDate: Long, dialog: BaseBottomDialog, listener: RecordListener) {
        this.selectString = selectString
        this.currencySelectString = currencySelectString
        this.startDate = startDate
        this.defaultStartDate = defaultStartDate
        this.endDate = endDate
        this.defaultEndDate = defaultEndDate
        this.dialog = dialog
        this.listener = listener
    }

    override fun onClick(v: View?) {
        val s = selectString.element
        val c = currencySelectString.element
        // For example, with no selections and both dates at their defaults, the click only closes
        // the sheet. Changing only the end date sends start, end, null, null.
        if (s == null && c == null && startDate.element == defaultStartDate && endDate.element == defaultEndDate) {
            dialog.dismiss()
            return
        }
        listener.onRecordUpdated(startDate.element, endDate.element, s, c)
        dialog.dismiss()
    }
}
