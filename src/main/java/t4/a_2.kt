@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package t4

import com.facebook.appevents.codeless.CodelessManager

/**
 * Kind 1: the codeless session check for the app id in target. The caller has already claimed the
 * check flag, so it is released for the library's own check, which claims it again and runs.
 */
class a_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        // Without this reset, the library's check would find the flag already claimed. target must
        // be a String or null.
        CodelessManager.isCheckingSession = false
        CodelessManager.checkCodelessSession(target as String?)
    }
}
