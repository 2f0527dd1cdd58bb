// Stands in for Firebase Remote Config's ConfigContainer (not served): the app only hands it on.
package com.google.firebase.remoteconfig.internal;

public final class ConfigContainer {
}
