/*
 * On every broadcast, with no conditions, posts a notification that opens MainActivity with the
 * "start_limited" extra. It performs the same steps as CreateInvoiceNotificationReceiver: create
 * the channel on Android O and later, build an immutable PendingIntent with request code 0, log an
 * analytics event, then post under id 1. Because of that shared request code and id, the two
 * receivers replace each other's notification and PendingIntent extras.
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
import app.analytics.NotificationHelper
import androidx.core.app.NotificationCompat.Builder as NotificationBuilder
import invoice.invoicemaker.estimatemaker.billingapp.R

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before posting on Android O and later, and lower versions have no
        // channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.noop()
            mNotificationManager.createNotificationChannel(NotificationHelper.createDefaultChannel())
        }
        val mainIntent = Intent(context, MainActivity::class.java)
        // MainActivity reads this boolean extra when the notification is tapped, and
        // FLAG_ACTIVITY_CLEAR_TASK makes the launch start from a fresh task.
        mainIntent.putExtra("start_limited", true)
        mainIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // FLAG_IMMUTABLE stops the receiving side from changing the intent. FLAG_UPDATE_CURRENT
        // replaces the extras of any matching existing PendingIntent.
        val pending = PendingIntent.getActivity(
            context,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The event is logged before the notification is built, so a failure while building still
        // counts as a show.
        Analytics.instance().logEvent("noti_vip_limited_show")
        val largeIcon = BitmapFactory.decodeResource(
            context.resources, R.drawable.limited_banner_ic_1
        )
        val mBuilder = NotificationBuilder(context, "default_channel")
        mBuilder.setContentTitle(
            context.getString(R.string.limited_noti_title))
        mBuilder.setContentText(
            context.getString(R.string.limited_noti_content))
        // The same drawable serves as both the small status-bar icon and the decoded large icon.
        mBuilder.setSmallIcon(R.drawable.limited_banner_ic_1)
        mBuilder.setLargeIcon(largeIcon)
        mBuilder.setContentIntent(pending)
        mBuilder.setAutoCancel(true)
        val notification: Notification = mBuilder.build()
        // Id 1 matches CreateInvoiceNotificationReceiver, so posting here replaces that receiver's
        // notification if it is still showing.
        mNotificationManager.notify(1, notification)
    }
}
