/*
 * Handles a click on an estimate row for MultiTypeAdapter. Action 0 opens the estimate's result
 * screen, and any other action shows the long-press dialog. Both paths get their controller by
 * casting the adapter's currencyData field to SearchInvoiceItemListener, and they do nothing when
 * it is null. Opening resets InvoiceManager's shared state to this estimate and then starts
 * EstimateResultActivity with the estimate as JSON.
 */
package app.invoice.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import analytics.Analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EstimateResultActivity;
import com.cyveria.invoice.activity.SearchInvoiceItemListener;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.DialogUtils;

import analytics.Analytics;

public final class EstimateClickListener implements View.OnClickListener {

    public final Estimate estimate;

    public final MultiTypeAdapter holder;

    public final int action;

    /**
     * Logs the long-press event, then opens the add-file dialog for the controller's activity. The
     * dialog gets a callback built from the controller and this estimate. The decor view passed
     * along is null when the activity or its window is missing.
     */
    private void showLongPressMenu(View view) {
        SearchInvoiceItemListener controller = (SearchInvoiceItemListener) this.holder.currencyData;
        if (controller != null) {
            Estimate estimate = this.estimate;
            Analytics analyticsHolder = Analytics.instance;
            Analytics.getInstance().logEvent("main_estimate_tab_longpress");
            androidx.work.impl.model.u_2 callback = new androidx.work.impl.model.u_2(12, controller, estimate);
            View decorView = null;
            Activity activity = controller.activity;
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    decorView = window.getDecorView();
                }
            }
            DialogUtils.showAddFileDialog(activity, decorView, callback, true);
        }
    }

    private void openResult(View view) {
        SearchInvoiceItemListener controller = (SearchInvoiceItemListener) this.holder.currencyData;
        if (controller != null) {
            // InvoiceManager is shared state: its invoice slot is emptied and this estimate stored
            // before the activity is started.
            InvoiceManager.getInstance().setInvoice(null);
            InvoiceManager.getInstance().setEstimateOrQuote(this.estimate, false);
            BaseActivity activity = controller.activity;
            Intent intent = new Intent(activity, EstimateResultActivity.class);
            // If Gson serialization or the first startActivity throws, the failure goes to
            // Crashlytics and the screen is started again without the JSON extra, so the click
            // still opens it.
            try {
                String json = new Gson().toJson(this.estimate);
                intent.putExtra("from", "home");
                intent.putExtra("code_bean_json", json);
                activity.startActivity(intent);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Estimate home to result " + e.getMessage()));
                Intent intent2 = new Intent(activity, EstimateResultActivity.class);
                intent2.putExtra("from", "home");
                activity.startActivity(intent2);
            }
            // The click event is logged on both paths, after the activity has been started.
            Analytics analyticsHolder = Analytics.instance;
            Analytics.getInstance().logEvent("main_estimate_tab_click");
        }
    }

    @Override
    public void onClick(View view) {
        // Every code other than 0 falls through to the menu, so an unknown code never opens the
        // result screen.
        switch (this.action) {
            case 0:
                openResult(view);
                return;
            default:
                showLongPressMenu(view);
                return;
        }
    }

    public EstimateClickListener(MultiTypeAdapter multiTypeAdapter, Estimate estimate, int i) {
        this.action = i;
        this.holder = multiTypeAdapter;
        this.estimate = estimate;
    }
}
