/*
 * Handles a tap on an email template's popup action. It logs the edit event for the invoice, sets
 * the shared editing flag, closes the bottom dialog and then opens the template edit dialog for
 * the same template.
 */
package com.cyveria.invoice.util

import android.app.Activity
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CommonActionPopupWindow
import kotlin.jvm.internal.Ref

class EmailTemplateActionListener(
    val dialogUtils: DialogUtils,
    val invoice: Invoice,
    val isEditing: Ref.BooleanRef,
    val dialog: BaseBottomDialog,
    val mActivity: Activity,
    val templateModel: EmailTemplate,
    val onEmpty: SendTemplateCallback,
    val onSelected: TemplateSelectedCallback
) : CommonActionPopupWindow.OnActionClickListener {

    override fun onClick(item: CommonActionPopupWindow.ActionItem, pos: Int) {
        DialogUtils.logEmailEvent(invoice, "template_more_edit")
        isEditing.element = true
        dialog.dismiss()
        // The edit dialog hands its result to TemplateCallback. That callback runs onEmpty for a
        // null template and onSelected for any other template.
        val callback = TemplateCallback(onEmpty, onSelected)
        dialogUtils.showEmailTemplateEditDialog(mActivity, invoice, templateModel, callback)
    }
}
