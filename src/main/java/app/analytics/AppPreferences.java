/*
 * Reads numeric values from Firebase Remote Config through one shared instance that is fetched
 * when the class loads, and returns 0 whenever the lookup throws.
 */
package app.analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class AppPreferences {
    public static final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public static long getLong(String key) {
        try {
            return remoteConfig.getLong(key);
        } catch (Exception unused) {
            return 0L;
        }
    }

    /**
     * Delegates to getLong, so a missing or failing key also yields 0 here.
     */
    public static long getLongValue(String key) {
        return getLong(key);
    }
}
