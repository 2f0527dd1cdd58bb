/*
 * For any item click, reports -1 with null to the callback's onResult, ignoring both the item and
 * its index.
 */
package com.cyveria.invoice.util

import com.google.common.reflect.m_2
import com.cyveria.invoice.view.CommonSelectionPopupWindow

class NoSelectionRelay(val callback: m_2) : CommonSelectionPopupWindow.OnItemClickListener {
    override fun onClick(item: CommonSelectionPopupWindow.SelectionItem, index: Int) {
        callback.onResult(-1, null)
    }
}
