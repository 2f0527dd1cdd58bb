// Stand-in for Firebase Remote Config's ConfigFetchHandler (not served): no backend to fetch from; holds the metadata its fetch results update.
package com.google.firebase.remoteconfig.internal;

public final class ConfigFetchHandler {
    public final ConfigMetadataClient h;

    public ConfigFetchHandler(ConfigMetadataClient metadataClient) {
        h = metadataClient;
    }
}
