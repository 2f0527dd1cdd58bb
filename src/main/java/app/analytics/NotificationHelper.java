/*
 * Static one-line wrappers over Android framework calls. They build or look up notification
 * channels by fixed ids, change channel settings, register broadcast receivers with export flags
 * or a required permission, and set colour-space, configuration, canvas-clip and autofill
 * properties. None of them keeps state. Most channel settings only take effect if they are applied
 * before the channel is registered with the NotificationManager.
 */
package app.analytics;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.cyveria.invoice.activity.MainActivity;

public abstract class NotificationHelper {
    public static void registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // Only broadcasters holding the Play billing broadcast permission can deliver to this
        // receiver. A null handler means onReceive runs on the main thread.
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void clearColorSpace(BitmapFactory.Options  options){
        options.outColorSpace = null;
    }
    /**
     * Creates the channel with id "invoice_reminders" at high importance, so its notifications can
     * make a sound and peek on screen.
     */
    public static NotificationChannel createInvoiceReminderChannel() { return new NotificationChannel("invoice_reminders", "Invoice Reminder", NotificationManager.IMPORTANCE_HIGH); }
    public static void enableLights(NotificationChannel ch){ ch.enableLights(true); }

    public static NotificationChannel createGeneralChannel() { return new NotificationChannel("Notification", "Notification", NotificationManager.IMPORTANCE_DEFAULT); }

    /**
     * getNotificationChannel returns null when no channel with this id has been created yet.
     * Callers can then create one with createAvailabilityChannel, which uses the same id.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager nm) { return nm.getNotificationChannel("com.google.android.gms.availability"); }
    public static NotificationChannel createAvailabilityChannel(String name) { return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH); }

    public static void noop(){}
    public static void enableVibration(NotificationChannel ch){ ch.enableVibration(true); }

    /**
     * The flags carry the export choice, such as Context.RECEIVER_EXPORTED or
     * RECEIVER_NOT_EXPORTED.
     */
    public static void registerReceiverWithFlags(Context ctx, BroadcastReceiver br, IntentFilter filter, int flags) { ctx.registerReceiver(br, filter, flags); }

    public static void setColorMode(Configuration cfg, int value){ cfg.colorMode = value; }

    public static void clearPreferredColorSpace(BitmapFactory.Options o){ o.inPreferredColorSpace = null; }

    public static void clipOutRect(Canvas canvas, RectF rect) { canvas.clipOutRect(rect); }

    /**
     * Passing a null sound and null audio attributes makes the channel silent.
     */
    public static void silenceChannel(NotificationChannel ch){ ch.setSound(null, null); }

    public static NotificationChannel createDefaultChannel() { return new NotificationChannel("default_channel", "Default Channel", NotificationManager.IMPORTANCE_DEFAULT); }

    public static void setImportantForAutofillYes(TextInputLayout tl) { tl.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES); }

    /**
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the system.
     */
    public static void registerActivityReceiver(MainActivity act, BroadcastReceiver br, IntentFilter filter) { act.registerReceiver(br, filter, Context.RECEIVER_NOT_EXPORTED); }

    /**
     * Returns null if the channel has not been created yet. createFallbackChannel builds it with
     * the same id at default importance.
     */
    public static NotificationChannel getFallbackChannel(NotificationManager nm) { return nm.getNotificationChannel("fcm_fallback_notification_channel"); }
    public static NotificationChannel createFallbackChannel(String name) { return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT); }

}
