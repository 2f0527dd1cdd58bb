/*
 * Saves a list through InvoiceManager, with mode choosing the kind: 0 saves terms, 1 payments and
 * 2 taxes. Any other mode, including the 3 set by the no-argument constructor, saves only the
 * terms that are not built-in country templates.
 */
package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Terms;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class TermsListConsumer implements Consumer {

    public TermsListConsumer() {
        this.mode = 3;
    }

    public TermsListConsumer(InvoiceManager invoiceManager, int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a List, or the cast throws. In the default mode every element must
        // also be a Terms.
        List list = (List) obj;
        switch (mode) {
            case 0:
                InvoiceManager.saveTerms(list);
                break;
            case 1:
                InvoiceManager.savePayments(list);
                break;
            case 2:
                InvoiceManager.saveTaxes(list);
                break;
            default:
                int noFlag = InvoiceInputActivity.NO_FLAG;
                // Keep only the terms that are not built-in country templates
                ArrayList<Terms> customTerms = new ArrayList<>();
                // For example, a list of two templates and one custom term saves only the custom
                // term, and a list of only templates saves an empty list.
                for (Terms item : (List<Terms>) list) {
                    if (!item.isBuiltInCountryTemplate()) {
                        customTerms.add(item);
                    }
                }
                InvoiceManager.getInstance();
                InvoiceManager.saveTerms(customTerms);
                break;
        }
    }

    public final int mode;
}
