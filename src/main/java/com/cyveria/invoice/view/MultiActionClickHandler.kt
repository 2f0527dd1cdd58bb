/*
 * One click listener shared by several popups. type picks a branch, and target and owner are cast
 * to the types that branch expects, so a mismatched pair throws ClassCastException when clicked.
 * Most branches run an action and then dismiss the popup.
 */
package com.cyveria.invoice.view

import android.view.View
import kotlin.jvm.internal.Ref

class MultiActionClickHandler(val type: Int, val target: Any, val owner: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val listener = target as AddSignaturePopMoreView.ActionClickListener
                val pop = owner as AddSignaturePopMoreView
                listener.onAction1()
                pop.dismiss()
            }
            // For this type, target is the popup and owner is the Runnable, which is the reverse
            // of type 2.
            1 -> {
                val pop = target as ContactByPopMoreView
                val action = owner as Runnable
                action.run()
                pop.dismiss()
            }
            2 -> {
                val pop = owner as HomeListPopMoreView
                val action = target as Runnable
                action.run()
                pop.dismiss()
            }
            3 -> {
                // Compares the clicked view's id with each listed view and reports a 1-based
                // index. For example, a match at list index 2 sends onItemClicked(3). Nothing
                // happens when actionListener is null, and the scan does not stop at a match.
                val mList = target as Ref.ObjectRef<List<View>>
                val pop = owner as PopCustomView
                for (index in mList.element.indices) {
                    val vt = mList.element[index]
                    if (v.id == vt.id) {
                        pop.actionListener?.let {
                            it.onItemClicked(index + 1)
                            pop.dismiss()
                        }
                    }
                }
            }
            else -> {
                // Any other type, including negatives, expects owner to be a PopMoreView2 and
                // target to be a Runnable.
                val pop = owner as PopMoreView2
                val action = target as Runnable
                action.run()
                pop.dismiss()
            }
        }
    }
}
