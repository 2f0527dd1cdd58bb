/*
 * Forwards the clicked position to the callback's onResult, with null as the second argument; the
 * clicked item itself is ignored.
 */
package com.cyveria.invoice.util

import com.google.common.reflect.m_2
import com.cyveria.invoice.view.CommonSelectionPopupWindow

class SelectionIndexForwarder(val callback: m_2) : CommonSelectionPopupWindow.OnItemClickListener {
    override fun onClick(item: CommonSelectionPopupWindow.SelectionItem, index: Int) {
        callback.onResult(index, null)
    }
}
