/*
 * Holds an email template as storage fields, with the built-in flag kept as an int, plus a
 * constructor that converts from the `EmailTemplate` model.
 */
package app.invoice.dao

import com.cyveria.invoice.model.EmailTemplate

data class EmailTemplateEntity(
    @JvmField var id: Long = 0,
    @JvmField var title: String? = null,
    @JvmField var content: String? = null,
    @JvmField var builtIn: Int = 0,
    @JvmField var createdAt: Long = 0,
    @JvmField var updatedAt: Long = 0,
    @JvmField var status: Int = 0,
) {
    /**
     * The string id is parsed to a long, so "42" becomes 42, while "abc" or an empty id becomes 0.
     * The built-in flag is stored as 1 for true and 0 for false.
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
