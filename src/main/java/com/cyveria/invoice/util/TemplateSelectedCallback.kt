/*
 * Fills a chosen EmailTemplate's title and content from the invoice with replacePlaceholders. It
 * passes them to showEmailPreviewDialog after the kind string given at construction, together with
 * the stored activity, invoice and m_2 sheet.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.util.DialogUtils as AsyncUtils
import android.app.Activity
import com.google.android.material.bottomsheet.m_2
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Invoice

class TemplateSelectedCallback(private val presenter: AsyncUtils, private val activity: Activity, private val invoice: Invoice, private val kind: String, private val bottomDialog: m_2) : (EmailTemplate) -> Unit {
    override fun invoke(p1: EmailTemplate) {
        val title = AsyncUtils.replacePlaceholders(invoice, p1.title)
        val content = AsyncUtils.replacePlaceholders(invoice, p1.content)
        presenter.showEmailPreviewDialog(activity, invoice, kind, title, content, bottomDialog)
    }
}
