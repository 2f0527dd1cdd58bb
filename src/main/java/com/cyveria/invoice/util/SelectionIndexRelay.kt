/*
 * Relays the index of the clicked entry to onResult, paired with null, without reading the
 * SelectionItem.
 */
package com.cyveria.invoice.util

import com.google.common.reflect.m_2
import com.cyveria.invoice.view.CommonSelectionPopupWindow

class SelectionIndexRelay(val callback: m_2) : CommonSelectionPopupWindow.OnItemClickListener {
    override fun onClick(item: CommonSelectionPopupWindow.SelectionItem, index: Int) {
        callback.onResult(index, null)
    }
}
