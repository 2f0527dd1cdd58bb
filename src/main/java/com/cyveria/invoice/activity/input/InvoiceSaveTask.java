/*
 * Receives a loaded or edited value and applies it to a target chosen by kind. Kind 0, and any
 * kind above 3, store a String as the attachment info of an estimate or invoice and then ask the
 * activity to update it. Kinds 1 to 3 replace the rows of a DetailListAdapter with a list and
 * redraw it.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.model.Tax;

import app.invoice.ui.DetailListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class InvoiceSaveTask implements Consumer {
    /**
     * The target's type must match the kind, because each branch casts it: 0 is an estimate
     * screen, 1 to 3 a DetailListAdapter, and any other kind an invoice screen.
     */
    public final int kind;
    public final Object target;

    public InvoiceSaveTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                {
                    BaseEstimateInputActivity activity = (BaseEstimateInputActivity) target;
                    String attachInfo = (String) value;
                    activity.estimate.setAttachInfo(attachInfo);
                    activity.updateEstimate();
                    return;
                }
            case 1:
                {
                    DetailListAdapter adapter = (DetailListAdapter) target;
                    List list = (List) value;
                    ArrayList items = adapter.items;
                    // The list is cleared before the null check, so a null list leaves the adapter
                    // empty rather than unchanged.
                    items.clear();
                    if (list != null) {
                        items.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            case 2:
                {
                    DetailListAdapter adapter = (DetailListAdapter) target;
                    List list = (List) value;
                    ArrayList items = adapter.items;
                    items.clear();
                    if (list != null) {
                        items.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            case 3:
                {
                    DetailListAdapter adapter = (DetailListAdapter) target;
                    List list = (List) value;
                    ArrayList items = adapter.items;
                    items.clear();
                    if (list != null) {
                        items.addAll(list);
                        // Only a non-null but empty list gets one placeholder tax of 0 percent
                        // with an empty name, so the tax list still shows a row. Example: []
                        // becomes [Tax 0%], while null becomes [].
                        if (items.isEmpty()) {
                            Tax defaultTax = new Tax();
                            defaultTax.setPercent("0");
                            defaultTax.setName("");
                            items.add(defaultTax);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    return;
                }
            default:
                {
                    InvoiceInputActivity activity = (InvoiceInputActivity) target;
                    String attachInfo = (String) value;
                    activity.workingInvoice.setAttachInfo(attachInfo);
                    activity.updateInvoice();
                    return;
                }
        }
    }
}
