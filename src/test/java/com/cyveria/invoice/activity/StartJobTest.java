/*
 * Drives a first launch under Robolectric on a fixed 360x720dp xhdpi screen and saves screenshots:
 * the intro shown over MainActivity, then each bottom tab after its click. A second test calls the
 * Firebase, WorkManager and Play services entry points the app uses, after
 * AppStart.installProviders, to show each one comes up.
 */
package com.cyveria.invoice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import androidx.work.WorkManager;
import com.cyveria.invoice.AppStart;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: the launcher's next screens and the five tabs, saved under target/start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {
    /**
     * TABS and TAB_SCREENS pair up by index, so both must keep the same length and order; group_1
     * comes last, so the loop ends back on the invoices screen.
     */
    static final int[] TABS = {R.id.group_2, R.id.group_3, R.id.group_4, R.id.group_5, R.id.group_1};
    static final String[] TAB_SCREENS = {"estimates", "clients", "items", "settings", "invoices"};

    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void newUserGetsTheIntroOverMainActivityAndEachTabShows() throws Exception {
        // start() hands back the started activities in order: the intro at index 0 sits on top of
        // MainActivity at index 1.
        List<Activity> started = app.start();
        assertEquals(IntroActivityV3.class, started.get(0).getClass());
        assertEquals(MainActivity.class, started.get(1).getClass());
        AppStart.save(started.get(0), "intro");
        Activity main = started.get(1);
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            // Idling lets the tab's screen change finish before the capture, so each file shows
            // the tab just clicked.
            AppStart.idle();
            AppStart.save(main, TAB_SCREENS[i]);
        }
        System.out.println("start: screens in " + AppStart.OUT.getAbsolutePath());
    }

    /** What the libraries' merged manifests would give: Firebase components, WorkManager's start-up, gms.version. */
    @Test
    public void theLibrariesTheAppCallsStartBehindApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppStart.installProviders();
        FirebaseCrashlytics.getInstance().log("start");
        assertNotNull(FirebaseInstallations.getInstance());
        // get() blocks until the cancel operation completes, so a failure in WorkManager's setup
        // surfaces here as an exception.
        WorkManager.getInstance(context).cancelAllWorkByTag("start").getResult().get();
        // The check only has to answer, and with anything but SUCCESS; any failure code passes.
        assertNotEquals(ConnectionResult.SUCCESS, GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
    }
}
