/*
 * Logs the user out through the given LoginManager when any dialog button is pressed, since the
 * dialog and which arguments are ignored.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package login.tooltip

import android.content.DialogInterface
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton

/** DialogInterface click listener to log the user out on a dialog button click */
class LogoutClickListener(
    val loginManager: LoginManager
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The logout is skipped once LoginButton.LoginClickListener is flagged as crashing.
        // Otherwise any throwable from logOut goes to the handler instead of propagating.
        if (CrashShieldHandler.isObjectCrashing(LoginButton.LoginClickListener::class.java)) return
        try {
            loginManager.logOut()
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, LoginButton.LoginClickListener::class.java)
        }
    }
}
