/*
 * Computes the paid amount, total and remaining balance of an invoice. Payments are read from the
 * invoice's JSON payments field and their amounts summed, and total and paid are truncated to the
 * invoice's fraction digits before the balance is taken as their difference.
 */
package com.cyveria.invoice.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Payments;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class PaymentSummary {

    public static final Type paymentListType = new InvoicePaymentSummaryClosure().getType();
    public final BigDecimal paid;
    public final BigDecimal balance;
    public final BigDecimal total;

    public PaymentSummary(BigDecimal bigDecimal, BigDecimal bigDecimal2, int i) {
        // Negative digit counts become 0; DOWN truncates toward zero, so total 10.999 and paid
        // 3.456 at 2 digits give 10.99, 3.45 and balance 7.54.
        int scale = Math.max(0, i);
        RoundingMode roundingMode = RoundingMode.DOWN;
        this.total = bigDecimal.setScale(scale, roundingMode);
        this.paid = bigDecimal2.setScale(scale, roundingMode);
        this.balance = this.total.subtract(this.paid);
    }

    public static PaymentSummary summarize(int i, String str, List<Payments> list) {
        BigDecimal paidSum = BigDecimal.ZERO;
        if (list != null) {
            for (Payments payments : list) {
                // Null entries are skipped; a null list counts as nothing paid.
                if (payments != null) {
                    paidSum = paidSum.add(CommonUtils.toBigDecimal(payments.getAmount()));
                }
            }
        }
        return new PaymentSummary(CommonUtils.toBigDecimal(str), paidSum, i);
    }

    public static PaymentSummary fromInvoice(Invoice invoice) {
        return fromInvoiceTotal(invoice, invoice.getTotal());
    }

    public static PaymentSummary fromInvoiceTotal(Invoice invoice, String str) {
        String paymentsInfo = invoice.getPaymentsInfo();
        List paymentList = null;
        if (paymentsInfo != null && !paymentsInfo.trim().isEmpty()) {
            try {
                // Blank or malformed JSON leaves the list null.
                paymentList = (List) new Gson().fromJson(paymentsInfo, paymentListType);
            } catch (JsonParseException unused) {
            }
        }
        return summarize(invoice.getBusinessFractionDigits(), str, paymentList);
    }
}
