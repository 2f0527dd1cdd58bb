/*
 * Handles actions on EstimateFragment's estimate list. Tapping the status opens a status dialog,
 * opening an estimate makes it current and starts the result screen, and the row's more button
 * shows a popup whose actions go to EstimateMoreActionListener, while other views open
 * multi-select. The three handlers with bodies return early when the fragment has no activity.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;

import app.invoice.ui.EstimateActionListener;
import analytics.Analytics;
import analytics.Analytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EstimateResultActivity;
import com.cyveria.invoice.activity.MultiSelectActivity;
import com.cyveria.invoice.activity.PaymentDeleteAction;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.HomeListPopMoreView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class EstimateListCallback implements EstimateActionListener {

    public final EstimateFragment fragment;

    public EstimateListCallback(EstimateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEstimateStatusChange(Estimate estimate, int position) {
        if (fragment.getActivity() == null) {
            return;
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_status");
        // The estimate's current status is mapped to an index for the dialog; the dialog's result
        // goes to a PaymentDeleteAction built with code 9 and the row position.
        int index = InvoiceManager.getInstance().estimateStatusToIndex(estimate.getStatus());
        DialogUtils.showStatusMarkDialog(fragment.getActivity(), index, new PaymentDeleteAction(this, estimate, position, 9));
    }

    @Override
    public void onEstimateOpen(Estimate estimate) {
        if (fragment.getActivity() == null) {
            return;
        }
        // The estimate is made current before the intent is built, so the fallback launch below,
        // which carries no JSON, still leaves it in InvoiceManager.
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(estimate,false);
        Intent intent = new Intent(fragment.getActivity(), EstimateResultActivity.class);
        try {
            String json = new Gson().toJson(estimate);
            intent.putExtra("from", "home");
            intent.putExtra("code_bean_json", json);
            fragment.startActivity(intent);
        } catch (Exception e) {
            // Any exception from serialising or launching is reported to Crashlytics with its
            // message, then the screen is started again with only the from extra.
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Estimate home to result " + e.getMessage()));
            Intent intent1 = new Intent(fragment.getActivity(), EstimateResultActivity.class);
            intent1.putExtra("from", "home");
            fragment.startActivity(intent1);
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_click");
    }

    @Override
    public void showItemMenu(View view, final Estimate estimate) {
        if (fragment.getActivity() == null) {
            return;
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_estimate_tab_longpress");

        // Only one branch runs: any view other than the more button opens multi-select with type 1
        // and the estimate's createTime, and the more button shows the popup unless the adapter is
        // already in selection mode.
        if (view.getId() != R.id.more) {
            Intent intent = new Intent(fragment.getActivity(), MultiSelectActivity.class);
            intent.putExtra("multi_select_type", 1);
            intent.putExtra("multi_select_item_id", estimate.getCreateTime());
            fragment.startActivity(intent);
        }

        if (view.getId() == R.id.more && !fragment.invoiceAdapter.selectionMode) {
            // A null name is shown as an empty string; the extra convert-to-quote action runs a
            // task built with the constant 23.
            HomeListPopMoreView popupView = new HomeListPopMoreView(fragment.getActivity(), estimate.getName() == null ? "" : estimate.getName(), false);
            popupView.setExtraConvertAction(R.string.convert_to_quote,
                    new androidx.appcompat.app.w_2(23, this, estimate));
            popupView.setOnActionClickListener(new EstimateMoreActionListener(this, estimate));
            popupView.show(view);
        }
    }

    @Override
    public void onEstimateLongPress(Estimate estimate) {
    }
}
