// Stands in for Firebase Performance's TransportManager (not served): metrics are dropped, nothing is sent.
package com.google.firebase.perf.transport;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.PerfMetric;

public final class TransportManager {
    public void syncLog(PerfMetric.Builder metric, ApplicationProcessState appState) {
    }
}
