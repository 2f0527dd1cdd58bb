package app.invoice.dao

import com.cyveria.invoice.model.EmailTemplate

data class EmailTemplateEntity(
    var id: Long = 0,
    var title: String? = null,
    var content: String? = null,
    var builtIn: Int = 0,
    var createdAt: Long = 0,
    var updatedAt: Long = 0,
    var status: Int = 0,
) {
    /**
     * A non-numeric or empty id becomes 0; the flag is stored as 1 or 0.
     */
    constructor(emailTemplate: EmailTemplate) : this(
        id = emailTemplate.id.toLongOrNull() ?: 0,
        title = emailTemplate.title,
        content = emailTemplate.content,
        builtIn = if (emailTemplate.isBuiltIn) 1 else 0,
        createdAt = emailTemplate.createdAt,
        updatedAt = emailTemplate.updatedAt,
        status = emailTemplate.status
    )
}
