/*
 * Turns a selection popup's item click into an onResult call.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.view.CommonSelectionPopupWindow

/** 하나의 팝업 아이템 클릭을 위임하는 어댑터 */
class PopupItemClickForwarder(
    @JvmField val target: com.google.common.reflect.m_2
) : CommonSelectionPopupWindow.OnItemClickListener {

    /**
     * Drops the clicked item and forwards only its position, with null as the second argument.
     */
    override fun onClick(itm: CommonSelectionPopupWindow.SelectionItem, pos: Int) {
        target.onResult(pos, null)
    }
}
