/*
 * One click listener serves several buttons on the invite screen, and the mode fixed at
 * construction picks the action. Modes 0 and 1 copy or share the activity's linkStr. Every other
 * mode logs the same rewards-click analytics event and then starts a purchase through the
 * activity's billingManager. Only the product id and two paired values differ between those
 * purchases.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import analytics.Analytics;

import com.cyveria.invoice.billing.BillingManager;

import analytics.Analytics;

public final class InviteRewardClickListener implements View.OnClickListener {
    public final int mode;
    public final InviteFriendsActivity activity;

    public InviteRewardClickListener(InviteFriendsActivity inviteFriendsActivity, int mode) {
        this.mode = mode;
        this.activity = inviteFriendsActivity;
    }

    @Override
    public final void onClick(View view) {
        InviteFriendsActivity inviteFriendsActivity = this.activity;
        // Mode 0 copies the link and mode 1 shares it. Modes 2 and 3 start the "ref30" and "ref50"
        // purchases. Any other value, negative ones included, falls to the default and starts
        // "ref70".
        switch (this.mode) {
            case 0:
                inviteFriendsActivity.copyLinkToClipboard(inviteFriendsActivity, inviteFriendsActivity.linkStr);
                break;
            case 1:
                inviteFriendsActivity.shareLink(inviteFriendsActivity, inviteFriendsActivity.linkStr);
                break;
            case 2: {
                int noFlagValue = InviteFriendsActivity.NO_FLAG_VALUE;
                Analytics appState = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("refer_page_rewards_click");
                BillingManager billingManager = inviteFriendsActivity.billingManager;
                // If the billing manager has not been set on the activity, the click still logs
                // the analytics event but starts no purchase.
                if (billingManager != null) {
                    billingManager.startPurchase("ref30", 6, "InviteFriends", 60, "InviteFriends", "30", "normal", 0L);
                    break;
                }
                break;
            }
            case 3: {
                int noFlagValue = InviteFriendsActivity.NO_FLAG_VALUE;
                Analytics appState = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("refer_page_rewards_click");
                BillingManager billingManager = inviteFriendsActivity.billingManager;
                if (billingManager != null) {
                    billingManager.startPurchase("ref50", 27, "InviteFriends", 60, "InviteFriends", "50", "normal", 0L);
                    break;
                }
                break;
            }
            // The default branch is the third reward option, so a mode outside 0 to 3 silently
            // behaves like the "ref70" button.
            default: {
                int noFlagValue = InviteFriendsActivity.NO_FLAG_VALUE;
                Analytics appState = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("refer_page_rewards_click");
                BillingManager billingManager = inviteFriendsActivity.billingManager;
                if (billingManager != null) {
                    billingManager.startPurchase("ref70", 12, "InviteFriends", 60, "InviteFriends", "70", "normal", 0L);
                    break;
                }
                break;
            }
        }
    }
}
