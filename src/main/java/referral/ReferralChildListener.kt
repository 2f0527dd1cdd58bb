/*
 * Attached to this user's referral entries. Firebase calls onChildAdded once for each child
 * already there and again for each new one, so the isRewardedA flag is what keeps a friend from
 * being counted a second time.
 */
package referral

import android.util.Log
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.cyveria.invoice.App
import com.cyveria.invoice.referrer.ReferralData

/** Counts each friend who installed through this user's invite once, marking the entry rewarded. */
class ReferralChildListener(kind: Int, private val client: ReferralClient) : ChildEventListener {
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // A snapshot with no value gives null and is skipped.
        val data = snapshot.getValue(ReferralData::class.java) ?: return
        if (data.isRewardedA) return
        Log.e("ReferrerA", "referral from ${snapshot.key}")
        // The count is raised locally before the entry is marked rewarded through the reference
        // the client holds in p. p must already be a DatabaseReference.
        App.instance.userPrefs.referrerCount = App.instance.userPrefs.referrerCount + 1
        (client.p as DatabaseReference).child(snapshot.key!!).setValue(data.copy(isRewardedA = true))
    }

    /**
     * Only additions count. Changes, removals, moves and cancellation are ignored.
     */
    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {}

    override fun onChildRemoved(snapshot: DataSnapshot) {}

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

    override fun onCancelled(error: DatabaseError) {}
}
