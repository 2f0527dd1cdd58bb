// Stands in for Firebase Performance's SessionManager (not served): no gauges are collected.
package com.google.firebase.perf.session;

import android.content.Context;

public final class SessionManager {
    public void setApplicationContext(Context appContext) {
    }
}
