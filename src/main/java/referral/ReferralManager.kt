/*
 * The referral client is created on the first request, bound to the database root and the stored
 * user id. That same client is returned on every later call.
 */
package referral

import com.google.firebase.database.FirebaseDatabase
import com.cyveria.invoice.App

/** Holds the one referral client of this install. */
class ReferralManager private constructor() {
    private var client: ReferralClient? = null

    /**
     * Synchronized so two threads asking at once cannot each build and store their own client.
     */
    @Synchronized
    fun getReferralClient(): ReferralClient =
        client ?: ReferralClient(FirebaseDatabase.getInstance().reference, App.instance.userPrefs.userID).also { client = it }

    companion object {
        @JvmStatic
        val instance = ReferralManager()
    }
}
