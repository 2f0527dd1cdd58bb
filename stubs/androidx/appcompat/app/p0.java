// Stand-in for appcompat's AppCompatDelegateImpl of another version (obfuscated p0): hands on to the served one.
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public final class p0 {
    final AppCompatDelegateImpl delegate;
    public final Window x;

    public p0(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
        x = delegate.mWindow;
    }

    public void r(MenuBuilder menu) {
        delegate.checkCloseActionMenu(menu);
    }
}
