// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served): no backend to fetch from; holds the metadata its fetch results update.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.Clock;
import com.google.firebase.installations.FirebaseInstallationsApi;

import java.util.Date;
import java.util.concurrent.Executor;

public final class ConfigFetchHandler {
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public final FirebaseInstallationsApi firebaseInstallations;
    public final Executor executor;
    public final Clock clock;
    public final ConfigMetadataClient h;

    public ConfigFetchHandler(FirebaseInstallationsApi firebaseInstallations, Executor executor, Clock clock, ConfigMetadataClient metadataClient) {
        this.firebaseInstallations = firebaseInstallations;
        this.executor = executor;
        this.clock = clock;
        h = metadataClient;
    }

    /** The outcome of a fetch: where the configs came from, and when. */
    public static final class FetchResponse {
        public static final int BACKEND_HAS_NO_UPDATES = 1;
        public static final int LOCAL_STORAGE_USED = 2;

        public final Date fetchTime;
        public final int status;

        private FetchResponse(Date fetchTime, int status) {
            this.fetchTime = fetchTime;
            this.status = status;
        }

        public static FetchResponse forBackendHasNoUpdates(Date fetchTime) {
            return new FetchResponse(fetchTime, BACKEND_HAS_NO_UPDATES);
        }

        public static FetchResponse forLocalStorageUsed(Date fetchTime) {
            return new FetchResponse(fetchTime, LOCAL_STORAGE_USED);
        }
    }
}
