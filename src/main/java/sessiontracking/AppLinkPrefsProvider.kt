/*
 * Function object that, on each call, opens the Facebook SDK app-link shared preferences in
 * private mode from the SDK's application context.
 */
package sessiontracking

import android.content.Context
import kotlin.jvm.functions.Function0 as NoArgAction
import com.facebook.FacebookSdk
import kotlin.jvm.internal.Lambda

class AppLinkPrefsProvider(colCount: Int) : Lambda<Any>(colCount), NoArgAction<Any> {

    companion object {
        /**
         * The class keeps no state, so this single zero-arity instance serves every caller.
         */
        @JvmField
        val instance = AppLinkPrefsProvider(0)
    }

    override fun invoke(): Any {
        return FacebookSdk.getApplicationContext()
            .getSharedPreferences(
                "com.facebook.sdk.APPLINK_INFO",
                Context.MODE_PRIVATE
            )
    }
}
