/*
 * Runnable for the company list screen, with the job chosen by the type code. Type 0 makes sure a
 * primary business exists and then asks the activity to refresh its list. Any other type rebuilds
 * the adapter's contents from InvoiceManager.businesses. Unnamed businesses are dropped, the row
 * whose create time matches the activity's selectedCreateTime becomes the selected position, and
 * the adapter is notified.
 */
package com.cyveria.invoice.activity;

import android.text.TextUtils;

import app.invoice.ui.MultiListAdapter;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class CompanyListRefresher implements Runnable {
    public final int type;
    public final CompanyActivity activity;

    public CompanyListRefresher(CompanyActivity companyActivity, int i) {
        this.type = i;
        this.activity = companyActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                InvoiceManager.getInstance().ensurePrimaryBusiness();
                int i2 = CompanyActivity.TYPE_NONE;
                this.activity.refreshList();
                return;
            default:
                CompanyActivity companyActivity = this.activity;
                // Nothing happens until the adapter exists, so this path has to run after the
                // activity has built it.
                if (companyActivity.adapter != null) {
                    // The toolbar action is shown in its disabled color each time the list is
                    // rebuilt.
                    companyActivity.toolbar.setToolbarRightBtnTextColor(androidx.core.content.ContextCompat.getColor(companyActivity, R.color.company_toolbar_action_disabled));
                    InvoiceManager instance = InvoiceManager.getInstance();
                    ArrayList arrayList = instance.businesses;
                    // With no businesses at all, ensurePrimaryBusiness is called before filtering,
                    // and the same list reference is read afterwards.
                    if (arrayList.size() == 0) {
                        instance.ensurePrimaryBusiness();
                    }
                    ArrayList arrayList2 = new ArrayList();
                    for (Business business : (ArrayList<Business>) arrayList) {
                        if (!TextUtils.isEmpty(business.getName())) {
                            arrayList2.add(business);
                        }
                    }
                    // Selection defaults to row 0 when no named business has the selected create
                    // time. For example, with create times [100, 250, 300] and selectedCreateTime
                    // 250, the loop stops at index 1.
                    int i = 0;
                    for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                        if (((Business) arrayList2.get(i4)).getCreateTime() == companyActivity.selectedCreateTime) {
                            i = i4;
                            break;
                        }
                    }
                    MultiListAdapter multiListAdapter = companyActivity.adapter;
                    multiListAdapter.selectedPosition = i;
                    // The adapter's own item list is cleared and refilled in place rather than
                    // replaced, then notifyDataSetChanged redraws every row.
                    ArrayList arrayList3 = (ArrayList) multiListAdapter.items;
                    arrayList3.clear();
                    arrayList3.addAll(arrayList2);
                    multiListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
