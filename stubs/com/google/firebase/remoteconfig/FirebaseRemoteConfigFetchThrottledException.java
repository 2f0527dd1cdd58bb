// Stand-in for Firebase Remote Config's FirebaseRemoteConfigFetchThrottledException (not served): a fetch refused for being too frequent.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseException {
    private final long throttleEndTimeMillis;

    public FirebaseRemoteConfigFetchThrottledException(String message, long throttleEndTimeMillis) {
        super(message);
        this.throttleEndTimeMillis = throttleEndTimeMillis;
    }

    public long getThrottleEndTimeMillis() {
        return throttleEndTimeMillis;
    }
}
