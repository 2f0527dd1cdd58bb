// Stands in for Firebase Performance's DeviceCacheManager (not served): holds the preferences it is given.
package com.google.firebase.perf.config;

import android.content.SharedPreferences;

public class DeviceCacheManager {
    public volatile SharedPreferences sharedPref;
}
