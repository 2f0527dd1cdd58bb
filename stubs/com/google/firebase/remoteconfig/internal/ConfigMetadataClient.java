// Stand-in for Firebase Remote Config's ConfigMetadataClient (not served): the last fetch status kept in preferences.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

import java.util.Date;

public final class ConfigMetadataClient {
    public static final Date LAST_FETCH_TIME_NO_FETCH_YET = new Date(-1L);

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

    /** The fetch backoff: n is the time until which fetches are throttled. */
    public BackoffMetadata a() {
        synchronized (b) {
            return new BackoffMetadata(new Date(a.getLong("backoff_end_time_in_millis", -1L)));
        }
    }

    public static final class BackoffMetadata {
        public final Date n;

        BackoffMetadata(Date backoffEndTime) {
            n = backoffEndTime;
        }
    }
}
