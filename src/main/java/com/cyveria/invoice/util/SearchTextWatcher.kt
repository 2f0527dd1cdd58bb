/*
 * Filters a selection list as the user types. On each text change it shows a view only while the
 * text is non-empty, then reruns DialogUtils.filterList over the full item list with the shared
 * filter ref, adapter, mode and RecyclerView. The before and after hooks do nothing.
 */
package com.cyveria.invoice.util

import app.invoice.ui.SelectionListAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class SearchTextWatcher : TextWatcher {

    val view: View
    val items: ArrayList<*>
    val filterRef: Ref.ObjectRef<ArrayList<*>?>
    val adapter: SelectionListAdapter
    val mode: Int
    val recyclerView: RecyclerView

    constructor(view: View, items: ArrayList<*>, filterRef: Ref.ObjectRef<ArrayList<*>?>, adapter: SelectionListAdapter, mode: Int, recyclerView: RecyclerView) {
        this.view = view
        this.items = items
        this.filterRef = filterRef
        this.adapter = adapter
        this.mode = mode
        this.recyclerView = recyclerView
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // INVISIBLE rather than GONE keeps the layout from shifting when the text is cleared.
        view.visibility = if (s == null || s.length == 0) View.INVISIBLE else View.VISIBLE
        // A null text is passed on as null, not as an empty string.
        DialogUtils.filterList(items as ArrayList<String?>, filterRef, adapter, mode, recyclerView, s?.toString())
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
