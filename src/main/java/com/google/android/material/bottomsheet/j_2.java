package com.google.android.material.bottomsheet;

import android.content.Intent;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EstimatePreviewActivity;
import com.cyveria.invoice.activity.InviteFriendsActivity;
import com.cyveria.invoice.activity.InvoiceExportActivity;
import com.cyveria.invoice.activity.InvoiceResultActionListener;
import com.cyveria.invoice.activity.QuoteActivity;
import com.cyveria.invoice.activity.TemplateEditActivity;
import com.cyveria.invoice.activity.input.EstimateInputActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.billing.VipBilling7Task;
import com.cyveria.invoice.billing.VipBillingRunnable;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.CompleteListener;
import com.cyveria.invoice.util.CompletionListener;
import com.cyveria.invoice.util.StartListener;
import com.cyveria.invoice.util.TextCallback;

import app.invoice.ui.Refreshable;
import events.EventLogger;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Callbacks chosen by kind; n has the type of the kind's call site (28 only holds the limited-offer
 * paywall for its dialog's claim button).
 */
public final class j_2 implements Refreshable, CompleteListener, StartListener, TextCallback, CompletionListener {
    public final int kind;
    public final Object n;

    public j_2(int kind, Object n) {
        this.kind = kind;
        // Each callback casts n for its kind. An n of the wrong type fails with a
        // ClassCastException when called.
        this.n = n;
    }

    /** Kind 14: the number of friends who joined through this user's invite, -1 when it can't be read; the invite screen redraws. */
    public final void a(long count) {
        // A count of -1 keeps the saved count, and the invite screen redraws either way.
        if (count >= 0) {
            App.instance.userPrefs.setReferrerCount(count);
        }
        if (n instanceof InviteFriendsActivity) {
            ((InviteFriendsActivity) n).refreshRewards();
        }
    }

    /** Kind 9: a tap on a preview page opens the full preview, as the preview button does. */
    @Override
    public void refresh() {
        EstimatePreviewActivity activity = (EstimatePreviewActivity) n;
        activity.onClick(activity.findViewById(R.id.result_preview));
    }

    /** Kind 12: a finished download is counted, so the remaining-exports line is redrawn. */
    @Override
    public void onComplete() {
        ((InvoiceExportActivity) n).updateExportCount();
    }

    @Override
    public void onStart() {
        // Every kind clears the current invoice and both estimate slots (false and true), even a
        // kind with no case below.
        InvoiceManager.getInstance().setInvoice(null);
        InvoiceManager.getInstance().setEstimateOrQuote(null, false);
        InvoiceManager.getInstance().setEstimateOrQuote(null, true);
        switch (kind) {
            case 13: {
                // A new invoice from the result screen, which closes behind it.
                InvoiceResultActionListener listener = (InvoiceResultActionListener) n;
                EventLogger.logEvent(304);
                listener.activity.startActivity(new Intent(listener.activity, InvoiceInputActivity.class).putExtra("from", "home"));
                listener.activity.finish();
                break;
            }
            case 15: {
                QuoteActivity activity = (QuoteActivity) n;
                Intent intent = new Intent(activity, EstimateInputActivity.class);
                intent.putExtra("from", "home");
                // Opens the estimate input in quote mode. The quote list stays open behind it.
                intent.putExtra("isQuote", true);
                activity.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onTextSelected(String text) {
        // Other kinds do nothing here.
        switch (kind) {
            case 16:
                // Deleting the paid stamp turns it off on this document.
                ((TemplateEditActivity) n).onPaidStampEnabledChanged(false);
                break;
            case 17:
                ((Runnable) n).run();
                break;
        }
    }

    /** Kinds 25 and 26: "contact us" in the restore-failed dialog. */
    @Override
    public void onDone() {
        // Any kind other than 25 is read as VipBilling7Task.
        CommonUtils.openVipPage(kind == 25 ? ((VipBillingRunnable) n).activity : ((VipBilling7Task) n).activity,
                "subscription");
    }
}
