// Stands in for Firebase Performance's PerfSession (not served): no sessions are kept, the app only hands it on.
package com.google.firebase.perf.session;

public final class PerfSession {
}
