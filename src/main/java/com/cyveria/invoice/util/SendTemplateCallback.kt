/*
 * No-argument callback that calls showEmailPreviewDialog with the activity, invoice, title,
 * content, extra text and m_2 sheet captured when it was built.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.util.DialogUtils as AsyncUtils
import android.app.Activity
import com.google.android.material.bottomsheet.m_2
import com.cyveria.invoice.model.Invoice

class SendTemplateCallback(private val presenter: AsyncUtils, private val activity: Activity, private val invoice: Invoice, private val title: String, private val content: String, private val extra: String, private val bottomDialog: m_2) : () -> Unit {
    override fun invoke() {
        presenter.showEmailPreviewDialog(activity, invoice, title, content,
            extra, bottomDialog)
    }
}
