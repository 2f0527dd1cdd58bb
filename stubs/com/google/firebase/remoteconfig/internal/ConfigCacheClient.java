// Stand-in for Firebase Remote Config's ConfigCacheClient (not served): c is the task of the cached container, d the registry of clients by file name.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class ConfigCacheClient {
    public static final HashMap<String, ConfigCacheClient> d = new HashMap<>();
    public Task<ConfigContainer> c;
}
