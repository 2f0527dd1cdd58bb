/*
 * Wraps an Attachment in an immutable data class; the secondary constructor copies the same six
 * fields over, so value equality follows their contents.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Attachment

data class AttachmentEntity(
    val createTime: Long,

    val businessId: Long,

    val updateTime: Long,

    val uri: String?,

    val name: String?,

    val status: Int) {

    constructor(attachment: Attachment) : this(attachment.createTime, attachment.businessId,
        attachment.updateTime, attachment.uri, attachment.name, attachment.status) {
    }
}
