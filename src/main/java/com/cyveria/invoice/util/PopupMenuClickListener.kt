/*
 * Handles the delete and edit choices from a row's popup menu for either clients or items. It
 * dismisses the popup first, then branches on action (0 deletes, anything else edits) and on
 * clickTarget.c (9 casts n_2 to Client, anything else casts it to Items). Each branch logs an
 * analytics event and calls the activity reached through clickTarget.o. If these casts do not
 * match the actual objects, a ClassCastException is thrown after the popup is already closed.
 */
package com.cyveria.invoice.util

import analytics.Analytics
import android.view.View
import android.widget.PopupWindow
import androidx.work.impl.model.e_2
import com.cyveria.invoice.activity.ClientActivity
import com.cyveria.invoice.activity.ItemsActivity
import com.cyveria.invoice.activity.ActivityCallbackHandler as PopupActionHandler
import com.cyveria.invoice.model.Client
import com.cyveria.invoice.model.Items

class PopupMenuClickListener(
    val popupWindow: PopupWindow,
    val clickTarget: e_2,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                popupWindow.dismiss()
                when (clickTarget.c) {
                    9 -> {
                        Analytics.instance().logEvent("client_delete")
                        // delete takes a list, so the single entity is wrapped in a one-element
                        // list.
                        val list = ArrayList<Client>()
                        list.add(clickTarget.n_2 as Client)
                        ((clickTarget.o as PopupActionHandler).target as ClientActivity).delete(list)
                    }
                    else -> {
                        Analytics.instance().logEvent("item_delete")
                        val list = ArrayList<Items>()
                        list.add(clickTarget.n_2 as Items)
                        ((clickTarget.o as PopupActionHandler).target as ItemsActivity).delete(list)
                    }
                }
            }
            else -> {
                popupWindow.dismiss()
                when (clickTarget.c) {
                    9 -> {
                        Analytics.instance().logEvent("client_edit")
                        ClientActivity.openClientEditor(
                            (clickTarget.o as PopupActionHandler).target as ClientActivity,
                            clickTarget.n_2 as Client
                        )
                    }
                    else -> {
                        // Unlike the other three branches, this one logs item_edit after the
                        // editor call rather than before it.
                        ItemsActivity.openItemEditor(
                            (clickTarget.o as PopupActionHandler).target as ItemsActivity,
                            clickTarget.n_2 as Items
                        )
                        Analytics.instance().logEvent("item_edit")
                    }
                }
            }
        }
    }
}
