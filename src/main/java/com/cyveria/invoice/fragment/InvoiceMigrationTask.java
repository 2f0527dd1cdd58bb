/*
 * Runs fragment tasks chosen by the constructor's int. Action 0 recomputes each invoice's stored
 * partly-paid total from its JSON payment list and saves any changes with blocking writes. It then
 * marks the migration as done and posts action 1 to the UI thread. Action 1 refreshes and reloads
 * the list, and other actions reset a toolbar button background.
 */
package com.cyveria.invoice.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

public final class InvoiceMigrationTask implements Runnable {
    public final int action;
    public final InvoiceFragment fragment;

    public InvoiceMigrationTask(InvoiceFragment invoiceFragment, int i) {
        this.action = i;
        this.fragment = invoiceFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        if (i != 0) {
            if (i == 1) {
                this.fragment.refreshList();
                // The reload runs with argument 3, unlike the 0 used after filter and date
                // changes.
                this.fragment.loadInvoices(3);
            } else if (i == 2) {
                this.fragment.toolbarView.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
            } else {
                this.fragment.toolbarView.getmToolbarRightBtn0().setBackgroundResource(R.drawable.ripple_cycle_20dp);
            }
        } else {
            InvoiceFragment invoiceFragment = this.fragment;
            invoiceFragment.getClass();
            try {
                try {
                    Business primaryBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
                    // With no primary business the query is skipped, but the migration is still
                    // marked done below.
                    if (primaryBusiness != null) {
                        long createTime = primaryBusiness.getCreateTime();
                        int[] iArr = {3};
                        InvoiceManager.getInstance().getClass();
                        // Queries with the business creation time, a single-value filter {3}, the
                        // start of today, and fixed values for every other argument.
                        List<Invoice> invoiceByCondition = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceByCondition(createTime, iArr, 0, InvoiceManager.startOfDayMillis(System.currentTimeMillis()), false, "", false, (String) null, false, (String) null, 0, Long.MAX_VALUE);
                        for (Invoice next : invoiceByCondition) {
                            String paymentsInfo = next.getPaymentsInfo();
                            // Invoices with null or empty payment info keep their partly total
                            // unchanged.
                            if (!TextUtils.isEmpty(paymentsInfo)) {
                                try {
                                    // recompute the outstanding amount from the recorded payments
                                    double d = 0.0d;
                                    // The anonymous InvoiceFragmentClosure10 subclass supplies the
                                    // generic List<Payments> type that Gson needs.
                                    List<Payments> list = (List) new Gson().fromJson(paymentsInfo, new InvoiceFragmentClosure10().getType());
                                    double d2 = 0.0d;
                                    if (list != null) {
                                        for (Payments payments : list) {
                                            // Null entries and empty amounts are skipped, so they
                                            // add nothing to the sum.
                                            if (payments != null && !TextUtils.isEmpty(payments.getAmount())) {
                                                d2 += CommonUtils.parseAmount(payments.getAmount());
                                            }
                                        }
                                    }
                                    double parseAmount = CommonUtils.parseAmount(next.getTotal()) - d2;
                                    // Overpayment is clamped: a total of 100 with payments of 30
                                    // and 80 gives -10, which is stored as 0.
                                    if (!(parseAmount < 0.0d)) {
                                        d = parseAmount;
                                    }
                                    String formatAmount = CommonUtils.formatAmount(d);
                                    // A row is written only when the formatted value differs.
                                    // blockingGet makes each write finish before the next invoice.
                                    if (!TextUtils.equals(next.getPartlyTotal(), formatAmount)) {
                                        next.setPartlyTotal(formatAmount);
                                        next.setUpdateTime(System.currentTimeMillis());
                                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceInvoice(next).blockingGet();
                                    }
                                } catch (Exception e) {
                                    // A failure on one invoice is logged, and the loop moves on to
                                    // the next.
                                    Log.e("InvoiceFragment", "migratePartlyTotal error for invoice", e);
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    Log.e("InvoiceFragment", "migratePartlyTotal error", e2);
                }
            } catch (Throwable th) {
                // The flag is set even when the migration throws, so it will not run again after a
                // failure.
                App.instance.userPrefs.setPartlyTotalPaidMigrated(true);
                if (invoiceFragment.getActivity() != null) {
                    // The refresh is posted only while the fragment is attached to an activity.
                    invoiceFragment.getActivity().runOnUiThread(new InvoiceMigrationTask(invoiceFragment, 1));
                }
                throw th;
            }
            App.instance.userPrefs.setPartlyTotalPaidMigrated(true);
            if (invoiceFragment.getActivity() != null) {
                invoiceFragment.getActivity().runOnUiThread(new InvoiceMigrationTask(invoiceFragment, 1));
            }
        }
    }
}
