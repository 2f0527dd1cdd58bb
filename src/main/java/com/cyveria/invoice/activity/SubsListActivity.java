/*
 * Subscription list screen with a vertical RecyclerView backed by a MultiTypeAdapter, a hidden
 * title and a cancel entry. At setup, a mode 0 SubsLoadTask is queued on the app's cached pool at
 * once. A mode 1 task is posted to the main handler one second later. onResume posts another
 * delayed mode 1 task, and event 106 queues mode 0 again. A BillingManager is created once per
 * activity and is disconnected and cleared in onDestroy.
 */
package com.cyveria.invoice.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.billing.BillingManager;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.MultiTypeAdapter;
import analytics.Analytics;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import analytics.Analytics;

public class SubsListActivity extends BaseActivity {
    public MultiTypeAdapter adapter;
    public BillingManager billingManager;
    public View titleView, cancelView;

    @Override
    public int getResID() {
        return R.layout.activity_subs_list;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.setting_subscription);
        toolbar.setOnToolbarClickListener(new listener.ToolbarClickListener(this));

        RecyclerView recyclerView = this.findViewById(R.id.subs_recyclerview);
        adapter = new MultiTypeAdapter(5);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.instance, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter's listener is set after the adapter is attached; AcknowledgeListener gets
        // the constant 3.
        adapter.listener = new AcknowledgeListener(3);

        titleView = findViewById(R.id.subs_title);
        // The title starts hidden.
        titleView.setVisibility(View.GONE);
        cancelView = findViewById(R.id.subs_cancel);
        // The cancel view uses ActionClickListener2 in mode 3.
        cancelView.setOnClickListener(new ActionClickListener2(this, 3));

        App.instance.cachedPool.execute(new SubsLoadTask(this, 0));

        // The null check keeps a single BillingManager per activity instance. onDestroy nulls it
        // after disconnecting.
        if (billingManager == null) {
            billingManager = new BillingManager(this);
        }

        // Posted through the main handler, so this mode 1 task runs on the main thread about 1000
        // ms after setup.
        App.instance.mainHandler.postDelayed(new SubsLoadTask(SubsListActivity.this, 1), 1000);

        Analytics analyticsHolder = Analytics.instance;
        Analytics.getInstance().logEvent("subscription_main_show");
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        // Sizes the status bar placeholder to the real status bar height so the content starts
        // below it.
        ViewGroup.LayoutParams layoutParams = statusbarHolder.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.instance.mainHandler.postDelayed(new SubsLoadTask(SubsListActivity.this, 1), 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingManager != null) {
            // Disconnecting and then nulling means a repeated call skips the disconnect.
            billingManager.disconnectClient();
            billingManager = null;
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        if (msg.id == 106) {
            // Event 106 starts a fresh mode 0 load on the background pool.
            App.instance.cachedPool.execute(new SubsLoadTask(this, 0));
        }
    }
}
