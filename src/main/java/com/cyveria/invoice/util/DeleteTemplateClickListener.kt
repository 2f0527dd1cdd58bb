/*
 * Handles the delete action in an email template's popup menu. It logs the event, marks the stored
 * template as deleted, closes the template sheet and reopens the template list. Everything it
 * needs is captured when it is built, including a deleted flag shared with the sheet and a
 * replacement template for the reopened list.
 */
package com.cyveria.invoice.util

import android.app.Activity
import com.cyveria.invoice.database.InvoiceDatabase
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CommonActionPopupWindow
import kotlin.jvm.internal.Ref

class DeleteTemplateClickListener : CommonActionPopupWindow.OnActionClickListener {

    val presenter: DialogUtils
    val invoice: Invoice
    val activity: Activity
    val template: EmailTemplate
    val deleted: Ref.BooleanRef
    val dialog: BaseBottomDialog
    val replacementTemplate: EmailTemplate
    val firstText: String?
    val secondText: String?
    val firstListener: TemplateSelectedCallback
    val secondListener: SendTemplateCallback

    constructor(activity: Activity, template: EmailTemplate, replacementTemplate: EmailTemplate, invoice: Invoice, firstListener: TemplateSelectedCallback, secondListener: SendTemplateCallback, presenter: DialogUtils, dialog: BaseBottomDialog, firstText: String?, secondText: String?, deleted: Ref.BooleanRef) {
        this.presenter = presenter
        this.invoice = invoice
        this.activity = activity
        this.template = template
        this.deleted = deleted
        this.dialog = dialog
        this.replacementTemplate = replacementTemplate
        this.firstText = firstText
        this.secondText = secondText
        this.firstListener = firstListener
        this.secondListener = secondListener
    }

    override fun onClick(item: CommonActionPopupWindow.ActionItem, position: Int) {
        DialogUtils.logEmailEvent(invoice, "template_more_delete")
        // Soft-delete the stored template: status -1 and a fresh update time.
        val id = template.id
        // An id that is not a number, or is null, leaves 0 here and the database step is skipped.
        // For example "12" parses to 12 and that row is updated, while "abc" changes nothing.
        var templateId = 0L
        try {
            templateId = java.lang.Long.parseLong(id)
        } catch (e: Exception) {
        }
        if (templateId > 0L) {
            val entity = InvoiceDatabase.getInstance().invoiceDao().getEmailTemplateById(templateId)
            if (entity != null) {
                // The row is kept and marked with status -1 rather than removed.
                entity.status = -1
                entity.updatedAt = System.currentTimeMillis()
                InvoiceDatabase.getInstance().invoiceDao().insert(entity)
            }
        }
        // The flag is set before dismiss, so a dismiss listener holding the same flag finds it
        // true and skips its one-time callback. OnceDismissListener kind 0 checks its flag this
        // way.
        deleted.element = true
        dialog.dismiss()
        // The list is reopened with replacementTemplate in place of the deleted template, and both
        // texts and both callbacks are passed on unchanged.
        presenter.showEmailTemplatesDialog(activity, invoice, replacementTemplate, firstText, secondText, firstListener, secondListener)
    }
}
