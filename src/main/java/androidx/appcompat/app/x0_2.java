package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.DecorToolbar;

/** A ToolbarActionBar (package-private in appcompat) seen by the app's menu callbacks: its toolbar and window callback. */
public final class x0_2 {
    public final DecorToolbar a;
    public final Window.Callback b;
    public boolean e;

    /**
     * The action bar must be a ToolbarActionBar, or the cast throws ClassCastException.
     */
    public x0_2(ActionBar actionBar) {
        ToolbarActionBar bar = (ToolbarActionBar) actionBar;
        a = bar.mDecorToolbar;
        b = bar.mWindowCallback;
    }
}
