/*
 * Reacts to a text result for an estimate in one of two ways, chosen by mode. Mode 0 confirms
 * leaving: it logs the action, discards the estimate's changes and finishes the activity, ignoring
 * the text. Any other mode treats the text as an index into the currency list, copies that
 * currency onto the estimate, and then refreshes the currency unit, the stored estimate, the
 * totals and the item list.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.TextCallback;

import java.util.ArrayList;

public final class EstimateCurrencyCallback implements TextCallback {

    public EstimateCurrencyCallback(BaseEstimateInputActivity activity, Estimate estimate, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.estimate = estimate;
    }

    @Override
    public final void onTextSelected(String val) {
        Estimate estimate = this.estimate;
        BaseEstimateInputActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.logAction(DocumentInputAnalytics.Action.CONFIRM_LEAVE);

                BaseEstimateInputActivity.discardChanges(activity, estimate);
                activity.finish();
                break;
            default:
                try {
                    // Null or empty text means nothing was picked, so the estimate is left
                    // unchanged.
                    if (!TextUtils.isEmpty(val)) {
                        // For example, "3" selects the fourth currency in the list. Text that is
                        // not a number, or an index outside the list, throws before any setter
                        // runs, so the catch leaves the estimate as it was.
                        int index = Integer.parseInt(val);
                        ArrayList list =
                                (ArrayList) InvoiceManager.getInstance().getCurrencyList();
                        CurrencyData cd = (CurrencyData) list.get(index);
                        estimate.setBusinessCountry(cd.country);
                        estimate.setBusinessCurrencyCode(cd.currenyCode);
                        estimate.setBusinessCurrencySymbol(cd.currenySymbol);
                        estimate.setBusinessFractionDigits(cd.fractionDigits);
                        int i = BaseEstimateInputActivity.DEFAULT_FLAG;
                        String code = estimate.getBusinessCurrencyCode();
                        String symbol = estimate.getBusinessCurrencySymbol();
                        activity.amountChangeListener.updateCurrencyUnit(code, symbol);
                        activity.updateEstimate();
                        BaseEstimateInputActivity.showTotals(activity, estimate);
                        RecyclerView.Adapter adapter =
                                activity.itemsListView;
                        // The item list may not exist yet. Without this check, the exception would
                        // be swallowed only after the estimate and totals had already changed.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }

    public final int mode;
    public final BaseEstimateInputActivity activity;
    public final Estimate estimate;
}
