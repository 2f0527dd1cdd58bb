/*
 * Backs up and restores the app's data against a LocalDriveServer that serves from a per-test
 * temporary folder, signing in through LocalGoogleSignIn and reaching the Sync screen from the
 * app's start through the drawer. One test backs up, clears the data, then restores; another stops
 * the server and expects the failure message. A third round-trips a SyncMission through a Parcel.
 */
package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Parcel;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.backup.DriveHelper;
import com.cyveria.invoice.backup.GoogleSignInHelper;
import com.cyveria.invoice.backup.SyncHelper;
import com.cyveria.invoice.backup.drivesync.RemoteTaskInfo;
import com.cyveria.invoice.backup.drivesync.SyncExchangeInfo;
import com.cyveria.invoice.backup.drivesync.SyncMission;
import com.cyveria.invoice.backup.drivesync.TaskRelate;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import drive.LocalDriveServer;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import signin.LocalGoogleSignIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SyncJobTest {
    @Rule
    public final AppStart app = new AppStart();
    @Rule
    public final TemporaryFolder driveFolder = new TemporaryFolder();
    LocalDriveServer server;
    final InvoiceRepositoryImpl repo = new InvoiceRepositoryImpl();

    @Before
    public void start() throws Exception {
        // Each test gets its own server over its own TemporaryFolder, so one test's backup is
        // never seen by another.
        server = LocalDriveServer.start(driveFolder.getRoot(), 0);
        System.setProperty("drive.root.url", server.rootUrl());
        // The AppStart rule leaves the sign-in, DriveHelper and SyncHelper as they are. Signing
        // out and dropping the two singletons here makes each test sign in anew against this
        // test's server.
        GoogleSignInHelper.signOut2(RuntimeEnvironment.getApplication());
        DriveHelper.instance = null;
        SyncHelper.instance = null;
        AppStart.online();
    }

    @After
    public void stop() {
        server.stop();
        // The property is cleared so a later test does not point at a stopped server.
        System.clearProperty("drive.root.url");
    }

    /** From the app's start: the drawer, Sync, then the account row and the sign-in screen's answer. */
    SyncActivity signedIn() {
        // start() returns every activity the splash started; only MainActivity carries the drawer.
        MainActivity main = (MainActivity) app.start().stream().filter(a -> a instanceof MainActivity).findFirst().get();
        // The invoice tab's toolbar back button opens the drawer.
        main.invoiceFragment.getView().findViewById(R.id.toolbar_back).performClick();
        // The drawer's rows exist only after the looper has run its frames, hence the idle before
        // getChildAt.
        AppStart.idle();
        RecyclerView drawer = main.findViewById(R.id.drawer_recycle);
        // Row index 2 is the Sync entry.
        drawer.getChildAt(2).findViewById(R.id.drawer_item).performClick();
        AppStart.idle();
        SyncActivity activity = (SyncActivity) app.launch(AppStart.next(main, SyncActivity.class));
        activity.findViewById(R.id.sync_account).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // LocalGoogleSignIn builds the sign-in screen's result data from the intent that was
        // started.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, LocalGoogleSignIn.signIn(activity, signIn.intent));
        AppStart.idle();
        return activity;
    }

    /** The message of the dialog shown last; none while the progress dialog shows. */
    static TextView message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message view id comes from the material-dialogs library's layout.
        return dialog == null ? null : dialog.findViewById(com.afollestad.materialdialogs.R.id.md_text_message);
    }

    /**
     * Taps Sync and waits for the sync to end; returns the message the screen shows. The sync's thread clears
     * isSyncing before it posts the result to the main thread, where the message dialog replaces the progress one.
     */
    static String sync(SyncActivity activity) throws InterruptedException {
        activity.findViewById(R.id.sync_backup).performClick();
        // Both conditions are needed: isSyncing clears before the message dialog is posted, so
        // either condition alone can hold too early.
        AppStart.await(() -> !SyncHelper.getInstance().isSyncing && message() != null);
        return message().getText().toString();
    }

    @Test
    public void backupThenRestoreAfterClearingTheDataBringsTheInvoicesAndClientBack() throws Exception {
        // Stores client Ann with invoices INV00001 and INV00002, created at 100 and 101, totalling
        // 10 and 20.
        AppStart.clientWithInvoices("Ann", 2);
        SyncActivity activity = signedIn();
        assertEquals(activity.getString(R.string.sync_success), sync(activity));

        // The app's data cleared: its tables and the signed-in account; then from the start again, which makes
        // a new blank business.
        InvoiceDatabase.getInstance().clearAllTables();
        // After sign-out, the account row must go through sign-in again.
        GoogleSignInHelper.signOut2(activity);
        InvoiceManager.getInstance().ensurePrimaryBusiness();
        activity = signedIn();
        // Nothing local is left, so the second sync can only fill the invoices from the backup.
        assertEquals(0, repo.getAllInvoiceNoStatus().size());
        assertEquals(activity.getString(R.string.sync_success), sync(activity));
        // Ids 100 and 101 are the createTimes clientWithInvoices gave, 99 + 1 and 99 + 2.
        assertEquals("INV00001", repo.getInvoiceById(100).getName());
        assertEquals("INV00002", repo.getInvoiceById(101).getName());
        assertEquals("Ann", repo.getAllClientNoStatus().get(0).getName());
    }

    @Test
    public void syncWithTheServerStoppedEndsWithTheFailureMessage() throws Exception {
        SyncActivity activity = signedIn();
        // The server stops after sign-in, so only the sync itself meets the dead server.
        server.stop();
        assertEquals(activity.getString(R.string.sync_failed_query_config), sync(activity));
    }

    /** A sync mission that holds a remote-to-local relation crosses a parcel with the relation's ids. */
    @Test
    public void missionWithARelationComesBackFromAParcel() {
        SyncExchangeInfo local = new SyncExchangeInfo();
        local.setCreateTime(7);
        SyncMission mission = new SyncMission();
        // RemoteTaskInfo(100, 5) carries task id 100; the local side carries createTime 7.
        mission.setTaskRelateList(Collections.singletonList(new TaskRelate(new RemoteTaskInfo(100, 5), local)));
        Parcel parcel = Parcel.obtain();
        mission.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        TaskRelate back = SyncMission.CREATOR.createFromParcel(parcel).getTaskRelateList().get(0);
        parcel.recycle();
        assertEquals(100, back.getRemoteTaskInfo().getTaskId());
        assertEquals(7, back.getTaskBean().getCreateTime());
    }
}
