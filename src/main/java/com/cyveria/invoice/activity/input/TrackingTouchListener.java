/*
 * Records the first touch on a field as an edit. On an ACTION_DOWN while flags[0] is still false,
 * it passes value to recordEdited on the activity's document params and sets the flag, so later
 * touches through listeners sharing that array record nothing more. Kinds 0 and 1 cast the host to
 * the business and client info screens, and other kinds cast it to the items info screen, so the
 * host must match the kind.
 */
package com.cyveria.invoice.activity.input;

import android.view.MotionEvent;
import android.view.View;

public final class TrackingTouchListener implements View.OnTouchListener {
    public final int kind;
    public final BaseDocumentChildActivity activity;
    /**
     * A mutable one-element latch owned by the caller; only index 0 is read or written.
     */
    public final boolean[] flags;
    public final String value;

    public TrackingTouchListener(BaseDocumentChildActivity activity, boolean[] flags, String value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.flags = flags;
        this.value = value;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        String value = this.value;
        boolean[] flags = this.flags;
        BaseDocumentChildActivity host = this.activity;
        switch (kind) {
            case 0:
                {
                    BaseDocumentChildActivity activity = (InputBusinessInfoActivity) host;
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !flags[0]) {
                        activity.createDocumentParams().recordEdited(value);
                        flags[0] = true;
                    }
                    // Returning false leaves the touch unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            case 1:
                {
                    BaseDocumentChildActivity activity = (InputClientInfoActivity) host;
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !flags[0]) {
                        activity.createDocumentParams().recordEdited(value);
                        flags[0] = true;
                    }
                    return false;
                }
            default:
                {
                    BaseDocumentChildActivity activity = (InputItemsInfoActivity) host;
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !flags[0]) {
                        activity.createDocumentParams().recordEdited(value);
                        flags[0] = true;
                    }
                    return false;
                }
        }
    }
}
