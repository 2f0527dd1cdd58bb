// Stand-in for the forked photoeditor's history record (ja.burhanrashid52.data.RedoActionItem), which photoeditor 3.0.2
// lacks: one widget and the action done to it, as the editor's action and history lists keep them.
package ja.burhanrashid52.data;

import android.view.View;

public final class RedoActionItem {
    public final View view;
    public final int action;

    public RedoActionItem(View view, int action) {
        this.view = view;
        this.action = action;
    }
}
