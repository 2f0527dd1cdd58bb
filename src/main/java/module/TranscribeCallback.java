package module;

import android.app.Application;

/** The app module: what the app's providers are built from. */
public final class TranscribeCallback {
    /**
     * Supplies the application to ProviderFactory kind 1.
     */
    public final Application application;

    public TranscribeCallback(Application application) {
        this.application = application;
    }
}
