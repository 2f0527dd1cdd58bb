package referral

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.Query

/** c: the database root, n: this user's id, p: this user's referrals, o: the listener on them. */
class ReferralClient(@JvmField val c: Any, @JvmField val n: String) {
    @JvmField
    var o: Any? = null

    @JvmField
    var p: Any? = null

    /** Stops listening for referrals. */
    fun c() {
        val listener = o as ChildEventListener?
        if (listener != null) {
            (p as Query?)?.removeEventListener(listener)
        }
        o = null
        p = null
    }
}
