// Stand-in for firebase-database's LogWrapper (not served): debug messages of one component go to the Android log.
package com.google.firebase.database.logging;

import android.util.Log;

public class LogWrapper {
    private final String component;

    public LogWrapper(String component) {
        this.component = component;
    }

    public void debug(String message) {
        Log.d(component, message);
    }
}
