package com.google.android.gms.location;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.PaymentSummary;

/**
 * The invoice input screen's paid-status rules. With nothing paid, the invoice counts as paid only
 * while it is marked paid by hand (c) at a total of zero; a positive balance means partly paid
 * (status 3) with the paid amount kept; otherwise it is paid (status 2).
 */
public final class f {
    /** The manual paid-at-zero mark, saved with the screen state. */
    public boolean c;

    public static final class Result {
        public final int status;
        public final String partlyTotal;

        Result(int status, String partlyTotal) {
            this.status = status;
            this.partlyTotal = partlyTotal;
        }
    }

    public boolean b(Invoice invoice, PaymentSummary summary) {
        // A negative total counts as well as zero; a positive total never does.
        return c && summary.total.signum() <= 0;
    }

    public Result a(Invoice invoice) {
        PaymentSummary summary = PaymentSummary.fromInvoiceTotal(invoice, invoice.getTotal());
        // Nothing paid gives status 2 or 1, with no partly-paid amount.
        if (summary.paid.signum() == 0) {
            return new Result(b(invoice, summary) ? 2 : 1, null);
        }
        if (summary.balance.signum() > 0) {
            // A payment on a positive balance drops the manual mark, so removing the payments
            // later gives status 1, not 2.
            c = false;
            return new Result(3, summary.paid.toPlainString());
        }
        if (summary.total.signum() > 0) {
            c = false;
        }
        // Fully paid keeps the invoice's stored partly total, not the summary's paid amount.
        return new Result(2, invoice.getPartlyTotal());
    }
}
