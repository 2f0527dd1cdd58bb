package com.cyveria.invoice.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/** Smooth scroll that stops with the target row centred in the list. */
class SnapScroller(context: Context, layoutManager: LinearLayoutManager?, list: RecyclerView, kind: Int) :
    LinearSmoothScroller(context) {

    /**
     * Box centre minus view centre, whatever snapPreference says: box 0 to 1000 and view 100 to
     * 300 give 500 - 200 = 300.
     */
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
}
