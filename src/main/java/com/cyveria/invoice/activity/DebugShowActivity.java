/*
 * A debug screen that connects a Play Billing client and shows results in six text views backed by
 * six string buffers. initView binds the views, builds the client with a purchases listener and
 * starts the connection, whose setup callbacks go to BillingSetupListener. acknowledge sends an
 * acknowledgement only for purchases that are not yet acknowledged, and postUpdate posts a task to
 * the main thread.
 */
package com.cyveria.invoice.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;

import app.analytics.ExportErrorRunnable;
import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class DebugShowActivity extends BaseActivity {
    public BillingClient billingClient;
    public View loadingView;
    public TextView textView1;
    public TextView textView2;
    public TextView textView3;
    public TextView textView4;
    public TextView textView5;
    public TextView textView6;
    /**
     * Each buffer pairs with the text view of the same number; the aliases below point at buffers
     * 1, 4, 3, 5 and 6, and buffer2 has no alias.
     */
    public final StringBuffer buffer1 = new StringBuffer();
    public final StringBuffer buffer2 = new StringBuffer();
    public final StringBuffer buffer3 = new StringBuffer();
    public final StringBuffer buffer4 = new StringBuffer();
    public final StringBuffer buffer5 = new StringBuffer();
    public final StringBuffer buffer6 = new StringBuffer();
    /** The billing listeners' names for the buffers: setup, purchases, subscription and in-app history, updates. */
    public final StringBuffer log = buffer1, queryLog = buffer4, subsLog = buffer3, inAppLog = buffer5, updateLog = buffer6;

    @Override
    public int getResID() {
        return R.layout.activity_debug_show;
    }

    @Override
    public void initView(View view) {
        ToolbarView toolbar = (ToolbarView) findViewById(R.id.toolbar);
        toolbar.setToolbarTitle("Billing Test Mode");

        toolbar.setOnToolbarClickListener(new DebugShowToolbarListener(this));

        loadingView = findViewById(R.id.debug_show_loading);
        textView1 = (TextView) findViewById(R.id.debug_show_text1);
        textView2 = (TextView) findViewById(R.id.debug_show_text2);
        textView3 = (TextView) findViewById(R.id.debug_show_text3);
        textView4 = (TextView) findViewById(R.id.debug_show_text4);
        textView5 = (TextView) findViewById(R.id.debug_show_text5);
        textView6 = (TextView) findViewById(R.id.debug_show_text6);

        // The billing library requires enablePendingPurchases before build; the listener receives
        // purchase updates.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(new ActivityCallbackHandler(2, this)).build();
        // Connects asynchronously; the result of the setup arrives in BillingSetupListener.
        billingClient.startConnection(new BillingSetupListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onEvent(EventMessage msg) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public final BackNavigationMode resolveBackNavigationMode() {
        // Back uses the system's own navigation instead of a custom handler.
        return BackNavigationMode.SYSTEM;
    }

    public static void acknowledge(DebugShowActivity activity, Purchase purchase) {
        try {
            // Only unacknowledged purchases are sent, identified by their purchase token.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                activity.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeListener(29));
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void postUpdate(DebugShowActivity activity) {
        // Runs an ExportErrorRunnable on the main thread after the messages already queued there.
        App.instance.mainHandler.post(new ExportErrorRunnable(3));
    }
}
