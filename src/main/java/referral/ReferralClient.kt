package referral

import com.cyveria.invoice.billing.BillingHelper
import com.google.android.material.bottomsheet.j_2
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query

/** c: the database root, n: this user's id, p: this user's referrals, o: the listener on them. */
class ReferralClient(@JvmField val c: Any, @JvmField val n: String) {
    @JvmField
    var o: Any? = null

    @JvmField
    var p: Any? = null

    /** Stops listening for referrals. */
    fun c() {
        // The listener is removed from the same query it was added to, the one held in p.
        val listener = o as ChildEventListener?
        if (listener != null) {
            (p as Query?)?.removeEventListener(listener)
        }
        // Both fields are cleared even when nothing was listening, so c() can be called twice.
        o = null
        p = null
    }

    /** Reads how many friends joined through this user's invite; [callback] gets -1 when that fails. */
    fun f(callback: j_2) {
        (c as DatabaseReference).child("referrals").child(n).get()
            .addOnSuccessListener { callback.a(it.childrenCount) }
            .addOnFailureListener(BillingHelper(14, callback))
    }
}
