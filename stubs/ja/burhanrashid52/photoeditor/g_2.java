// Stand-in for an unidentified internal of an older photoeditor (the editor that GenericClickListener's kind 3 hands a clicked view to); photoeditor 3.0.2 has no such class and nothing in the app builds kind 3.
package ja.burhanrashid52.photoeditor;

import android.view.View;

public final class g_2 {
    /** Hands a clicked view to the editor; this build's editor keeps no per-view state, so nothing follows. */
    public static void a(g_2 editor, View view) {
    }
}
