/*
 * Serves as a callback with two separate uses, chosen by the constructor. Built with a
 * ClientDetailActivity and an Estimate, it opens the estimate editor or converts the estimate into
 * an invoice when started, and on text selection it queues a RenumberCounts job. Built with a
 * ConfigCacheClient and a ConfigContainer, it acts as a task continuation that returns the
 * container as a completed task. The untyped target and data fields are cast inside each method,
 * so each method expects the matching constructor.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

import java.util.HashMap;

public final class ClientDetailTask3 implements TextCallback, StartListener, SuccessContinuation {
    public final Object target;
    public final Object data;
    /**
     * For the estimate use, tells whether the estimate is a quote; for the config use, whether
     * then() also writes to the cache client under its lock.
     */
    public final boolean isQuote;
    /**
     * 1 duplicates, 2 converts to an invoice, and any other value edits in place; the config
     * constructor fixes it at 4, and it is read only by onStart.
     */
    public final int mode;


    public ClientDetailTask3(ClientDetailActivity target, Estimate estimate, boolean isQuote, int mode) {
        this.mode = mode;
        this.target = target;
        this.data = estimate;
        this.isQuote = isQuote;
    }

    public ClientDetailTask3(

            ConfigCacheClient configCacheClient,
            boolean p0,

            ConfigContainer configContainer) {
        mode = 4;
        this.target = configCacheClient;
        this.isQuote = p0;
        this.data = configContainer;
    }

    @Override
    public void onStart() {
        boolean isQuote = this.isQuote;
        Object data = this.data;
        Object target = this.target;
        switch (mode) {
            case 1:
                String sw = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity activity1 = (ClientDetailActivity) target;
                // Case 1 gives a duplicate of the estimate a new number from the primary business,
                // then makes that duplicate the current estimate or quote.
                Estimate est1 = new Estimate();
                est1.dulipcate((Estimate) data);
                InvoiceManager.getInstance().assignEstimateNumber(est1,
                        InvoiceManager.getInstance().getPrimaryBusiness(), isQuote);
                InvoiceManager.getInstance().setInvoice(null);
                InvoiceManager.getInstance().setEstimateOrQuote(est1, isQuote);
                Intent i1 = new Intent(activity1, EstimateInputActivity.class);
                i1.putExtra("isQuote", isQuote);
                activity1.startActivity(i1);
                break;
            case 2:
                String tw = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity activity2 = (ClientDetailActivity) target;
                Estimate est2 = (Estimate) data;
                // Case 2 flags the estimate as converted and saves it before copying it into a new
                // draft invoice. Both the estimate slot and the quote slot in InvoiceManager are
                // then set to null before the invoice editor opens.
                est2.setMadeInvoice(true);
                InvoiceManager.getInstance().saveEstimate(est2, isQuote, false);
                Invoice invoice2 = new Invoice();
                invoice2.copy(est2);
                InvoiceManager.getInstance().resetInvoiceForDraft(invoice2);
                InvoiceManager.getInstance().setInvoice(invoice2);
                InvoiceManager.getInstance().setEstimateOrQuote(null, false);
                InvoiceManager.getInstance().setEstimateOrQuote(null, true);
                Intent i2 = new Intent(activity2, InvoiceInputActivity.class);
                activity2.startActivity(i2);
                break;
            default:
                String fw = ClientDetailActivity.EXTRA_CLIENT_NAME;
                ClientDetailActivity activity3 = (ClientDetailActivity) target;
                InvoiceManager.getInstance().setInvoice(null);
                // The default case hands the same estimate object to the editor without copying
                // it.
                InvoiceManager.getInstance().setEstimateOrQuote((Estimate) data, isQuote);
                Intent i3 = new Intent(activity3, EstimateInputActivity.class);
                i3.putExtra("isQuote", isQuote);
                activity3.startActivity(i3);
                break;
        }
    }

    @Override
    public void onTextSelected(String type) {
        String sw = ClientDetailActivity.EXTRA_CLIENT_NAME;
        ClientDetailActivity activity1 = (ClientDetailActivity) target;
        // Queues RenumberCounts with mode 0, this estimate and the quote flag on the app executor.
        App.instance.executor.execute(new RenumberCounts(0, activity1, (Estimate) data, isQuote));
    }



    @Override
    public Task then(Object o) {
        HashMap hashMap = ConfigCacheClient.d;
        if (isQuote) {
            synchronized ((ConfigCacheClient) (target)) {
                ((ConfigCacheClient) (target)).c = Tasks.forResult((ConfigContainer) (data));
            }
        }
        // The same container comes back as an already completed task, whether or not it was
        // stored.
        return Tasks.forResult((ConfigContainer) (data));
    }
}
