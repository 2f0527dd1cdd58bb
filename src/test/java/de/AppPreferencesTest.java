/*
 * Checks AppPreferences over a SharedPreferences file named test_prefs in a plain Application
 * under Robolectric. It covers the defaults that getters return for keys never written, and the
 * raw key and value type that each setter writes, read back straight from SharedPreferences.
 */
package de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferencesTest {

    /**
     * Robolectric resets shared preferences between tests, so this file starts empty in each one.
     */
    private final SharedPreferences shared = RuntimeEnvironment.getApplication()
            .getSharedPreferences("test_prefs", Context.MODE_PRIVATE);

    @Test
    public void unsetKeysReadTheirDefaults() {
        AppPreferences prefs = new AppPreferences(shared);
        assertFalse(prefs.getFirstOpen());
        assertTrue(prefs.isNewUser());
        assertEquals(1, prefs.getThemeMode());
        assertEquals(3, prefs.getMaxFraction());
        assertEquals(-1, prefs.getNumberFormatType());
        assertEquals(-1L, prefs.getPrefPriceState());
        assertEquals("-", prefs.getSearchCountry());
        assertFalse(prefs.isProPurchased() || prefs.isProSubscribed() || prefs.isPremium());
    }

    @Test
    public void writtenValuesAreKeptUnderTheirKeyAndType() {
        AppPreferences prefs = new AppPreferences(shared);
        prefs.setFirstTime(1234L);
        prefs.setInstallVersion(0x2802);
        prefs.setUserID("abc");
        prefs.setNewUser(false);

        // Each raw read names both the key and the expected type; a value stored under another
        // type would make the getter throw ClassCastException.
        assertEquals(1234L, shared.getLong("first_time", 0L));
        assertEquals(0x2802, shared.getInt("install_version", 0));
        assertEquals("abc", shared.getString("user_id", ""));
        assertFalse(shared.getBoolean("newUser", true));
        // A second instance over the same file reads the install version back, so the value is
        // stored, not merely kept in the first object.
        assertEquals(0x2802, new AppPreferences(shared).savedVersionCode());

        prefs.setVip(true);
        assertTrue(prefs.isProPurchased());
    }
}
