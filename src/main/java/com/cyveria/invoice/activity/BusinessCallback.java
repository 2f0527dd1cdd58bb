package com.cyveria.invoice.activity;

/**
 * Runs on the main thread once a business delete is written: posts event 307, as a business save
 * does, so the company list and the drawer reload.
 */
public final class BusinessCallback implements Runnable {
    public final int kind;
    public final androidx.work.impl.model.e_2 holder;

    public BusinessCallback(int kind, androidx.work.impl.model.e_2 holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Every run posts the event, so running twice reloads the list and drawer twice.
        events.EventLogger.postEvent(307);
    }
}
