/*
 * Reads and writes private static fields of the Facebook SDK's ActivityLifecycleTracker through
 * reflection. Session code here can then share the tracker's own session, pending future, lock,
 * executor and timing. Each access looks its field up again by name. get(null) and set(null) work
 * because these fields are static, so the receiver is never used.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package sessiontracking

import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.SessionInfo
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicInteger

// ActivityLifecycleTracker's session state, private in facebook-core, for the session tasks.
private fun field(name: String) = ActivityLifecycleTracker::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * The setter writes straight into the tracker's field, so the SDK's own code sees the replaced
 * session too.
 */
internal var ActivityLifecycleTracker.currentSession: SessionInfo?
    get() = field("currentSession").get(null) as SessionInfo?
    set(value) = field("currentSession").set(null, value)

internal var ActivityLifecycleTracker.currentFuture: ScheduledFuture<*>?
    get() = field("currentFuture").get(null) as ScheduledFuture<*>?
    set(value) = field("currentFuture").set(null, value)

internal val ActivityLifecycleTracker.appId: String? get() = field("appId").get(null) as String?
internal val ActivityLifecycleTracker.foregroundActivityCount: AtomicInteger get() = field("foregroundActivityCount").get(null) as AtomicInteger
/**
 * Returns the tracker's own lock object, so synchronizing on it here excludes the tracker's code
 * that locks the same object.
 */
internal val ActivityLifecycleTracker.currentFutureLock: Any get() = field("currentFutureLock").get(null)
internal val ActivityLifecycleTracker.singleThreadExecutor: ScheduledExecutorService get() = field("singleThreadExecutor").get(null) as ScheduledExecutorService
/**
 * The stored value is boxed and is unboxed through the cast to Long.
 */
internal val ActivityLifecycleTracker.currentActivityAppearTime: Long get() = field("currentActivityAppearTime").get(null) as Long
