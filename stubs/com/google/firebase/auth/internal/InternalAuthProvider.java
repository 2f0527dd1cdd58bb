// Stand-in for firebase-auth-interop's InternalAuthProvider (not served): the app only hands it on.
package com.google.firebase.auth.internal;

public interface InternalAuthProvider {
}
