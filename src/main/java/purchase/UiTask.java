/*
 * A Runnable bound to one paywall and one kind. Each run reads the activity's billingHelper at
 * that moment, then switches on kind.
 */
package purchase;

import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.billing.VipBillingActivityAddLimited;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.CompletionListener;
import com.cyveria.invoice.util.DialogUtils;

import analytics.Analytics;
import app.analytics.MultiListener;

/**
 * Steps of VipBillingActivityAddLimited by kind: 1 and 2 redraw the prices after a billing event,
 * 3 reports a failed pending restore, 4 logs the template show event, 5 and 7 query the
 * subscriptions, 0 and 6 the one-time purchases.
 */
public final class UiTask implements Runnable {
    public final VipBillingActivityAddLimited activity;
    public final int kind;

    public UiTask(VipBillingActivityAddLimited activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BillingManager manager = activity.billingHelper;
        switch (kind) {
            case 1:
            case 2:
                activity.refreshPrices();
                return;
            case 3:
                // The dialog's completion opens the VIP page with source subscription.
                // waitingForVip is cleared as soon as the dialog is shown, not when it closes.
                DialogUtils.showRestoreFailedDialog(activity, new MultiListener(24), new CompletionListener() {
                    @Override
                    public void onDone() {
                        CommonUtils.openVipPage(activity, "subscription");
                    }
                });
                activity.waitingForVip = false;
                return;
            case 4:
                // The parameter joins sourceKey and info with a '#'. For example, sourceKey home
                // and info 2 give home#2.
                Analytics.getInstance().logEvent("vip_show_tem", "key_vip_show", activity.sourceKey + "#" + activity.info);
                return;
            case 5:
            case 7:
                // Nothing happens without a billing manager or an available network. Kinds 5 and 7
                // reconnect the client, while 0, 6 and any other kind not listed connect it.
                if (manager != null && CommonUtils.isNetworkAvailable()) {
                    manager.reconnectClient();
                }
                return;
            default:
                if (manager != null && CommonUtils.isNetworkAvailable()) {
                    manager.connectClient();
                }
        }
    }
}
