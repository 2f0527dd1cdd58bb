// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served): the last fetch status kept in preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public final class ConfigMetadataClient {
    public final SharedPreferences a;
    public final Object b = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        a = preferences;
    }

    /** Records a failed fetch. */
    public void c() {
        synchronized (b) {
            a.edit().putInt("last_fetch_status", 1).apply();
        }
    }

    /** Records a throttled fetch. */
    public void d() {
        synchronized (b) {
            a.edit().putInt("last_fetch_status", 2).apply();
        }
    }
}
