/*
 * Loads the app's default remote-config XML into AppPreferences' Remote Config under Robolectric,
 * with a plain Application. It then checks two defaults: Watermark reads 1 and pro_backup reads 0.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigDefaultsTest {

    @Test
    public void theAppDefaultsAreServedAndLeaveProOff() {
        Application app = RuntimeEnvironment.getApplication();
        // Remote Config needs a default FirebaseApp, and any well-formed options do. The emptiness
        // check avoids a second initializeApp, which throws for a name already in use.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("project").build());
        }
        AppPreferences.remoteConfig.setDefaultsAsync(R.xml.default_remote_config);

        assertEquals(1L, AppPreferences.getLong("Watermark"));
        assertEquals(0L, AppPreferences.getLong("pro_backup"));
    }
}
