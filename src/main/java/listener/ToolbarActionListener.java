/*
 * A new VIP more menu is built on each click of the toolbar's right button. target must be the
 * paywall activity, and data must be the view the popup drops down from. Each of the three menu
 * actions logs its own analytics event before acting. Restore sets a pending flag on the activity
 * before calling the activity's own right-button handler with a null view. For kind 17, that flag
 * is waitingForVip, which UiTask kind 3 clears after showing the restore failed dialog.
 */
package listener;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.billing.VipBillingActivityAddLimited;
import com.cyveria.invoice.billing.VipBillingActivitySecond;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.PopVipRestore2;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;

/**
 * The more button of a paywall's toolbar (kind 17 VipBillingActivityAddLimited, 19
 * VipBillingActivitySecond) opens the VIP more menu below the toolbar: feedback, restore (which
 * marks the restore as pending so a failure is reported), help center.
 */
public final class ToolbarActionListener implements ToolbarView.OnToolbarRight1Click {
    public final int kind;
    public final Object target;
    public final Object data;

    public ToolbarActionListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onRight1Clicked(View v) {
        // target must be a BaseActivity. In onAction2 it must also be the paywall class matching
        // kind, because any kind other than 17 is cast to VipBillingActivitySecond.
        final BaseActivity activity = (BaseActivity) target;
        Analytics.getInstance().logEvent("vip_more_click");
        // The listener captures this activity, so each menu acts on the paywall that opened it.
        PopVipRestore2 restore = new PopVipRestore2(activity);
        restore.setOnActionClickListener(new PopVipRestore2.ActionClickListener() {
            @Override
            public void onAction1() {
                Analytics.getInstance().logEvent("vip_issue_click");
                CommonUtils.contactSupport(activity, "subscription");
            }

            @Override
            public void onAction2() {
                Analytics.getInstance().logEvent("vip_restore_click");
                // The flag is set before onRightClicked, so the restore that call starts is
                // already marked as pending.
                if (kind == 17) {
                    ((VipBillingActivityAddLimited) activity).waitingForVip = true;
                    ((VipBillingActivityAddLimited) activity).onRightClicked(null);
                } else {
                    ((VipBillingActivitySecond) activity).pendingRetry = true;
                    ((VipBillingActivitySecond) activity).onRightClicked(null);
                }
            }

            @Override
            public void onAction3() {
                Analytics.getInstance().logEvent("vip_faq_click");
                activity.startActivity(new Intent(activity, HelpCenterSubscriptionActivity.class));
            }
        });
        // Dropped below the anchor view in data with no offset, aligned to its end edge.
        restore.getPopupWindow().showAsDropDown((View) data, 0, 0, Gravity.END);
    }
}
