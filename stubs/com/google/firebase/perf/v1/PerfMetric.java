// Stands in for Firebase Performance's PerfMetric (not served): holds the one metric set on its builder.
package com.google.firebase.perf.v1;

public final class PerfMetric {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Object metric;

        public Builder setGaugeMetric(GaugeMetric value) {
            metric = value;
            return this;
        }

        public Builder setTraceMetric(TraceMetric value) {
            metric = value;
            return this;
        }

        public Builder setNetworkRequestMetric(NetworkRequestMetric value) {
            metric = value;
            return this;
        }
    }
}
