/*
 * Records an activity event into the session shared through ActivityLifecycleTracker. With no
 * session, it starts one and logs an app activation. Otherwise it compares this timestamp with the
 * session's last event time. A gap over the session timeout logs a deactivation for the old
 * session, then an activation, and starts a new one. A gap over one second only counts an
 * interruption. Every path then stamps the session with this timestamp and writes it to disk.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package sessiontracking

import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.Constants
import com.facebook.appevents.internal.SessionInfo
import com.facebook.appevents.internal.SessionLogger
import com.facebook.internal.FetchedAppSettingsManager

class SessionActivateTask(val timestamp: Long, val activityName: String, val appContext: Context) : Runnable {

    override fun run() {

        // Read before any change below, so the gap is measured against the previous event. It is
        // null when there is no session.
        val currentSessionGuid: Long? =
            if (ActivityLifecycleTracker.currentSession == null) {
                null
            } else {
                ActivityLifecycleTracker.currentSession!!.sessionLastEventTime
            }

        if (ActivityLifecycleTracker.currentSession == null) {
            ActivityLifecycleTracker.currentSession = SessionInfo(timestamp, null)
            SessionLogger.logActivateApp(
                activityName,
                null,
                ActivityLifecycleTracker.appId,
                appContext
            )
        } else if (currentSessionGuid != null) {
            // The gap is in milliseconds while the timeout is in seconds, hence the later
            // multiplication by 1000. With a 60 s timeout, a 90000 ms gap starts a new session,
            // 5000 ms counts an interruption and 800 ms does neither.
            val longInterval = timestamp - currentSessionGuid
            val settings = FetchedAppSettingsManager.getAppSettingsWithoutQuery(
                FacebookSdk.getApplicationId()
            )
            // Falls back to the SDK default when no app settings are cached.
            val sessionTimeout = if (settings == null) {
                Constants.getDefaultAppEventsSessionTimeoutInSeconds()
            } else {
                settings.sessionTimeoutInSeconds
            }

            //handle application deactivation logging
            if (longInterval > sessionTimeout * 1000) {
                // Deactivation is logged against the old session before it is replaced.
                SessionLogger.logDeactivateApp(
                    activityName,
                    ActivityLifecycleTracker.currentSession,
                    ActivityLifecycleTracker.appId
                )
                SessionLogger.logActivateApp(
                    activityName,
                    null,
                    ActivityLifecycleTracker.appId,
                    appContext
                )
                ActivityLifecycleTracker.currentSession = SessionInfo(timestamp, null)
            } else if (longInterval > 1000) {
                if (ActivityLifecycleTracker.currentSession != null) {
                    ActivityLifecycleTracker.currentSession!!.incrementInterruptionCount()
                }
            }
        }

        // Runs after every branch, so a freshly created session also gets this timestamp and is
        // persisted.
        if (ActivityLifecycleTracker.currentSession != null) {
            ActivityLifecycleTracker.currentSession!!.sessionLastEventTime = timestamp
        }
        if (ActivityLifecycleTracker.currentSession != null) {
            ActivityLifecycleTracker.currentSession!!.writeSessionToDisk()
        }
    }
}
