/*
 * Photo editor listener that only logs: each callback formats its event and writes it at debug
 * level, tagged with the target's simple class name and prefixed by kind; no editor state changes.
 */
package callbacks;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.ViewType;

/** Kind 9: the debug screen's editor events, written to the log. */
public final class EditorListener implements OnPhotoEditorListener {
    public final int kind;
    /**
     * Must be non-null, because log reads its class for the tag on every event.
     */
    public final Object target;

    public EditorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void log(String event) {
        Log.d(target.getClass().getSimpleName(), kind + ": " + event);
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
        log("edit text " + text);
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        log("added " + viewType + ", " + numberOfAddedViews + " views");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        log("removed " + viewType + ", " + numberOfAddedViews + " views");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        log("start change " + viewType);
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        log("stop change " + viewType);
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
        // getActionMasked strips the pointer index, so a second finger going down logs 5
        // (ACTION_POINTER_DOWN) rather than a combined value.
        log("touch source " + event.getActionMasked());
    }
}
