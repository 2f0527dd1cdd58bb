package androidx.appcompat.app;

import android.content.Context;

/**
 * AppCompatDelegate's locale-sync lambdas (one class, chosen by kind). Kind 1 hands the app locales
 * stored by appcompat to the framework (API 33+); its "checked" flag is private to AppCompatDelegate.
 */
public final class t_2 implements Runnable {
    private final Context context;

    public t_2(Context context, int kind) {
        this.context = context;
    }

    @Override
    public void run() {
        // run() does this sync whatever kind was passed; AppCompatDelegate does the API-level
        // check.
        AppCompatDelegate.syncLocalesToFramework(context);
    }
}
