/*
 * Serves one of two roles, depending on the constructor. It is either a property delegate that
 * reads and writes a Long in SharedPreferences, or a scheduler that runs a PendingTask once at
 * once and then repeatedly on a single background thread. The same two fields hold the preferences
 * and key in delegate mode, but the pending task and executor in scheduler mode. An instance
 * should therefore be used only in the role its constructor set up. start always calls stop first,
 * so any previous executor is shut down before a new one is created.
 */
package com.cyveria.invoice.util

import android.content.SharedPreferences
import android.util.Log
import com.cyveria.invoice.activity.input.ExportDoneRunnable
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class FastingReminderScheduler {

    // Holds the preferences when used as a delegate, or the pending task while scheduling
    var pref: Any? = null
    // Holds the preference key when used as a delegate, or the running executor while scheduling
    var keyOrExecutor: Any? = null

    /**
     * In delegate mode, interval also serves as the default returned when the key is absent.
     */
    constructor(interval: Long, store: SharedPreferences, name: String?) {
        keyOrExecutor = name
        intervalMs = interval
        pref = store
    }

    /**
     * In scheduler mode, interval is the delay in milliseconds between the end of one run and the
     * start of the next.
     */
    constructor(interval: Long) {
        intervalMs = interval
    }

    fun start(pending: PendingTask) {
        stop()
        // Keeping the task in pref lets a later stop disable it.
        pref = pending
        keyOrExecutor = Executors.newSingleThreadScheduledExecutor()
        Log.e("FastingReminderService", "beginEx: ${keyOrExecutor as ScheduledExecutorService?}")

        val exec = keyOrExecutor as ScheduledExecutorService?
        if (exec == null) return

        val nowMs = System.currentTimeMillis()
        // This is the milliseconds elapsed in the current second, always 0 to 999. For nowMs 12345
        // it is 12345 - 12000 = 345, which becomes the first scheduled delay.
        val delay = nowMs - (nowMs / 1000L) * 1000L

        // The task runs once, synchronously on the calling thread, before anything is scheduled. A
        // null task skips this step.
        pending.task?.let { runnable ->
            runnable.run()
            Log.e("FastingReminderService", "beginEx run ${runnable.toString()}")
        }

        (keyOrExecutor as ScheduledExecutorService?)?.let {
            try {
                // Exceptions from scheduling, such as a rejection by a shut-down executor, are
                // swallowed, so start does not throw here.
                if (!it.isTerminated) {
                    val exec2 = keyOrExecutor as ScheduledExecutorService
                    // The repeating runnable reaches the pending task only through a
                    // WeakReference, not through a strong field.
                    exec2.scheduleWithFixedDelay(
                        ExportDoneRunnable().apply { target = WeakReference(pending) },
                        delay,
                        intervalMs,
                        TimeUnit.MILLISECONDS
                    )
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Disables the current task and interrupts the executor, swallowing any error. pref still
     * holds the task afterwards; only the executor reference is cleared.
     */
    fun stop() {
        try {
            (pref as PendingTask?)?.enabled = false
            (keyOrExecutor as ScheduledExecutorService?)?.shutdownNow()
            keyOrExecutor = null
        } catch (_: Exception) {
        }
    }

    operator fun getValue(thisRef: Any, property: kotlin.reflect.KProperty<*>): Any {
        // Returns the stored Long, or intervalMs when the key has never been written.
        return (pref as SharedPreferences).getLong(keyOrExecutor as String, intervalMs)
    }

    operator fun setValue(thisRef: Any, property: kotlin.reflect.KProperty<*>, value: Any?) {
        // Any Number is accepted and truncated by toLong, so 2.9 is stored as 2. apply writes the
        // change asynchronously.
        val numeric = value as Number
        (pref as SharedPreferences).edit().putLong(keyOrExecutor as String, numeric.toLong()).apply()
    }

    val intervalMs: Long
}
