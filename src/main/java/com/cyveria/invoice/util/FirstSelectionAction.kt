/*
 * Applies a choice from a selection popup. It logs the tax calculator select event, shows the
 * chosen entry's text and stores the index in the shared IntRef.
 */
package com.cyveria.invoice.util

import analytics.Analytics
import android.widget.TextView
import com.cyveria.invoice.view.CommonSelectionPopupWindow
import kotlin.jvm.internal.Ref

class FirstSelectionAction(
    val unitTextView: TextView,
    val selectList: IntArray,
    val selectedItemPosition: Ref.IntRef
) : CommonSelectionPopupWindow.OnItemClickListener {

    override fun onClick(item: CommonSelectionPopupWindow.SelectionItem, pos: Int) {
        Analytics.instance().logEvent("tax_create_cal_select")

        // selectList holds string resource ids, so setText(Int) looks up the text. A pos outside
        // the array throws.
        unitTextView.setText(selectList[pos])
        selectedItemPosition.element = pos
    }
}
