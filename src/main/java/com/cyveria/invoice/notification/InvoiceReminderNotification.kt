/*
 * Builds one due-date notification for an invoice and posts it on the invoice reminder channel,
 * which is registered first. The invoice's creation time, cut to an int, is used both as the
 * pending intent's request code and as the notification id. A second reminder for the same invoice
 * therefore replaces the first, and FLAG_UPDATE_CURRENT refreshes its tap intent.
 */
package com.cyveria.invoice.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.h_2
import androidx.core.app.NotificationCompat
import app.analytics.NotificationHelper
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.MainActivity
import com.cyveria.invoice.model.Invoice
import invoice.invoicemaker.estimatemaker.billingapp.R

/** Posts the due-date reminder of [invoice]; a tap opens the home screen. */
fun h_2.T(context: Context, invoice: Invoice) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(NotificationHelper.createInvoiceReminderChannel())
    val intent = Intent(context, MainActivity::class.java)
    // NEW_TASK lets the activity start from a non-activity context. CLEAR_TOP brings an existing
    // MainActivity forward instead of stacking another.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    val pending = PendingIntent.getActivity(
        context, invoice.createTime.toInt(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    // A null invoice name shows as an empty string. The due date goes through InvoiceManager's
    // shared date formatting.
    val notification = NotificationCompat.Builder(context, "invoice_reminders")
        .setContentTitle(context.getString(R.string.invoice_notification))
        .setContentText(
            context.getString(R.string.invoice_reminder_content, invoice.name ?: "", InvoiceManager.getInstance().formatDate(invoice.dueDate))
        )
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentIntent(pending)
        .setAutoCancel(true)
        .build()
    manager.notify(invoice.createTime.toInt(), notification)
}
