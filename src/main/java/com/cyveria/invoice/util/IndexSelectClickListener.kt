/*
 * Handles a click on the tab at a fixed position. It reports the position to the ProgressListener,
 * has DialogUtils.updateTabSelection restyle the three view lists and the anchor, input and label
 * views, then stores the position in selectedRef for later readers.
 */
package com.cyveria.invoice.util

import android.view.View
import android.widget.TextView
import com.cyveria.invoice.view.EditTextView
import kotlin.jvm.internal.Ref

class IndexSelectClickListener(val controller: ProgressListener, val position: Int, val selectionHelper: DialogUtils, val itemsA: ArrayList<View>, val itemsB: ArrayList<View>, val itemsC: ArrayList<View>, val anchorView: View, val inputView: EditTextView, val labelView: TextView, val selectedRef: Ref.IntRef) : View.OnClickListener {

    override fun onClick(view: View) {
        controller.onProgress(position)
        DialogUtils.updateTabSelection(position, itemsA, itemsB, itemsC, anchorView, inputView, labelView)
        selectedRef.element = position
    }
}
