// Stand-in for firebase-appcheck-interop's InternalAppCheckTokenProvider (not served): the app only hands it on.
package com.google.firebase.appcheck.interop;

public interface InternalAppCheckTokenProvider {
}
