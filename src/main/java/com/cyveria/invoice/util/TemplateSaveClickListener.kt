/*
 * Click listener with two modes, picked by constructor and kept in kind. Kind 0 opens the template
 * picker: it reads the inputs, dismisses the base dialog and passes a TemplateSelectedCallback and
 * a SendTemplateCallback to showEmailTemplatesDialog. Kind 1 saves the typed title and content
 * into the given EmailTemplate, or a new one, and on success closes the dialog and passes the
 * template to the callback. Both modes set the shared sent flag. extra and target hold different
 * types per mode and are cast back in onClick.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.util.DialogUtils as AsyncUtils
import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.android.material.bottomsheet.m_2
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.view.BaseBottomDialog
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref

class TemplateSaveClickListener : View.OnClickListener {
    private val sent: Ref.BooleanRef
    private val presenter: AsyncUtils
    private val invoice: Invoice
    private val titleInput: EditText
    private val contentInput: EditText
    /**
     * An EditText in kind 0 and a String event prefix in kind 1; onClick casts it to match the
     * mode.
     */
    private val extra: Any?
    private val baseDialog: BaseBottomDialog
    private val activity: Activity
    private val template: EmailTemplate?
    private val kind: Int
    /**
     * Holds the m_2 sheet in kind 0 and the (EmailTemplate) -> Unit callback in kind 1.
     */
    private val target: Any?

    constructor(sent: Ref.BooleanRef, presenter: AsyncUtils, invoice: Invoice, titleInput: EditText, contentInput: EditText, extra: EditText, baseDialog: BaseBottomDialog, activity: Activity, template: EmailTemplate?, bottomDialog: m_2) {
        kind = 0
        this.sent = sent
        this.presenter = presenter
        this.invoice = invoice
        this.titleInput = titleInput
        this.contentInput = contentInput
        this.extra = extra
        this.baseDialog = baseDialog
        this.activity = activity
        this.template = template
        target = bottomDialog
    }

    constructor(template: EmailTemplate?, titleInput: EditText, contentInput: EditText, activity: Activity, presenter: AsyncUtils, invoice: Invoice, extra: String, sent: Ref.BooleanRef, baseDialog: BaseBottomDialog, callback: (EmailTemplate) -> Unit) {
        kind = 1
        this.template = template
        this.titleInput = titleInput
        this.contentInput = contentInput
        this.activity = activity
        this.presenter = presenter
        this.invoice = invoice
        this.extra = extra
        this.sent = sent
        this.baseDialog = baseDialog
        this.target = callback
    }

    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                // A null template means a new EmailTemplate is filled instead of an existing one
                // being edited.
                val edited = template ?: EmailTemplate()
                edited.title = titleInput.text.toString().trim()
                edited.content = contentInput.text.toString().trim()
                // When saveTemplate returns false, only the toast is shown; the flag stays unset
                // and the dialog stays open.
                if (!EmailTemplateUtil.saveTemplate(edited)) {
                    CommonUtils.showToast(R.string.email_template_empty)
                } else {
                    // The event name is the prefix plus _save; for example, a prefix of edit logs
                    // edit_save.
                    AsyncUtils.logEmailEvent(invoice, (extra as String) + "_save")
                    sent.element = true
                    baseDialog.dismiss2(activity, contentInput)
                    // The callback runs after dismissal and receives the same instance that was
                    // just saved.
                    @Suppress("UNCHECKED_CAST")
                    (target as (EmailTemplate) -> Unit).invoke(edited)
                }
            }
            else -> {
                sent.element = true
                AsyncUtils.logEmailEvent(invoice, "dialog_template")
                val title: String = titleInput.text.toString()
                val content: String = contentInput.text.toString()
                val extraText: String = (extra as EditText).text.toString()
                baseDialog.dismiss()
                val bottomDialog = target as m_2
                // This mode requires a non-null template; with null, the !! throws after the base
                // dialog is already dismissed.
                presenter.showEmailTemplatesDialog(activity, invoice, template!!, content, extraText,
                        TemplateSelectedCallback(presenter, activity, invoice, title, bottomDialog),
                        SendTemplateCallback(presenter, activity, invoice,
                                title, content, extraText, bottomDialog))
            }
        }
    }
}
