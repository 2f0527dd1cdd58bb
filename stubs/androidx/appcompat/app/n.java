// Stand-in for appcompat's AlertController scroll-indicator helper of another version (obfuscated n): the served 1.8 uses the platform's scroll indicators instead.
package androidx.appcompat.app;

import android.view.View;

public final class n {
    /** Shows each indicator while the view can still scroll that way. */
    public static void b(View v, View up, View down) {
        if (up != null) up.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        if (down != null) down.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
    }
}
