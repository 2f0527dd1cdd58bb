/*
 * Runs one editor action on the invoice input activity, chosen by type. Several cases only open a
 * sub-screen, save, or log an event. Case 0 closes the input popup, writes itemsList as JSON onto
 * the working invoice and calls updateInvoice. Case 4 removes InvoiceManager's current invoice
 * with blocking repository calls and sends event ids. Case 5 applies a queued pendingMode, and
 * case 6 logs a day-numbered event when the invoice count is 2.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.dao.DelegateHolder;

import events.EventLogger;

public final class InvoiceInputRunnable implements Runnable {
    public final int type;
    public final InvoiceInputActivity activity;

    public InvoiceInputRunnable(final InvoiceInputActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final InvoiceInputActivity invoiceInputActivity = this.activity;
        switch (this.type) {
            case 0: {
                final int no_FLAG = InvoiceInputActivity.NO_FLAG;
                final com.cyveria.invoice.view.BaseBottomPopup inputPopup = invoiceInputActivity.inputPopup;
                // inputPopup can be null, and dismiss runs only when it is set.
                if (inputPopup != null) {
                    inputPopup.dismiss();
                }
                invoiceInputActivity.updateItemsVisibility();
                // Gson turns itemsList into JSON in itemsInfo, so the working invoice carries the
                // current items before updateInvoice runs.
                invoiceInputActivity.workingInvoice.setItemsInfo(new Gson().toJson(invoiceInputActivity.itemsList));
                invoiceInputActivity.updateInvoice();
                return;
            }
            case 1: {
                final int no_FLAG2 = InvoiceInputActivity.NO_FLAG;
                invoiceInputActivity.openBusinessInfo();
                return;
            }
            case 2: {
                final int no_FLAG3 = InvoiceInputActivity.NO_FLAG;
                invoiceInputActivity.openClientInfo();
                return;
            }
            case 3: {
                final int no_FLAG4 = InvoiceInputActivity.NO_FLAG;
                invoiceInputActivity.openItemsInput();
                return;
            }
            case 4: {
                final int no_FLAG5 = InvoiceInputActivity.NO_FLAG;
                final Invoice invoice = InvoiceManager.getInstance().getInvoice();
                // With no current invoice there is nothing to remove, so the screen just closes.
                if (invoice == null) {
                    invoiceInputActivity.finish();
                }
                else {
                    // The old status is read before being overwritten with -1, because the
                    // branches below depend on it.
                    final int status = invoice.getStatus();
                    invoice.setStatus(-1);
                    invoice.setUpdateTime(System.currentTimeMillis());
                    // Old status 0 deletes the row. Any other status saves the invoice again with
                    // status -1 and a new update time, so the row stays.
                    if (status == 0) {
                        ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).delete(invoice).blockingGet();
                    }
                    else {
                        ((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).insertOrReplaceInvoice(invoice).blockingGet();
                    }
                    InvoiceManager.getInstance().resetInvoiceNameUsage(invoice);
                    // Event 308 is sent only when the old status was 1 or 3. Events 309 and 304
                    // are sent for every removal.
                    if (status == 1 || status == 3) {
                        EventLogger.sendEvent(308);
                    }
                    EventLogger.sendEvent(309);
                    EventLogger.sendEvent(304);
                }
                return;
            }
            case 5: {
                // Clearing isAnimating and resetting pendingMode to -1 before use means a queued
                // mode is applied at most once.
                invoiceInputActivity.isAnimating = false;
                final int pendingMode = invoiceInputActivity.pendingMode;
                invoiceInputActivity.pendingMode = -1;
                final Invoice currentInvoice = invoiceInputActivity.workingInvoice;
                // -1 means no mode is queued. Nothing happens when there is no working invoice or
                // it is already in that mode; isUkCountry picks which switch method gets the mode.
                if (currentInvoice != null && pendingMode != -1 && currentInvoice.getInvoiceMode() != pendingMode) {
                    if (invoiceInputActivity.isUkCountry()) {
                        invoiceInputActivity.switchUkMode(pendingMode);
                    }
                    else {
                        invoiceInputActivity.switchIndiaMode(pendingMode);
                    }
                }
                return;
            }
            case 6: {
                final int no_FLAG6 = InvoiceInputActivity.NO_FLAG;
                if (((InvoiceRepositoryImpl)DelegateHolder.getInstance().target).getInvoiceCount() == 2) {
                    // The suffix is whole days since first open plus one. For example, 30 hours
                    // after first open gives 108000000 / 86400000 = 1, which logs
                    // invoice_limit_meet_2.
                    invoiceInputActivity.logEvent("invoice_limit_meet_" + ((int)((System.currentTimeMillis() - App.instance.userPrefs.getFirstOpenTime()) / 86400000L) + 1));
                }
                return;
            }
            case 7: {
                final int no_FLAG7 = InvoiceInputActivity.NO_FLAG;
                // Saves through saveInvoice, passing "save" and true.
                invoiceInputActivity.saveInvoice("save", true);
                return;
            }
            case 8: {
                final int no_FLAG8 = InvoiceInputActivity.NO_FLAG;
                // Cases 8 and default only log an attachment event, one for images and one for the
                // camera.
                invoiceInputActivity.logEvent("invoice_create_att_img");
                return;
            }
            default: {
                final int no_FLAG9 = InvoiceInputActivity.NO_FLAG;
                invoiceInputActivity.logEvent("invoice_create_att_camera");
                return;
            }
        }
    }
}
