/*
 * Covers invoice due-date reminders and push messages under Robolectric. A reminder chosen in the
 * editor's settings is saved as WorkManager items tagged with the invoice's createTime and as
 * AlarmManager alarms. An alarm that fires posts a notification naming the invoice, and once the
 * status changes the alarms are gone and a fired one posts nothing. Scheduling waits for
 * POST_NOTIFICATIONS to be granted, the permission prompt can be asked for again on a new reminder
 * screen, and a push message with data opens the billing screen that data names.
 */
package com.cyveria.invoice.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.work.WorkManager;
import app.reminder.PermissionDialogHelper;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.InvoiceResultActivity3;
import com.cyveria.invoice.activity.MainActivity;
import com.cyveria.invoice.activity.input.InputNotificationActivity;
import com.cyveria.invoice.activity.input.InputSettingActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.billing.VipBillingActivity3;
import com.cyveria.invoice.firebase.PushService;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.view.PermissionDialog;
import com.google.firebase.messaging.RemoteMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderJobTest {

    /**
     * This is Robolectric's application for the test, shared by the whole test class.
     */
    final Application app = RuntimeEnvironment.getApplication();
    @Rule public final AppStart start = new AppStart();

    @Before
    public void freshState() {
        // Some tests only launch activities and never call start(), so WorkManager's start-up
        // provider is installed here.
        AppStart.installProviders();
    }

    @Test
    public void reminderSetInTheEditorIsScheduledAndPostsTheDueNotification() throws Exception {
        // The permission is granted up front so that saving schedules at once, with no prompt.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        InvoiceManager manager = InvoiceManager.getInstance();
        // With no current invoice, the editor opened from home works on a new one.
        manager.setInvoice(null);
        // A due-day setting of 7 on the business sets the new invoice's due date.
        manager.getPrimaryBusiness().setDueDays(7);
        InvoiceInputActivity editor = (InvoiceInputActivity) start.launch(
                new Intent(app, InvoiceInputActivity.class).putExtra("from", "home"));
        ShadowActivity editorShadow = shadowOf(editor);

        editor.findViewById(R.id.toolbar_right_btn1).performClick();
        Intent settingsIntent = editorShadow.getNextStartedActivity();
        InputSettingActivity settings = (InputSettingActivity) start.launch(settingsIntent);
        settings.findViewById(R.id.invoice_notification_layout).performClick();
        Intent reminderIntent = shadowOf(settings).getNextStartedActivity();
        InputNotificationActivity reminder = (InputNotificationActivity) start.launch(reminderIntent);
        // Picks the day-5 reminder option.
        reminder.findViewById(R.id.day5_notifications_layout).performClick();
        reminder.findViewById(R.id.toolbar_back).performClick();
        // Results are not passed between screens automatically, so each screen's result intent is
        // handed back by hand, first from the reminder screen to settings, then from settings to
        // the editor.
        shadowOf(settings).receiveResult(reminderIntent, Activity.RESULT_OK, shadowOf(reminder).getResultIntent());
        settings.findViewById(R.id.toolbar_back).performClick();
        editorShadow.receiveResult(settingsIntent, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        editor.findViewById(R.id.input_invoice_save).performClick();
        // Waits until the manager's executor has run an empty task submitted after the save.
        manager.executor.submit(() -> {}).get();
        AppStart.idle();
        // Saving starts the result screen, which is launched from the editor's next started
        // intent.
        InvoiceResultActivity3 result = (InvoiceResultActivity3) start.launch(editorShadow.getNextStartedActivity());

        Invoice invoice = manager.getInvoice();
        // Four work items carry the invoice's createTime as their tag.
        assertEquals(4, WorkManager.getInstance(app).getWorkInfosByTag(String.valueOf(invoice.getCreateTime())).get().size());
        ShadowAlarmManager alarms = shadowOf(result.getSystemService(AlarmManager.class));
        // getNextScheduledAlarm takes the alarm out of the shadow's list, so the later call
        // returns the one after it.
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();
        // The first alarm falls less than four days before the due date.
        assertTrue(first.triggerAtTime > invoice.getDueDate() - TimeUnit.DAYS.toMillis(4));
        // Sending the pending intent stands for the alarm firing; the idle lets its receiver run.
        first.operation.send();
        AppStart.idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(invoice.getName()));

        // Notifications are cleared so the final count sees only what the second alarm posts.
        notifications.cancelAll();
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // Status 2 replaces status 1, and the test expects every remaining alarm to be cancelled.
        result.updateInvoiceStatus(2, invoice, null);
        manager.executor.submit(() -> {}).get();
        assertEquals(0, alarms.getScheduledAlarms().size());
        // The removed alarm's saved intent is broadcast anyway, and it must post nothing for the
        // changed invoice.
        app.sendBroadcast(shadowOf(next.operation).getSavedIntent());
        AppStart.idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void savedInvoiceIsScheduledOnlyOnceTheAskedPermissionIsGranted() throws Exception {
        // This time no permission is granted, so the result screen has to ask for it.
        storedInvoiceDueInTenDays(100);
        InvoiceResultActivity3 result = (InvoiceResultActivity3) start.launch(
                new Intent(app, InvoiceResultActivity3.class).putExtra("save", "save").putExtra("invoiceId", 100L));
        ShadowActivity.PermissionsRequest request = shadowOf(result).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Nothing is scheduled while the request is unanswered.
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosByTag("100").get().size());

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The request's own code and permissions are handed back, as the system would.
        result.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Five work items are scheduled once the permission is granted.
        assertEquals(5, WorkManager.getInstance(app).getWorkInfosByTag("100").get().size());
    }

    /**
     * Stores an unpaid-status (1) invoice due ten days from now at the current time of day; its
     * createTime is the id that screens receive as invoiceId.
     */
    static Invoice storedInvoiceDueInTenDays(long createTime) {
        Invoice invoice = new Invoice();
        invoice.setCreateTime(createTime);
        invoice.setName("INV00001");
        invoice.setStatus(1);
        // The due date is relative to the present, so the reminders fall in the future whenever
        // the test runs.
        invoice.setDueDate(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10));
        new InvoiceRepositoryImpl().insertInvoice(invoice).blockingGet();
        return invoice;
    }

    /** A saved invoice keeps its day-before reminder alarm beside the due-day one. */
    @Test
    public void dayBeforeAndDueDayRemindersAreBothSet() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Invoice invoice = storedInvoiceDueInTenDays(200);
        InvoiceResultActivity3 result = (InvoiceResultActivity3) start.launch(
                new Intent(app, InvoiceResultActivity3.class).putExtra("save", "save").putExtra("invoiceId", 200L));

        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(result.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            times.add(alarm.triggerAtTime);
        }
        // Expected alarm times: 11:00:00.000 local time on the due day, then the same time a day
        // earlier.
        Calendar dueDay = Calendar.getInstance();
        dueDay.setTimeInMillis(invoice.getDueDate());
        dueDay.set(Calendar.HOUR_OF_DAY, 11);
        dueDay.set(Calendar.MINUTE, 0);
        dueDay.set(Calendar.SECOND, 0);
        dueDay.set(Calendar.MILLISECOND, 0);
        assertTrue(times.contains(dueDay.getTimeInMillis()));
        dueDay.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(times.contains(dueDay.getTimeInMillis()));
    }

    /** A prompt asked for on a closing reminder screen leaves the next reminder screen free to show its own. */
    @Test
    public void permissionPromptShowsAgainAfterOneAskedOnAClosingReminderScreen() {
        // The helper is a single object whose showing flag can carry over from an earlier test, so
        // it is reset first.
        PermissionDialogHelper.INSTANCE.setDialogShowing(false);
        // With rationale set to true, asking for the permission goes through the app's own
        // PermissionDialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceInputActivity editor = (InvoiceInputActivity) start.launch(
                new Intent(app, InvoiceInputActivity.class).putExtra("from", "home"));
        editor.findViewById(R.id.toolbar_right_btn1).performClick();
        InputSettingActivity settings = (InputSettingActivity) start.launch(shadowOf(editor).getNextStartedActivity());
        settings.findViewById(R.id.invoice_notification_layout).performClick();
        InputNotificationActivity closing = (InputNotificationActivity) start.launch(shadowOf(settings).getNextStartedActivity());
        // The back press starts closing the screen, and the prompt is then asked for on that
        // closing screen.
        closing.findViewById(R.id.toolbar_back).performClick();
        closing.findViewById(R.id.allow_notifications_layout).performClick();

        settings.findViewById(R.id.invoice_notification_layout).performClick();
        InputNotificationActivity reminder = (InputNotificationActivity) start.launch(shadowOf(settings).getNextStartedActivity());
        reminder.findViewById(R.id.allow_notifications_layout).performClick();
        // The new screen's own dialog is the latest one and is showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pushMessageIsPostedAndOpensWhatItsDataNames() {
        Bundle bundle = new Bundle();
        // The bundle uses FCM's notification keys for the flag, title and body. The vip entry is a
        // data value the app reads.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", "Spring sale");
        bundle.putString("gcm.notification.body", "Half off");
        bundle.putString("vip", "spring");
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The manifest routes the messaging event to PushService.
        assertEquals(PushService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        PushService service = Robolectric.buildService(PushService.class, event).create().get();
        service.onMessageReceived(new RemoteMessage(bundle));

        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Half off", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        Activity main = start.launch(tapped);
        Intent opened;
        // MainActivity can start other activities first, so started intents are skipped until the
        // billing screen's.
        while (!(opened = shadowOf(main).getNextStartedActivity()).getComponent().getClassName().equals(VipBillingActivity3.class.getName())) { }
        // The push's vip value reaches the billing screen as its info extra.
        assertEquals("spring", opened.getStringExtra("info"));
    }
}
