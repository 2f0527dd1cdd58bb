/*
 * Handles confirm clicks for two dialogs, and which constructor built the object decides the
 * behaviour. Case 0 reads the chosen option from choiceRef and reports it to a ProgressListener,
 * passing the text in valueRef only for option 2. Case 1 reports the EditText's text, the choice
 * and the value in valueRef to a StatusCallback, then closes the bottom dialog through dismiss2.
 * The shared Any? fields hold different types in each case and are cast back inside onClick.
 */
package com.cyveria.invoice.util

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cyveria.invoice.activity.input.InputAddTaxActivity
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CustomDialog
import com.cyveria.invoice.view.EditTextView
import kotlin.jvm.internal.Ref

class DialogConfirmClickListener : View.OnClickListener {
    val caseId: Int
    val choiceRef: Ref.IntRef
    val dialog: Any?
    val presenter: Any?
    val invoice: Any?
    val valueRef: Ref.ObjectRef<*>
    val activity: Any?

    constructor(choiceRef: Ref.IntRef, dialog: CustomDialog, presenter: DialogUtils, invoice: Invoice, valueRef: Ref.ObjectRef<*>, activity: ProgressListener, view: EditTextView, context: Context, view1: TextView) {
        // Each constructor fixes caseId. onClick casts the fields to that constructor's parameter
        // types, so a field must only be read under the case whose constructor set it.
        caseId = 0
        this.choiceRef = choiceRef
        this.dialog = dialog
        this.presenter = presenter
        this.invoice = invoice
        this.valueRef = valueRef
        this.activity = activity
    }

    constructor(dialog: EditText, view: EditTextView, presenter: StatusCallback, valueRef: Ref.ObjectRef<*>, choiceRef: Ref.IntRef, invoice: BaseBottomDialog, activity: InputAddTaxActivity) {
        caseId = 1
        this.dialog = dialog
        this.presenter = presenter
        this.valueRef = valueRef
        this.choiceRef = choiceRef
        this.invoice = invoice
        this.activity = activity
    }

    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val choiceRef = choiceRef
                val selected = choiceRef.element
                val dialog = dialog as CustomDialog
                // -1 means no option was chosen, so the dialog just closes and the callback is not
                // called.
                if (selected == -1) {
                    dialog.dismiss()
                } else {
                    val callback = activity as ProgressListener
                    var oldi: Double? = null
                    if (selected == 2) {
                        val value = valueRef.element as String?
                        val inv = invoice as Invoice
                        var newi: Double? = null
                        // Parse errors are swallowed, which leaves the affected number null.
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                newi = CommonUtils.parseDouble(inv.total)
                                oldi = CommonUtils.parseDouble(value)
                            } catch (it: Exception) {
                            }
                        }
                        if (newi != null && oldi != null && newi > oldi) {
                        }
                        // Option 2 passes the raw valueRef text, not a parsed number, and the
                        // callback runs before the dialog closes.
                        callback.onResult(choiceRef.element, valueRef.element as String?)
                        dialog.dismiss()
                    } else {
                        callback.onResult(selected, null)
                        dialog.dismiss()
                    }
                }
            }
            else -> {
                val editText = dialog as EditText
                val callback = presenter as StatusCallback
                val value = editText.text.toString()
                // The callback gets the choice, then the freshly read text, then valueRef's
                // element, in that order. dismiss2 then receives the activity and the EditText.
                val oldi = valueRef.element as String?
                callback.onResult(choiceRef.element, value, oldi)
                (invoice as BaseBottomDialog).dismiss2(activity as InputAddTaxActivity, editText)
            }
        }
    }
}
