/*
 * Schedules up to five reminders around an invoice's due date and removes earlier ones.
 * scheduleReminders first calls cancelAlarms with the invoice's createTime, so each call replaces
 * the previous set instead of adding to it. Every enabled offset whose moment is still ahead gets
 * both a delayed WorkManager job tagged with that createTime and an exact AlarmManager alarm. Each
 * carries createTime as invoiceId plus the offset. cancelAlarms can find the alarms again only by
 * rebuilding the same receiver intent and request code.
 */
package app.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceNotification
import com.cyveria.invoice.notification.InvoiceAlarmReceiver
import com.cyveria.invoice.notification.InvoiceReminderWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit

object InvoiceAlarmScheduler {
    /**
     * Day offsets from the due date, where a negative value means before it; both methods iterate
     * this list.
     */
    val reminderOffsets = listOf(-5L, -3L, -1L, 0L, 1L)

    @JvmStatic
    fun scheduleReminders(context: Context, invoice: Invoice) {
        // Runs before the status check, so an invoice with status 2 ends with no pending
        // reminders.
        cancelAlarms(context, invoice.createTime)

        if (invoice.status == 2) return

        // Gson returns null for a null or empty string, and the defaults of InvoiceNotification
        // are used then.
        val notificationInfo = Gson().fromJson(invoice.notificationInfo, InvoiceNotification::class.java) ?: InvoiceNotification()

        for (offset in reminderOffsets) {
            // Each offset also needs showAllNotifications, so clearing that flag disables all
            // five.
            val enabled = when (offset) {
                -5L -> notificationInfo.showAllNotifications && notificationInfo.day5NotificationEnabled
                -3L -> notificationInfo.showAllNotifications && notificationInfo.day3NotificationEnabled
                -1L -> notificationInfo.showAllNotifications && notificationInfo.day1NotificationEnabled
                0L -> notificationInfo.showAllNotifications && notificationInfo.day0NotificationEnabled
                1L -> notificationInfo.showAllNotifications && notificationInfo.dayMinus1NotificationEnabled
                else -> false
            }
            if (!enabled) continue

            // For offset -3 and a due date on the 10th, this is the 7th at 11:00:00.000 local
            // time, whatever hour dueDate held.
            val cal = Calendar.getInstance().apply {
                timeInMillis = invoice.dueDate
                add(Calendar.DAY_OF_MONTH, offset.toInt())
                set(Calendar.HOUR_OF_DAY, 11)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            // Reminders whose moment is now or already past are skipped.
            if (cal.timeInMillis <= System.currentTimeMillis()) continue

            val delay = (cal.timeInMillis - System.currentTimeMillis()).coerceAtLeast(0)

            val workRequestBuilder = OneTimeWorkRequest.Builder(InvoiceReminderWorker::class.java)
            workRequestBuilder.setInitialDelay(delay, TimeUnit.MILLISECONDS)
            if (Long.MAX_VALUE - System.currentTimeMillis() <= delay) {
                throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
            }
            val pairs = arrayOf(
                "invoiceId" to invoice.createTime,
                "offset" to offset
            )
            val dataBuilder = Data.Builder()
            for (pair in pairs) {
                dataBuilder.put(pair.first, pair.second)
            }
            val inputData = dataBuilder.build()
            workRequestBuilder.setInputData(inputData)
            workRequestBuilder.addTag(invoice.createTime.toString())
            val workRequest = workRequestBuilder.build()

            WorkManager.getInstance(context).enqueue(workRequest)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val alarmIntent = Intent(context, InvoiceAlarmReceiver::class.java).apply {
                putExtra("invoiceId", invoice.createTime)
                putExtra("offset", offset)
            }
            // Extras do not count when PendingIntents are matched, so the request code keeps an
            // invoice's alarms apart: createTime 1000 and offset -1 give 1000 xor -1 = -1001.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                invoice.createTime.hashCode() xor offset.toInt(),
                alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // RTC_WAKEUP fires at wall-clock time and wakes the device.
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pendingIntent)
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.timeInMillis, pendingIntent)
                }
            } catch (e: SecurityException) {
                // Exact alarms not permitted
            }
        }
    }

    @JvmStatic
    fun cancelAlarms(context: Context, invoiceId: Long) {
        val workManager = WorkManager.getInstance(context)
        // Removes all pending reminder jobs for the invoice at once through the createTime tag.
        workManager.cancelAllWorkByTag(invoiceId.toString())

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (offset in reminderOffsets) {
            val intent = Intent(context, InvoiceAlarmReceiver::class.java).apply {
                putExtra("invoiceId", invoiceId)
                putExtra("offset", offset)
            }
            // FLAG_NO_CREATE yields null when no matching alarm exists, so offsets that were never
            // scheduled are skipped.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                invoiceId.hashCode() xor offset.toInt(),
                intent,
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            pendingIntent?.let { alarmManager.cancel(it) }
        }
    }
}
