/*
 * Turns an incoming FCM message that has a notification block with a title or body into a local
 * notification that opens MainActivity. Data-only messages produce nothing. Messages with a "vip"
 * data value are also dropped when the user is already pro. Each shown message is counted through
 * Analytics, and the "vip" value goes into the launch Intent extras together with a "fore" flag
 * set to true.
 */
package com.cyveria.invoice.firebase;

import analytics.Analytics;
import app.analytics.NotificationHelper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.MainActivity;

import androidx.core.app.NotificationCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Map;

public class PushService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        final RemoteMessage.Notification notification = message.getNotification();
        // The data map is logged before the notification check, so data-only messages are still
        // logged even though nothing is shown for them.
        Log.e("PushService", "Message data payload: " + message.getData());
        if (notification == null) {
            return;
        }

        final Map<String, String> data = message.getData();
        RemoteMessage.Notification n = message.getNotification();
        String title = n.getTitle();
        String body = n.getBody();
        // A notification whose title and body are both empty shows nothing.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(body)) {
            String vip = data.get("vip");
            if (!TextUtils.isEmpty(vip) && App.instance.isProUser()) {
                return;
            }
            Analytics.getInstance();
            Analytics.sendEvent("fcm_show");
            Bundle bundle = null;
            if (!TextUtils.isEmpty(vip)) {
                Analytics.getInstance();
                Analytics.sendEvent("fcm_show_" + vip);
                bundle = new Bundle();
                bundle.putString("vip", vip);
                bundle.putBoolean("fore", true);
            }

            Intent intent = new Intent(this, MainActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent;
            // Android 12 (S) and later require an explicit mutability flag, so FLAG_MUTABLE is
            // added only there. Request code 0 with FLAG_UPDATE_CURRENT makes every push reuse one
            // PendingIntent and overwrite its extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(this, "Notification");
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // On Android 8 (O) and later a notification needs a registered channel, so the channel
            // is built, configured through NotificationHelper and registered before notify.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = NotificationHelper.createGeneralChannel();
                NotificationHelper.enableVibration(channel);
                NotificationHelper.silenceChannel(channel);
                NotificationHelper.enableLights(channel);
                manager.createNotificationChannel(channel);
            }
            // The fixed id 0 means a new push replaces the previous notification instead of
            // stacking beside it.
            manager.notify(0, builder.build());
        }
    }
}
