// Stand-in for appcompat's AppCompatDelegateImpl of another version (obfuscated p0): hands on to the served one.
package androidx.appcompat.app;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public final class p0 {
    final AppCompatDelegateImpl delegate;
    public final Window x;
    // The old version's status guard and its scratch insets, which the served delegate no longer keeps.
    public View O;
    public Rect o0;
    public Rect p0;

    public p0(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
        x = delegate.mWindow;
    }

    public void r(MenuBuilder menu) {
        delegate.checkCloseActionMenu(menu);
    }
}
