/*
 * Runnable with two modes chosen by kind. Kind 0 stamps the session, schedules a kind-1 copy after
 * the session timeout when no activity is in the foreground, logs time spent on the activity, and
 * persists the session. Kind 1 is that delayed task: if there is still no foreground activity, it
 * logs a deactivation and drops the session from disk and memory. It then always clears the
 * scheduled future. Both modes share state through ActivityLifecycleTracker, with currentFuture
 * guarded by currentFutureLock.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package sessiontracking

import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.AutomaticAnalyticsLogger
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager
import java.util.concurrent.TimeUnit

class SessionTimeoutTask(
    private val kind: Int,
    private val activityName: String,
    private val timestampMillis: Long
) : Runnable {

    private fun updateSessionOnResume() {

        // Ensures a session exists so the timestamp, disk write and later deactivation have one to
        // act on.
        if (ActivityLifecycleTracker.currentSession == null) {
            ActivityLifecycleTracker.currentSession = SessionInfo(timestampMillis, null)
        }

        if (ActivityLifecycleTracker.currentSession != null) {
            ActivityLifecycleTracker.currentSession!!.sessionLastEventTime = timestampMillis
        }

        var currentActivityAppearTime: Long = 0
        // The foreground count can change before the scheduled task runs, which is why kind 1
        // checks it again.
        if (ActivityLifecycleTracker.foregroundActivityCount.get() <= 0) {
            val runnable = SessionTimeoutTask(1, activityName, timestampMillis)

            // The lock guards currentFuture, which the kind-1 path later sets to null.
            synchronized(ActivityLifecycleTracker.currentFutureLock) {
                ActivityLifecycleTracker.currentFuture = ActivityLifecycleTracker.singleThreadExecutor.schedule(
                    runnable,
                    run {
                        // Delay in seconds, taken from cached app settings or the SDK default.
                        val settings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(
                            FacebookSdk.getApplicationId()
                        )
                        if (settings == null) {
                            Constants.getDefaultAppEventsSessionTimeoutInSeconds()
                        } else settings.sessionTimeoutInSeconds
                    }.toLong(),
                    TimeUnit.SECONDS
                )
            }
        }
        val j = ActivityLifecycleTracker.currentActivityAppearTime
        if (j > 0) {
            // Whole seconds by integer division: appearing at 10000 ms and ending at 15500 ms
            // gives 5. A non-positive appear time leaves 0.
            currentActivityAppearTime = (timestampMillis - j) / 1000
        }
        AutomaticAnalyticsLogger.logActivityTimeSpentEvent(
            activityName,
            currentActivityAppearTime
        )
        if (ActivityLifecycleTracker.currentSession != null) {
            ActivityLifecycleTracker.currentSession!!.writeSessionToDisk()
        }
    }

    override fun run() {
        when (kind) {
            0 -> updateSessionOnResume()
            else -> {
                if (ActivityLifecycleTracker.currentSession == null) {
                    ActivityLifecycleTracker.currentSession = SessionInfo(timestampMillis, null)
                }
                // An activity may have come to the foreground during the delay, in which case the
                // session is kept.
                if (ActivityLifecycleTracker.foregroundActivityCount.get() <= 0) {
                    SessionLogger.logDeactivateApp(
                        activityName,
                        ActivityLifecycleTracker.currentSession,
                        ActivityLifecycleTracker.appId
                    )
                    // Clearing both disk and memory makes the next activation start a new session.
                    SessionInfo.clearSavedSessionFromDisk()
                    ActivityLifecycleTracker.currentSession = null
                }
                // Cleared whether or not the session ended, marking that no timeout is pending.
                synchronized(ActivityLifecycleTracker.currentFutureLock) { ActivityLifecycleTracker.currentFuture = null }
            }
        }
    }
}
