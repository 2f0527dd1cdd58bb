package com.cyveria.invoice.activity;

import android.content.Intent;

import app.invoice.ui.Refreshable;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.util.StartListener;

/** Estimate result screen: a tapped page opens the preview; edit, once the limit check passes, opens the editor. */
public final class EstimateResultListener implements StartListener, Refreshable {
    public final EstimateResultActivity activity;

    public EstimateResultListener(EstimateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.openPreview();
    }

    @Override
    public void onStart() {
        // The editor gets the same isQuote flag. This result screen then finishes, so back from
        // the editor does not return to it.
        Intent intent = new Intent(activity, EstimateInputActivity.class);
        intent.putExtra("isQuote", activity.isQuote);
        activity.startActivity(intent);
        activity.finish();
    }
}
