// Stand-in for facebook-login's StartActivityDelegate: Kotlin-internal in the served version, so it can't be implemented here.
package app.callback

import android.app.Activity
import android.content.Intent

interface StartActivityDelegate {
    val activityContext: Activity?
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
