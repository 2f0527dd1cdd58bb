/*
 * Routes an edited template result. A null template calls onEmpty, and any other template is
 * passed to onSelected.
 */
package com.cyveria.invoice.util

import com.cyveria.invoice.model.EmailTemplate

class TemplateCallback(
    val onEmpty: SendTemplateCallback,
    val onSelected: TemplateSelectedCallback
) : (EmailTemplate?) -> Unit {

    override fun invoke(emailTemplate: EmailTemplate?) {
        if (emailTemplate == null) {
            onEmpty.invoke()
        } else {
            onSelected.invoke(emailTemplate)
        }
    }
}
