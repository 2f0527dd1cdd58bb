// Reaches google-api-client 2.7.2 BatchRequest's package-private queue (no public getter), for u_2's batch interceptor.
package com.google.api.client.googleapis.batch;

import com.google.api.client.http.HttpRequest;
import java.util.ArrayList;
import java.util.List;

public final class BatchRequests {
    public static List<HttpRequest> queued(BatchRequest batch) {
        List<HttpRequest> requests = new ArrayList<>();
        for (BatchRequest.RequestInfo<?, ?> info : batch.requestInfos) {
            requests.add(info.request);
        }
        return requests;
    }
}
