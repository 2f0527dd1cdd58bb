/*
 * Totals invoices per currency into unpaid, overdue and paid buckets, then gives the formatted
 * results to an InvoiceFragment. Invoices are loaded from the repository using the primary
 * business's creation time. Only those whose create date lies within startDate..endDate are
 * summed. The totals are then formatted in the order of the app's currency list into three
 * parallel display lists. The lists are posted to the fragment on the UI thread through
 * runOnUiThread. Along the way, run() stores the fourth invoice's creation time, hands each
 * invoice to the fragment's update search when filterType is 3, and logs how many currencies
 * appeared.
 */
package com.cyveria.invoice.fragment;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CommonUtils;
import analytics.Analytics;
import app.invoice.dao.DelegateHolder;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InvoiceSummaryTask implements Runnable {
    public final InvoiceFragment fragment;
    public final int filterType;
    public final long startDate;
    public final long endDate;
    public final int limit;

    public InvoiceSummaryTask(InvoiceFragment fragment, int filterType, long startDate, long endDate, int limit) {
        this.fragment = fragment;
        this.filterType = filterType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.limit = limit;
    }

    @Override
    public final void run() {
        long minCreateTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        List<Invoice> invoiceList = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target)
                .getAllInvoice(minCreateTime);
        InvoiceManager.getInstance().markInvoiceNamesUsed(invoiceList);
        HashMap<String, Double> unpaidMap = new HashMap<String, Double>();
        HashMap<String, Double> overDueMap = new HashMap<String, Double>();
        HashMap<String, Double> paidMap = new HashMap<String, Double>();

        // Due dates are measured from the start of today, so an invoice due today gives day 0 and
        // counts as unpaid, not overdue.
        long currTime = InvoiceManager.getInstance().startOfDayMillis(System.currentTimeMillis());
        for (int i = 0; i < invoiceList.size(); i++) {
            Invoice invoice = invoiceList.get(i);
            // Remember the creation time of the fourth invoice
            if (i == 3) {
                // With fewer than four invoices, index 3 is never reached and this preference is
                // not written here.
                App.instance.userPrefs.setFirstInvoiceTime(invoice.getCreateTime());
            }
            // This runs before the date-range check, so with filterType 3 every loaded invoice
            // reaches the fragment, even those outside the range.
            if (filterType == 3) {
                fragment.searchForUpdateInvoice(invoice);
            }
            // Both ends of the range are inclusive.
            if (invoice.getCreateDate() < startDate || invoice.getCreateDate() > endDate) {
                continue;
            }

            String businessCurrencyCode = invoice.getBusinessCurrencyCode();
            String total = invoice.getTotal();
            // If one invoice throws, the outer catch swallows it, so that invoice adds to no
            // bucket and the loop goes on.
            try {
                int status = invoice.getStatus();
                if (status == 1) {
                    // unpaid
                    if (invoice.getBusinessDueDays() == -1) {
                        InvoiceFragment.accumulateTotal(fragment, unpaidMap, businessCurrencyCode, total);
                    } else {
                        // Integer division truncates toward zero, so an invoice 12 hours past due
                        // gives -43200000 / 86400000 = 0 and still counts as unpaid. Only a full
                        // day or more past due is overdue.
                        long day = (invoice.getDueDate() - currTime) / 86400000L;
                        if (day >= 0) {
                            InvoiceFragment.accumulateTotal(fragment, unpaidMap, businessCurrencyCode, total);
                        } else {
                            InvoiceFragment.accumulateTotal(fragment, overDueMap, businessCurrencyCode, total);
                        }
                    }
                } else if (status == 3) {
                    // partly paid
                    double paidPartly, unpaidPartly;
                    try {
                        // The unpaid share is the total minus the paid amount after
                        // getPartPaidAmount adjusts it; for example, a total of 100 with 30 paid
                        // gives 70 unpaid and 30 paid.
                        double invoiceTotal = CommonUtils.parseDouble(invoice.getTotal());
                        paidPartly = CommonUtils.parseDouble(invoice.getPartlyTotal());
                        paidPartly = InvoiceManager.getPartPaidAmount(invoice, paidPartly);
                        unpaidPartly = invoiceTotal - paidPartly;
                    } catch (Exception e) {
                        // A parse failure zeroes both shares, so the bucket code below still runs
                        // but adds nothing.
                        paidPartly = 0.0;
                        unpaidPartly = 0.0;
                    }

                    // Negative shares are clamped; for example, 120 paid on a total of 100 gives
                    // unpaid -20, which becomes 0.
                    if (paidPartly < 0) {
                        paidPartly = 0;
                    }
                    if (unpaidPartly < 0) {
                        unpaidPartly = 0;
                    }
                    String unpaidTotal = CommonUtils.formatDouble(unpaidPartly);
                    if (invoice.getBusinessDueDays() == -1) {
                        InvoiceFragment.accumulateTotal(fragment, unpaidMap, businessCurrencyCode, unpaidTotal);
                    } else {
                        long day = (invoice.getDueDate() - currTime) / 86400000L;
                        if (day >= 0) {
                            InvoiceFragment.accumulateTotal(fragment, unpaidMap, businessCurrencyCode, unpaidTotal);
                        } else {
                            InvoiceFragment.accumulateTotal(fragment, overDueMap, businessCurrencyCode, unpaidTotal);
                        }
                    }
                    // The paid share always goes to paid, whatever the due date.
                    InvoiceFragment.accumulateTotal(fragment, paidMap, businessCurrencyCode, CommonUtils.formatDouble(paidPartly));
                } else if (status == 2) {
                    // paid
                    InvoiceFragment.accumulateTotal(fragment, paidMap, businessCurrencyCode, total);
                }
            } catch (Exception e) {
            }
        }

        ArrayList<CharSequence> unpaidList = new ArrayList<CharSequence>();
        ArrayList<CharSequence> overDueList = new ArrayList<CharSequence>();
        ArrayList<CharSequence> paidList = new ArrayList<CharSequence>();
        List<CurrencyData> currencyDataList = InvoiceManager.getInstance()
                .getCurrencyList();
        // A currency gets entries only if at least one of its three totals is non-zero. It then
        // gets one entry in each list, so the three lists stay aligned by index and follow the
        // currency-list order.
        for (int i = 0; i < currencyDataList.size(); i++) {
            CurrencyData currencyData = currencyDataList.get(i);
            String code = currencyData.currenyCode;
            Double unpaid = unpaidMap.get(code);
            Double overDue = overDueMap.get(code);
            Double paid = paidMap.get(code);
            if ((unpaid != null && unpaid != 0) || (overDue != null && overDue != 0)
                    || (paid != null && paid != 0)) {
                // Clearing the entries means a code that appears again later in the currency list
                // finds null totals and is skipped.
                unpaidMap.put(code, null);
                overDueMap.put(code, null);
                paidMap.put(code, null);
                if (unpaid == null) {
                    unpaid = 0d;
                }
                if (overDue == null) {
                    overDue = 0d;
                }
                if (paid == null) {
                    paid = 0d;
                }

                CommonUtils.formatDouble(unpaid);
                CommonUtils.formatDouble(overDue);
                CommonUtils.formatDouble(paid);

                if (currencyData.currenySymbol == null) {
                    currencyData.currenySymbol = "";
                }
                unpaidList.add(CommonUtils.formatAmount(CommonUtils.formatDouble(unpaid), currencyData, 1));
                overDueList.add(CommonUtils.formatAmount(CommonUtils.formatDouble(overDue), currencyData, 1));
                paidList.add(CommonUtils.formatAmount(CommonUtils.formatDouble(paid), currencyData, 1));
            }
        }

        // When no currency had a non-zero total, each list gets a single zero formatted with the
        // primary business's symbol and fraction digits.
        Business curBusiness = InvoiceManager.getInstance().getPrimaryBusiness();
        CurrencyData currencyData = new CurrencyData();
        currencyData.currenySymbol = curBusiness.getCurrencySymbol();
        if (curBusiness.getCurrencySymbol() == null) {
            currencyData.currenySymbol = "";
        }
        currencyData.fractionDigits = curBusiness.getFractionDigits();
        if (unpaidList.size() == 0) {
            unpaidList.add(CommonUtils.formatAmount(CommonUtils.formatDouble(0d), currencyData, 1));
        }
        if (overDueList.size() == 0) {
            overDueList.add(CommonUtils.formatAmount(CommonUtils.formatDouble(0d), currencyData, 1));
        }
        if (paidList.size() == 0) {
            paidList.add(CommonUtils.formatAmount(CommonUtils.formatDouble(0d), currencyData, 1));
        }
        // Since each list holds at least one entry by now, max is at least 1. It is logged with
        // the install id.
        int max = Math.max(Math.max(overDueList.size(), unpaidList.size()), paidList.size());
        Analytics analyticsHolder = Analytics.instance;
        Analytics.getInstance().track("mutiple_currency", "currency",
                App.instance.installId + "#" + max);
        // A null activity means the fragment is not attached, so the results are dropped instead
        // of posted.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(
                    () -> fragment.onSearchFilterFinish(unpaidList, overDueList, paidList));
        }
    }
}
