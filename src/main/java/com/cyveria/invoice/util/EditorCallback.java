package com.cyveria.invoice.util;

import ja.burhanrashid52.photoeditor.g_2;

/** Kind 14: a touch on an editor widget drops the helper boxes of the editor's widgets. */
public final class EditorCallback implements Runnable {
    public final int kind;
    public final Object target;

    public EditorCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Only kind 14 is handled; any other kind throws before target is cast, so a mismatched
        // target never reaches the cast.
        if (kind != 14) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((g_2) target).clearHelperBox();
    }
}
