/*
 * Routes taps from several screens through one listener. The action number given at construction
 * picks a branch, and that branch casts the stored BaseActivity to the screen it expects. Action 3
 * leads from the subscription list to the cancel-reason screen, action 2 leads from there to the
 * confirm screen, and action 1 on the confirm screen opens an external subscription page. Each of
 * these steps logs analytics events. Action 0 closes the invite screen, and any other number opens
 * feedback from the sync screen.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;

import analytics.Analytics;
import app.analytics.AppPreferences;
import analytics.Analytics;
import events.EventLogger;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick and must match the real type of activity; each branch casts it,
     * and a mismatch throws ClassCastException.
     */
    public final int action;
    public final BaseActivity activity;

    public ActionClickListener2(BaseActivity activity, int id) {
        this.action = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Uri uri;
        switch(this.action) {
            case 0:
                ((InviteFriendsActivity)this.activity).finish();
                break;
            case 1: {
                // A stored method of 2 opens the account subscriptions page first and falls back
                // to the help article. Any other value tries the same two pages in the reverse
                // order.
                long subscriptionMethod = AppPreferences.getLong("subscription_method");
                SubsCancelConfirmActivity confirmActivity = (SubsCancelConfirmActivity)this.activity;
                if (subscriptionMethod == 2L) {
                    // startActivity throws when no app can handle the VIEW intent, so the catch
                    // tries the other page. The cannot-open event is sent only when both attempts
                    // fail.
                    try {
                        uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                        confirmActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Exception e) {
                        try {
                            uri = Uri.parse("https://support.google.com/googleplay/answer/7018481");
                            confirmActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (Exception e1) {
                            Analytics holder = Analytics.instance;
                            Analytics.getInstance();
                            Analytics.sendEvent("subscription_cancel_can_not_open");
                        }
                    }
                } else {
                    try {
                        uri = Uri.parse("https://support.google.com/googleplay/answer/7018481");
                        confirmActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (Exception e) {
                        try {
                            uri = Uri.parse("https://play.google.com/store/account/subscriptions");
                            confirmActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (Exception e1) {
                            Analytics holder = Analytics.instance;
                            Analytics.getInstance();
                            Analytics.sendEvent("subscription_cancel_can_not_open");
                        }
                    }
                }
                // Reached whether or not either page opened, so the final-cancel events record the
                // tap and not a successful open.
                Analytics holder = Analytics.instance;
                Analytics.getInstance().logEvent("subscription_cancel_final_cancel");
                EventLogger.logEvent(313);
                break;
            }
            case 2: {
                SubsCancelReasonActivity reasonActivity = (SubsCancelReasonActivity)this.activity;
                reasonActivity.startActivity(new Intent(reasonActivity, SubsCancelConfirmActivity.class));
                Analytics holder = Analytics.instance;
                Analytics.getInstance().logEvent("subscription_cancel_q_c");
                // A second event carries the chosen reason, so a selectedReason of 3 gives the
                // name subscription_cancel_q_c_3.
                StringBuilder eventName = new StringBuilder("subscription_cancel_q_c_");
                eventName.append(reasonActivity.selectedReason);
                Analytics.getInstance().logEvent(eventName.toString());
                break;
            }
            case 3: {
                Analytics holder = Analytics.instance;
                Analytics.getInstance().logEvent("subscription_cancel");
                SubsListActivity listActivity = (SubsListActivity)this.activity;
                listActivity.startActivity(new Intent(listActivity, SubsCancelReasonActivity.class));
                break;
            }
            // Every action number outside 0 to 3 ends up here, so for those numbers the activity
            // must be a SyncActivity.
            default: {
                boolean autoSyncEnabled = SyncActivity.AUTO_SYNC_FEATURE_ENABLED;
                SyncActivity syncActivity = (SyncActivity)this.activity;
                syncActivity.trackEvent("sync_page_feedback");
                CommonUtils.openFeedback(syncActivity, "sync");
                break;
            }
        }

    }
}
