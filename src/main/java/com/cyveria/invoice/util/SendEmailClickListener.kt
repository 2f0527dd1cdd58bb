/*
 * Handles the send click of an email sheet. It sets the shared BooleanRef to true, logs a
 * dialog_send event for the invoice, and passes the trimmed recipient, subject and body texts with
 * true to b on the m_2 sheet. It then closes the base dialog through dismiss2 with the activity
 * and body field. Because the flag is a Ref, the code that created the listener sees the change.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.util.DialogUtils as AsyncUtils
import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.m_2
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import kotlin.jvm.internal.Ref

class SendEmailClickListener(private val sent: Ref.BooleanRef, private val presenter: AsyncUtils, private val invoice: Invoice, private val bottomDialog: m_2, private val recipientInput: EditText, private val subjectInput: EditText, private val bodyInput: EditText, private val baseDialog: BaseBottomDialog, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        sent.apply {
            element = true
            AsyncUtils.logEmailEvent(invoice, "dialog_send")
            bottomDialog.b(recipientInput.text.toString().trim(), subjectInput.text.toString().trim(), bodyInput.text.toString().trim(), true)
            baseDialog.dismiss2(activity, bodyInput)
        }
    }
}
