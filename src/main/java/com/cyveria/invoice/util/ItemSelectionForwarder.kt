/*
 * Forwards only the clicked popup item's index to the m_2 callback's onResult, with null as the
 * second argument.
 */
package com.cyveria.invoice.util

import com.google.common.reflect.m_2
import com.cyveria.invoice.view.CommonSelectionPopupWindow

class ItemSelectionForwarder(val callbacks: m_2) : CommonSelectionPopupWindow.OnItemClickListener {

    override fun onClick(item: CommonSelectionPopupWindow.SelectionItem, index: Int) {
        callbacks.onResult(index, null)
    }
}
