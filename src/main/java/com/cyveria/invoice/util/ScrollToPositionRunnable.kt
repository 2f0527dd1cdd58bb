/*
 * Scrolls the list so the adapter's selectedIndex row sits centred in the view.
 */
package com.cyveria.invoice.util

import androidx.recyclerview.widget.LinearLayoutManager
import app.invoice.ui.DueTermsAdapter
import kotlin.jvm.internal.Ref

class ScrollToPositionRunnable(val layoutManager: LinearLayoutManager, val itemsAdapter: Ref.ObjectRef<*>, val viewHeight: Int, val itemHeight: Int) : Runnable {

    override fun run() {
        // The adapter is read from the ObjectRef at run time, so it may be set after this runnable
        // is created. The offset is (viewHeight - itemHeight) / 2, for example (600 - 100) / 2 =
        // 250 px from the top.
        layoutManager.scrollToPositionWithOffset((itemsAdapter.element as DueTermsAdapter).selectedIndex, (viewHeight - itemHeight) / 2)
    }
}
