package com.cyveria.invoice.activity.input;

import android.text.TextUtils;

import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.util.TaskCallback;
import com.cyveria.invoice.util.TextCallback;

import app.constants.TimeRangeLabels;

/**
 * Callbacks for the estimate editor: saves the discount from the discount popup and the
 * language picked in the language dialog. No events are logged.
 */
public final class EstimateInputCallbacks implements TaskCallback, TextCallback {
    /**
     * Set once in the constructor; the callbacks act on this activity and write into this
     * estimate.
     */
    public final BaseEstimateInputActivity activity;
    public final Estimate estimate;

    public EstimateInputCallbacks(BaseEstimateInputActivity activity, Estimate estimate) {
        this.activity = activity;
        this.estimate = estimate;
    }

    @Override
    public void onResult(int result, String data) {
        // The value and type are stored before the display refresh, so that showDiscount reads
        // back the new pair.
        estimate.setDiscountValue(data);
        estimate.setDiscountType(result);
        BaseEstimateInputActivity a = activity;
        a.amountChangeListener.updateDiscountView(
                a.discountContentView, a.discountImageView,
                estimate.getDiscountType(), estimate.getDiscountValue());
        // Totals are recalculated before updateEstimate, so the estimate is saved with the new
        // discount applied.
        a.recalculateTotals();
        a.updateEstimate();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * Language selection: the text is an index into the language code list.
     */
    @Override
    public void onTextSelected(String index) {
        BaseEstimateInputActivity a = activity;
        Estimate e = estimate;
        // A non-numeric text or an index outside the code list throws here; the exception is
        // swallowed and the language stays unchanged.
        try {
            // An empty or null index is ignored without any change.
            if (!TextUtils.isEmpty(index)) {
                int idIndex = Integer.parseInt(index);
                e.setLanguage((String) TimeRangeLabels.languageCodes.get(idIndex));
                String language = e.getLanguage();
                a.amountChangeListener.setLanguageUnit(language);
                a.updateEstimate();
            }
        } catch (Exception e1) {
            // ignore
        }
    }
}
