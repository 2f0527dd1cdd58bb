/*
 * One click handler that does one of two jobs, chosen by kind, using six untyped arguments whose
 * meaning depends on that kind. Kind 0 logs a template-create event, sets the shared flag, closes
 * the template sheet and opens the template editor with no template. Any other kind opens a
 * currency filter picker over a list held in shared refs. Callers must pass the arguments in the
 * order the casts below expect, or onClick throws ClassCastException.
 */
package com.cyveria.invoice.util

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import filter.FilterSelectCallback
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class DialogClickListener2 : View.OnClickListener {

    val kind: Int
    val presenter: DialogUtils
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fourthArg: Any?
    val fifthArg: Any?
    val sixthArg: Any?

    constructor(presenter: DialogUtils, firstArg: Any?, secondArg: Any?, thirdArg: Any?, fourthArg: Any?, fifthArg: Any?, sixthArg: Any?, kind: Int) {
        this.kind = kind
        this.presenter = presenter
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
        this.fifthArg = fifthArg
        this.sixthArg = sixthArg
    }

    override fun onClick(v: View?) {
        if (kind == 0) {
            val invoice = firstArg as Invoice
            val flag = secondArg as Ref.BooleanRef
            val dialog = thirdArg as BaseBottomDialog
            val activity = fourthArg as Activity
            val onDismiss = fifthArg as SendTemplateCallback
            val firstListener = sixthArg as TemplateSelectedCallback
            DialogUtils.logEmailEvent(invoice, "template_create")
            // The flag is set before dismiss, as on the delete path, so a dismiss listener sharing
            // it does not run its own callback.
            flag.element = true
            dialog.dismiss()
            // The editor gets null as its template, and both callbacks are wrapped into one
            // TemplateCallback.
            presenter.showEmailTemplateEditDialog(activity, invoice, null, TemplateCallback(onDismiss, firstListener))
            return
        }
        val indexRef = firstArg as Ref.IntRef
        val listRef = thirdArg as Ref.ObjectRef<*>
        val selectedRef = fourthArg as Ref.ObjectRef<*>
        val textRef = fifthArg as Ref.ObjectRef<*>
        val selectedIndex = indexRef.element
        val items = listRef.element as ArrayList<*>
        // Here secondArg must be the FragmentActivity and sixthArg the TextView. The current index
        // is passed to the picker as its first argument.
        val callback = FilterSelectCallback(listRef, indexRef, selectedRef, textRef, sixthArg as TextView, 1)
        DialogUtils.showFilterSetDialog(selectedIndex, secondArg as FragmentActivity, items as ArrayList<String?>, callback, R.string.filter_currency, false)
    }
}
