/*
 * Immutable four-field row: creation and due timestamps, integer status, nullable notification
 * text.
 */
package app.invoice.dao

data class ReminderInvoiceRow(
    val createTime: Long,
    val dueDate: Long,
    val status: Int,
    val notificationInfo: String?,
)
