/*
 * Pairs a Runnable with an enabled flag that starts as true.
 */
package com.cyveria.invoice.util;

public final class PendingTask {
    public final Runnable task;
    public boolean enabled;

    public PendingTask(Runnable task) {
        this.task = task;
        this.enabled = true;
    }
}
