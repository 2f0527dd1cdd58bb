// Stand-in for firebase-database's AndroidAppCheckTokenProvider (not served): keeps the app-check provider once it is available.
package com.google.firebase.database.android;

import com.google.firebase.appcheck.interop.InternalAppCheckTokenProvider;

import java.util.concurrent.atomic.AtomicReference;

public final class AndroidAppCheckTokenProvider {
    public final AtomicReference<InternalAppCheckTokenProvider> b = new AtomicReference<>();
}
