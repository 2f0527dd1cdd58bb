/*
 * On a broadcast, posts a reminder to create an invoice, but only while the repository reports no
 * invoices at all. On Android O and later it registers the notification channel first, then builds
 * a PendingIntent that opens MainActivity with the "CreateInvoice" extra. It logs one analytics
 * event before the notification is built and another after it is posted.
 */
package com.cyveria.invoice.notification

import analytics.Analytics
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import com.cyveria.invoice.activity.MainActivity
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import app.analytics.NotificationHelper
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import app.invoice.dao.DelegateHolder
import invoice.invoicemaker.estimatemaker.billingapp.R

class CreateInvoiceNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // only remind users who have not created any invoice yet
        if ((DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getInvoiceCount() > 0) {
            // Any count above zero ends the broadcast silently, with no notification and no
            // analytics events.
            return
        }
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from Android O, so the channel is created before
        // anything is posted to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.noop()
            mNotificationManager.createNotificationChannel(NotificationHelper.createDefaultChannel())
        }
        val mainIntent = Intent(context, MainActivity::class.java)
        mainIntent.putExtra("CreateInvoice", true)
        mainIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with the MainActivity component also matches the intent in
        // NotificationReceiver. Extras don't count toward PendingIntent identity, so
        // FLAG_UPDATE_CURRENT leaves both on one PendingIntent with the latest extras.
        val pending = PendingIntent.getActivity(
            context,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        Analytics.instance().logEvent("noti_vip_limited_show")
        val largeIcon = BitmapFactory.decodeResource(
            context.resources, R.mipmap.ic_launcher
        )
        // On Android O and later the notification goes to the channel with id "default_channel".
        val mBuilder = NotificationBuilder(context, "default_channel")
        mBuilder.setContentTitle(
            context.getString(R.string.create_invoice_notification_title))
        mBuilder.setContentText(
            context.getString(R.string.create_invoice_notification_content))
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
        mBuilder.setLargeIcon(largeIcon)
        mBuilder.setContentIntent(pending)
        // Auto-cancel dismisses the notification once the user taps it.
        mBuilder.setAutoCancel(true)
        val notification: Notification = mBuilder.build()
        // Id 1 is also used by NotificationReceiver, so either receiver's notification replaces
        // the other's.
        mNotificationManager.notify(1, notification)
        Analytics.instance().logEvent("create_invoice_noti_show")
    }
}
