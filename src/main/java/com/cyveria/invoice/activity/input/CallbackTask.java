package com.cyveria.invoice.activity.input;

/**
 * Runs on the main thread once a business delete is written: posts event 307, as a business save
 * does, so the company list and the drawer reload, then closes the business screen the callback
 * holds.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final com.google.common.reflect.m_2 holder;

    public CallbackTask(int kind, com.google.common.reflect.m_2 holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void run() {
        // Event 307 goes out first, then the screen finishes; kind plays no part in either.
        events.EventLogger.postEvent(307);
        ((InputBusinessInfoActivity) holder.n).finish();
    }
}
