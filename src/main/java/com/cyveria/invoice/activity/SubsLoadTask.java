/*
 * Three instances chain through this one class: a kind 1 task hands a kind 0 task to the shared
 * cached pool, which decodes the stored JSON and posts a kind 2 task carrying the list to the UI
 * thread through runOnUiThread. Only the kind 2 task touches the activity's views.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.model.PurchaseData;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Subscription list loading: kind 0 reads the stored subscription purchases off the main thread, kind 1 (posted after
 * the billing client had time to refresh them) reloads, kind 2 shows the loaded list.
 */
public final class SubsLoadTask implements Runnable {
    public final SubsListActivity activity;
    public final int kind;
    /**
     * Set only on kind 2 tasks, by the kind 0 task before posting; never null there, since missing
     * JSON becomes an empty list.
     */
    public ArrayList<PurchaseData> purchases;

    public SubsLoadTask(SubsListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                String json = App.instance.userPrefs.getSubPurchaseJson();
                // Empty or absent JSON skips Gson; a JSON null literal also decodes to null, and
                // both end as an empty list below.
                ArrayList<PurchaseData> list = TextUtils.isEmpty(json) ? null
                        : new Gson().fromJson(json, new SubsListActivityClosure4x1().getType());
                SubsLoadTask show = new SubsLoadTask(activity, 2);
                show.purchases = list != null ? list : new ArrayList<>();
                activity.runOnUiThread(show);
                break;
            }
            case 1:
                App.instance.cachedPool.execute(new SubsLoadTask(activity, 0));
                break;
            default:
                // A task that arrives after the screen began finishing is dropped, so a closing
                // screen's adapter is not refilled.
                if (activity.isFinishing()) return;
                activity.adapter.setData(purchases);
                activity.titleView.setVisibility(purchases.isEmpty() ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
