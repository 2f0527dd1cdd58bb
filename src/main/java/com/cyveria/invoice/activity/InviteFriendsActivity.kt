package com.cyveria.invoice.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.cyveria.invoice.App
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.billing.BillingManager
import com.cyveria.invoice.util.CommonUtils
import com.google.android.material.bottomsheet.DispatchingCallback
import com.google.android.material.bottomsheet.j_2
import invoice.invoicemaker.estimatemaker.billingapp.R
import referral.ReferralManager

/**
 * Refer a friend: the invite link (the store listing with this user's id as install referrer), the
 * number of friends who joined through it, and the ref30, ref50 and ref70 offers, open from 1, 2 and
 * 3 friends to users who are not pro.
 */
class InviteFriendsActivity : BaseActivity() {
    @JvmField
    var linkStr = ""

    @JvmField
    var billingManager: BillingManager? = null

    private lateinit var countText: TextView
    private lateinit var rewards: List<View>

    override fun getResID(): Int = R.layout.activity_invite_friends

    override fun initView(view: View) {
        billingManager = BillingManager(this)
        // The user id is put into the link as the referrer parameter, as it stands and without
        // encoding.
        linkStr = "https://play.google.com/store/apps/details?id=$packageName&referrer=${App.instance.userPrefs.userID}"
        view.findViewById<TextView>(R.id.invite_link).text = linkStr
        countText = view.findViewById(R.id.invite_count)
        view.findViewById<View>(R.id.invite_back).setOnClickListener(ActionClickListener2(this, 0))
        view.findViewById<View>(R.id.invite_copy).setOnClickListener(InviteRewardClickListener(this, 0))
        view.findViewById<View>(R.id.invite_share).setOnClickListener(InviteRewardClickListener(this, 1))
        // The rewards get listener kinds 2, 3 and 4 in this order; kinds 0 and 1 are copy and
        // share.
        rewards = listOf(R.id.invite_reward30, R.id.invite_reward50, R.id.invite_reward70).mapIndexed { index, id ->
            view.findViewById<View>(id).also { it.setOnClickListener(InviteRewardClickListener(this, index + 2)) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Drawn from the stored count first, before the fresh count arrives.
        refreshRewards()
        // The stored count is read again from the database; j_2 redraws this screen when it arrives.
        ReferralManager.instance.getReferralClient().f(j_2(14, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects the client created in initView; the safe call covers a screen destroyed
        // before initView ran.
        billingManager?.disconnectClient()
    }

    fun refreshRewards() {
        val count = App.instance.userPrefs.referrerCount
        countText.text = count.toString()
        // Reward i needs more than i friends, so one friend opens the first and three open the
        // third. Pro users get none enabled.
        rewards.forEachIndexed { index, reward -> reward.isEnabled = count > index && !App.instance.isProUser() }
    }

    fun copyLinkToClipboard(context: Context, link: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Invite link" is only the label of the clip; the link itself is the copied text.
        clipboard.setPrimaryClip(ClipData.newPlainText("Invite link", link))
        CommonUtils.showToast(R.string.copy_success)
    }

    fun shareLink(context: Context, link: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)))
        // Runs as soon as the chooser is started, with the current time; nothing here waits for a
        // share to finish.
        DispatchingCallback(11, this).onDateSet(System.currentTimeMillis())
    }

    /** The main screen's refer dialog is not shown again once the link was shared. */
    fun markShared(time: Long) {
        App.instance.userPrefs.setReferSharedTime(time)
    }

    companion object {
        const val NO_FLAG_VALUE = 0
    }
}
