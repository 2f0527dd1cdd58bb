package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import de.AppPreferences;
import module.TranscribeCallback;

import javax.inject.Provider;

/**
 * Kind 1 provides the application from the app module in dependency; kind 0 provides the user
 * preferences, kept in the default shared preferences of the context that the provider in dependency
 * gives.
 */
public final class ProviderFactory implements Provider<Object> {
    private final int kind;
    private final Object dependency;

    public ProviderFactory(int kind, Object dependency) {
        this.kind = kind;
        this.dependency = dependency;
    }

    @Override
    public Object get() {
        // Kind 1 returns the module's application on every call; any other kind builds
        // preferences.
        if (kind == 1) {
            return ((TranscribeCallback) dependency).application;
        }
        Context context = (Context) ((Provider<?>) dependency).get();
        // Every call builds a new AppPreferences over the same default shared preferences.
        return new AppPreferences(PreferenceManager.getDefaultSharedPreferences(context));
    }
}
