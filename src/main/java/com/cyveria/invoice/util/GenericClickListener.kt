/*
 * A shared click handler whose behaviour is picked by kind, with two untyped fields read through
 * casts in each branch. Kinds 0–2 close a dialog and run a callback, kind 3 calls g_2.a, kind 4
 * starts an intent, kind 5 confirms deleting an attachment, kind 6 opens an item for editing, kind
 * 7 picks a row in a currency list, and any other kind dispatches a Material Dialogs action
 * button. The adapter and editor constructors fix kind at 5 or 3. A kind paired with the wrong
 * field types throws ClassCastException on click.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package com.cyveria.invoice.util

import app.invoice.ui.MultiTypeAdapter as AttachmentAdapter
import app.invoice.ui.ItemsAdapter
import app.invoice.ui.CurrencyListAdapter as OptionAdapter
import app.invoice.ui.CurrencyItem as OptionItem
import app.invoice.ui.CurrencyViewHolder2 as OptionViewHolder
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import app.async.DispatchRunnable
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout
import com.afollestad.materialdialogs.callbacks.invokeAll
import com.afollestad.materialdialogs.list.getListAdapter
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.AttachmentSelectListener
import com.cyveria.invoice.activity.ExportImportCallback
import com.cyveria.invoice.util.TextCallback as TextEnteredCallback
import com.cyveria.invoice.activity.input.BaseDocumentInputActivity
import com.cyveria.invoice.activity.input.InputAttachmentsController
import com.cyveria.invoice.activity.input.InputItemsInfoActivity
import com.cyveria.invoice.model.Attachment
import com.cyveria.invoice.model.Items
import com.cyveria.invoice.view.CustomDialog
import invoice.invoicemaker.estimatemaker.billingapp.R
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.g_2
import java.util.function.Consumer
import kotlin.jvm.internal.Ref

class GenericClickListener : View.OnClickListener {

    val kind: Int
    val firstField: Any?
    val secondField: Any?

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        firstField = first
        secondField = second
    }

    // Same as above, but with the two arguments stored the other way round.
    constructor(kind: Int, first: Any?, second: Any?, reversed: Boolean) {
        this.kind = kind
        secondField = first
        firstField = second
    }

    /**
     * The Int argument is not stored, because kind 5 needs only the adapter and the attachment.
     */
    constructor(adapter: AttachmentAdapter, attachment: Attachment, third: Int) {
        kind = 5
        secondField = adapter
        firstField = attachment
    }

    /**
     * The ViewType argument is not stored, because kind 3 uses only the editor and the view.
     */
    constructor(editor: g_2, view: View, type: ViewType) {
        kind = 3
        secondField = editor
        firstField = view
    }

    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 dismisses first and then passes an empty string to the callback. That
            // callback may be null, in which case it is skipped.
            0 -> {
                (firstField as CustomDialog).dismiss()
                (secondField as ExportImportCallback?)?.onTextSelected("")
            }

            // Kind 1 runs the callback with an empty string before dismissing, the reverse of kind
            // 0's order.
            1 -> {
                (secondField as TextEnteredCallback).onTextSelected("")
                (firstField as CustomDialog).dismiss()
            }

            2 -> {
                (firstField as CustomDialog).dismiss()
                (secondField as CompletionListener).onDone()
            }

            3 -> {
                g_2.a(secondField as g_2, firstField as View)
            }

            4 -> {
                // If no activity can handle the intent, the failure is logged instead of thrown,
                // so the click leaves the screen as it was.
                try {
                    (firstField as Context).startActivity(secondField as Intent)
                } catch (e: ActivityNotFoundException) {
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e)
                }
            }

            5 -> {
                // The adapter's currencyData holds the select listener, and if it is null the
                // click does nothing. The listener's extra, owner and data must be a Consumer, the
                // InputAttachmentsController and the BaseDocumentInputActivity.
                val listener = (secondField as AttachmentAdapter).currencyData as AttachmentSelectListener?
                if (listener != null) {
                    val consumer = listener.extra as Consumer<*>
                    val controller = listener.owner as InputAttachmentsController
                    // The deletion runnable is built here but not run directly; it is handed
                    // through j_2 to the confirm dialog.
                    val deleteAction = DispatchRunnable(controller, firstField as Attachment, consumer, 6)
                    DialogUtils.showConfirmDialog(
                        listener.data as BaseDocumentInputActivity,
                        R.string.delete_items_title,
                        R.string.global_delete,
                        com.google.android.material.bottomsheet.j_2(17, deleteAction)
                    )
                }
            }

            6 -> {
                val itemListener = (secondField as ItemsAdapter).helper
                if (itemListener != null) {
                    val item = firstField as Items
                    // The item is set as both the current and the edit item on the shared
                    // InvoiceManager before the activity starts. Request code 10 lets
                    // onActivityResult tell this result apart.
                    InvoiceManager.getInstance().setItem(item)
                    InvoiceManager.getInstance().setEditItem(item)
                    val activity = itemListener.n as BaseDocumentInputActivity
                    val intent = Intent(activity, InputItemsInfoActivity::class.java)
                    intent.putExtra("from", "input")
                    activity.startActivityForResult(intent, 10)
                }
            }

            7 -> {
                val position = (firstField as OptionViewHolder).bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, meaning the holder is no longer bound (for
                // example during a removal), and such clicks are ignored.
                if (position != -1) {
                    val adapter = secondField as OptionAdapter
                    // The bound position indexes filteredCurrencies, so it is checked against that
                    // list's size first.
                    if (position < adapter.filteredCurrencies.size) {
                        val previous = adapter.selectedIndex
                        adapter.selectedIndex = position
                        val items = adapter.filteredCurrencies
                        // pendingIndex takes the item's own position field, not the row index. For
                        // example, row 2 of a filtered list may hold the item whose position is
                        // 15.
                        adapter.pendingIndex = (items.get(position) as OptionItem).position
                        // The old row is redrawn only if it was a valid index. It is skipped when
                        // previous is -1, meaning nothing was selected yet.
                        if (previous >= 0 && previous < items.size) {
                            adapter.notifyItemChanged(previous)
                        }
                        adapter.notifyItemChanged(adapter.selectedIndex)
                        // If the adapter has a billingHelper, its delegate IntRef gets the chosen
                        // item's position, so whoever holds that ref sees the choice.
                        val listener = adapter.billingHelper
                        if (listener != null) {
                            (listener.delegate as Ref.IntRef).element = adapter.pendingIndex
                        }
                    }
                }
            }

            else -> {
                // Any other kind expects firstField to be the Material Dialogs action button
                // layout and secondField the button that was clicked.
                val dialog = (firstField as DialogActionButtonLayout).dialog
                val which = secondField as WhichButton
                when (which) {
                    WhichButton.POSITIVE -> {
                        // Positive listeners run first. A single-choice list then reports its
                        // current selection, but only if one is made (index above -1) and a
                        // selection callback is set.
                        dialog.positiveListeners.invokeAll(dialog)
                        val choiceAdapter = dialog.getListAdapter() as? com.afollestad.materialdialogs.internal.list.SingleChoiceDialogAdapter
                        if (choiceAdapter != null) {
                            val selection = choiceAdapter.currentSelection
                            if (selection > -1) {
                                val callback = choiceAdapter.selection
                                if (callback != null) {
                                    callback.invoke(choiceAdapter.dialog, selection, choiceAdapter.items.get(choiceAdapter.currentSelection))
                                }
                            }
                        }
                    }

                    WhichButton.NEGATIVE -> {
                        dialog.negativeListeners.invokeAll(dialog)
                    }

                    WhichButton.NEUTRAL -> {
                        dialog.neutralListeners.invokeAll(dialog)
                    }

                    else -> {
                    }
                }

                // Dismissal comes after the listeners for every button, unmatched buttons
                // included, and only when autoDismissEnabled is set.
                if (dialog.autoDismissEnabled) {
                    dialog.dismiss()
                }
            }
        }
    }
}
