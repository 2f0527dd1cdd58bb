/*
 * Starts the estimate or quote input flow from the result screen. Both onStart branches log the
 * same event and clear the current invoice. Action 1 then empties the current estimate or quote,
 * while any other action replaces it with a renumbered duplicate. Either way the branch opens
 * EstimateInputActivity with "from" and "isQuote" extras and finishes the result screen.
 * onTextSelected hands the holder to the app's cached pool.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.model.Estimate;

import events.EventLogger;

public final class EstimateResultCallback implements com.cyveria.invoice.util.TextCallback, com.cyveria.invoice.util.StartListener {
    public final int action;
    public final EstimateResultHolder holder;

    public EstimateResultCallback(EstimateResultHolder holder, int id) {
        this.action = id;
        this.holder = holder;
    }

    @Override
    public void onStart() {
        switch(this.action) {
            case 1:
                EstimateResultHolder newHolder = this.holder;
                newHolder.getClass();
                EventLogger.logEvent(304);
                InvoiceManager.getInstance().setInvoice(null);
                // Passing null empties the current document of this kind, so the input screen
                // opens blank. isQuote decides whether the quote slot or the estimate slot is
                // used.
                InvoiceManager.getInstance().setEstimateOrQuote((Estimate)null, newHolder.activity.isQuote);
                Intent newIntent = new Intent(newHolder.activity, EstimateInputActivity.class);
                newIntent.putExtra("from", "home");
                newIntent.putExtra("isQuote", newHolder.activity.isQuote);
                newHolder.activity.startActivity(newIntent);
                // Finishing after startActivity removes the result screen from the back stack, so
                // Back from the input screen does not return to it.
                newHolder.activity.finish();
                break;
            default:
                EstimateResultHolder copyHolder = this.holder;
                copyHolder.getClass();
                EventLogger.logEvent(304);
                Estimate original = InvoiceManager.getInstance().getEstimateOrQuote(copyHolder.activity.isQuote);
                // The copy is filled from the current document and given its own number for the
                // primary business. Only then does it replace the current document, so the input
                // screen edits the copy and not the original.
                Estimate copy = new Estimate();
                copy.dulipcate(original);
                InvoiceManager.getInstance().assignEstimateNumber(copy, InvoiceManager.getInstance().getPrimaryBusiness(), copyHolder.activity.isQuote);
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(copy, copyHolder.activity.isQuote);
                Intent copyIntent = new Intent(copyHolder.activity, EstimateInputActivity.class);
                // "result_copy" here and "home" in action 1 tell the input screen which path
                // opened it.
                copyIntent.putExtra("from", "result_copy");
                copyIntent.putExtra("isQuote", copyHolder.activity.isQuote);
                copyHolder.activity.startActivity(copyIntent);
                copyHolder.activity.finish();
        }

    }

    @Override
    public void onTextSelected(String text) {
        EstimateResultHolder resultHolder = this.holder;
        resultHolder.getClass();
        App app = App.instance;
        // The work is queued on the app's cached pool instead of running on the calling thread.
        app.cachedPool.execute(new androidx.activity.d_2(18, resultHolder));
    }
}
