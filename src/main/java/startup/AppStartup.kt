package startup

import android.preference.PreferenceManager
import com.cyveria.invoice.App

/**
 * Start-up bookkeeping that App.onCreate runs on every process start: counts the app open, which
 * the preferences only read ("app_open_count"), and stamps its time.
 */
object AppStartup {
    @JvmStatic
    fun run() {
        val prefs = App.instance.userPrefs
        // Stores one more than the count read now, so each process start adds exactly one.
        PreferenceManager.getDefaultSharedPreferences(App.instance).edit()
            .putInt("app_open_count", prefs.openCount + 1).apply()
        prefs.appOpenTime = System.currentTimeMillis()
    }
}
