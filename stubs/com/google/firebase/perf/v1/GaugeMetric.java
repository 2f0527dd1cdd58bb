// Stands in for Firebase Performance's GaugeMetric (not served): the app only hands it on.
package com.google.firebase.perf.v1;

public final class GaugeMetric {
}
