/*
 * Opens the more menu of an email template row. It logs the event and shows a popup, anchored at
 * the clicked view, with an edit action and a delete action. The template sheet's context is
 * captured when the listener is built and handed unchanged to EmailTemplateActionListener and
 * DeleteTemplateClickListener. Both actions therefore share the same deleted flag, sheet and
 * callbacks.
 */
package com.cyveria.invoice.util

import android.app.Activity
import android.view.View
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CommonActionPopupWindow
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref

class MoreMenuClickListener : View.OnClickListener {

    val presenter: DialogUtils
    val invoice: Invoice
    val activity: Activity
    val deleted: Ref.BooleanRef
    val dialog: BaseBottomDialog
    val template: EmailTemplate
    val replacementTemplate: EmailTemplate
    val sendCallback: SendTemplateCallback
    val selectCallback: TemplateSelectedCallback
    val firstText: String?
    val secondText: String?

    constructor(activity: Activity, template: EmailTemplate, replacementTemplate: EmailTemplate, invoice: Invoice, selectCallback: TemplateSelectedCallback, sendCallback: SendTemplateCallback, presenter: DialogUtils, dialog: BaseBottomDialog, firstText: String?, secondText: String?, deleted: Ref.BooleanRef) {
        this.presenter = presenter
        this.invoice = invoice
        this.activity = activity
        this.deleted = deleted
        this.dialog = dialog
        this.template = template
        this.replacementTemplate = replacementTemplate
        this.sendCallback = sendCallback
        this.selectCallback = selectCallback
        this.firstText = firstText
        this.secondText = secondText
    }

    override fun onClick(v: View?) {
        DialogUtils.logEmailEvent(invoice, "template_more")
        val popup = CommonActionPopupWindow(activity)
        // The clicked view serves as the popup anchor and must be non-null, or this line throws.
        val anchor = v!!
        val edit = CommonActionPopupWindow.ActionItem(activity.getString(R.string.edit_general), R.drawable.preview_ic_edit, EmailTemplateActionListener(presenter, invoice, deleted, dialog, activity, template, sendCallback, selectCallback))
        // Only delete gets replacementTemplate and the two texts, which it needs to reopen the
        // template list after removing this one. Edit gets neither.
        val deleteItem = CommonActionPopupWindow.ActionItem(activity.getString(R.string.global_delete), R.drawable.more_ic_del2, DeleteTemplateClickListener(activity, template, replacementTemplate, invoice, selectCallback, sendCallback, presenter, dialog, firstText, secondText, deleted), true, true, false)
        // Edit comes first in the menu, and delete second.
        popup.show(anchor, listOf(edit, deleteItem))
    }
}
