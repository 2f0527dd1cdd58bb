// Stands in for Firebase Remote Config's ConfigContainer (not served): the app only hands it on.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

public final class ConfigContainer {
    // A container is made when its values are fetched, so that is its fetch time.
    private final Date fetchTime = new Date();

    public Date getFetchTime() {
        return fetchTime;
    }
}
