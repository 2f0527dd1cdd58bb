/*
 * Handles clicks for three unrelated dialog actions, choosing the behaviour from mode and casting
 * its untyped fields to the types that branch expects. Mode 0 sets a shared flag, logs a
 * dialog_close event for the invoice, passes the trimmed text to the target and dismisses a bottom
 * dialog. Mode 1 opens the client filter dialog. Every other mode asks for confirmation before
 * removing the logo in the payment dialog. The fields hold different objects in each mode, so a
 * branch throws ClassCastException if the instance was built with arguments for another mode.
 */
package com.cyveria.invoice.util

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import filter.FilterSelectCallback
import com.google.android.material.bottomsheet.m_2
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref

class DialogActionClickListener : View.OnClickListener {

    /**
     * Selects the onClick branch. Only 0 and 1 are matched; every other value, such as 2, takes
     * the payment branch.
     */
    val mode: Int
    val parent: Any?
    val flagOrIndex: Any?
    val contextOrInvoice: Any?
    val target: Any?
    val input: Any?
    val view: Any?

    constructor(
        parent: DialogUtils,
        flagOrIndex: Ref.IntRef,
        contextOrInvoice: FragmentActivity,
        target: Ref.ObjectRef<*>,
        input: Ref.ObjectRef<*>,
        view: TextView
    ) {
        // The six-argument constructor always builds the filter variant.
        mode = 1
        this.parent = parent
        this.flagOrIndex = flagOrIndex
        this.contextOrInvoice = contextOrInvoice
        this.target = target
        this.input = input
        this.view = view
    }

    /**
     * Here flagOrIndex comes before parent, the reverse of the field order. PaymentEditDialog
     * passes (dialog, closeLogo, logoImage, logoBg, editText, saveGroup, 2), so parent holds
     * closeLogo and target holds logoBg.
     */
    constructor(
        flagOrIndex: Any?,
        parent: Any?,
        contextOrInvoice: Any?,
        target: Any?,
        input: EditText?,
        view: Any?,
        mode: Int
    ) {
        this.mode = mode
        this.flagOrIndex = flagOrIndex
        this.parent = parent
        this.contextOrInvoice = contextOrInvoice
        this.target = target
        this.input = input
        this.view = view
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val flag = flagOrIndex as Ref.BooleanRef
                val dialog = view as BaseBottomDialog
                // The flag is set before logging and dismissing. If this BooleanRef is also the
                // one held by DismissLogListener, that listener's onDismiss sees true and does not
                // log dialog_close a second time.
                flag.element = true
                DialogUtils.logEmailEvent(contextOrInvoice as Invoice, "dialog_close")
                (target as m_2).b((input as EditText).text.toString().trim(), "", "", false)
                dialog.dismiss()
            }
            1 -> {
                val intRef = flagOrIndex as Ref.IntRef
                val objectRef = target as Ref.ObjectRef<ArrayList<String>>
                val inputRef = input as Ref.ObjectRef<ArrayList<String>>
                // The index is read at click time, so the filter dialog opens with whatever value
                // the ref holds at that moment.
                val element = intRef.element
                val list = objectRef.element as ArrayList<String>
                val callback = FilterSelectCallback(objectRef, intRef, objectRef, inputRef, view as TextView, 0)
                val activity = contextOrInvoice as FragmentActivity
                DialogUtils.showFilterSetDialog(
                    element,
                    activity,
                    list as ArrayList<String?>,
                    callback,
                    R.string.filter_client,
                    true
                )
            }
            else -> {
                // With the PaymentEditDialog arguments, hintView is closeLogo, logoView is
                // logoImage and closeView is logoBg.
                val dialog = flagOrIndex as PaymentEditDialog
                val hintView = parent as View
                val logoView = contextOrInvoice as ImageView
                val closeView = target as View
                val editText = input as EditText
                val saveButton = view as CardView
                val callback = PaymentTextHandler(dialog, hintView, logoView, closeView, editText, saveButton)
                // PaymentTextHandler is the callback. When its onTextSelected runs, it hides those
                // three views and recolours the save button.
                DialogUtils.showConfirmDialog(dialog.activity, R.string.delete_items_title, R.string.global_delete, callback)
            }
        }
    }
}
