package helpers

import android.app.Activity
import com.cyveria.invoice.billing.BillingManager
import com.cyveria.invoice.view.VipRetentionDialog

/** The limited paywall's exit offer. */
object DialogHelper {

    /**
     * Shows the retention offer when the user leaves: claiming buys the offer under the plan code
     * given for it ([yearCode] for the year plan, [lifetimeCode] for the lifetime plan, [defaultCode]
     * otherwise) with the page's tracking values; closing the offer runs [onDone].
     */
    fun showLimitedExitDialog(
        activity: Activity, manager: BillingManager?, defaultCode: Int, yearCode: Int, lifetimeCode: Int,
        source: String, from: Int, suffix: String, info: String?, onDone: Runnable
    ) {
        val retention = VipRetentionDialog()
        retention.show(activity, source, object : VipRetentionDialog.OnActionListener {
            override fun onClaimOffer(chooseType: Int) {
                // -1 means no plan was chosen; without a billing manager the claim is dropped with
                // no purchase.
                if (manager == null || chooseType == -1) return
                // When yearInfo or lifetimeInfo is missing, its branch never matches, so the
                // choice falls through to defaultCode.
                val code = when (chooseType) {
                    retention.yearInfo?.id -> yearCode
                    retention.lifetimeInfo?.id -> lifetimeCode
                    else -> defaultCode
                }
                // The purchase is started under the "limited_exit" source, whichever plan was
                // chosen.
                manager.startPurchase("limited_exit", code, source, from, suffix, info, null, 0L)
            }

            override fun onDismiss() {
                onDone.run()
            }
        })
    }
}
