/*
 * Switches an InvoiceInputActivity's working invoice to a new invoice mode and refreshes the
 * screen. Kind 0 looks up an ItemSection for the mode in a HashMap held by modeStates and restores
 * the table name, the two GSTIN fields and per-item tax fields; when nothing is stored, it fills
 * defaults from the primary business and client. Any other kind uses ItemSectionCopy and restores
 * the table name, VAT numbers and tax list. Both paths end with updateHeader, updateTaxUi,
 * refreshAmounts(false) and updateInvoice, in that order.
 */
package com.cyveria.invoice.activity.input;

import com.google.gson.Gson;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceMath;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class InvoiceModeUpdater implements Runnable {
    public final int kind;
    public final InvoiceInputActivity activity;
    /**
     * The mode to switch to, which is also the key for the saved-section lookup.
     */
    public final int mode;

    public InvoiceModeUpdater(InvoiceInputActivity activity, int mode, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // GST based modes
                InvoiceInputActivity act = this.activity;
                int invoiceMode = this.mode;
                // The mode is set on the invoice first, so later steps see the new mode even when
                // no saved section exists.
                act.workingInvoice.setInvoiceMode(invoiceMode);
                Invoice invoice = act.workingInvoice;
                ArrayList<Items> items = act.itemsList;
                // A null result means nothing is stored for this mode, so the branch below fills
                // values fresh.
                ItemSection section = (ItemSection) ((HashMap) act.modeStates.n_2).get(invoiceMode);
                if (section == null) {
                    // Table name defaults: mode 2 uses india_mode_bill_of_supply, mode 3 uses
                    // invoice_upper, and every other mode uses india_mode_tax_invoice.
                    act.workingInvoice.setBusinessTableName(invoiceMode == 2 ? act.getString(R.string.india_mode_bill_of_supply)
                            : invoiceMode == 3 ? act.getString(R.string.invoice_upper)
                            : act.getString(R.string.india_mode_tax_invoice));
                    // Only modes 1 and 2 copy the GSTINs; a null business or client leaves that
                    // field unchanged.
                    if (invoiceMode == 1 || invoiceMode == 2) {
                        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                        if (business != null) {
                            act.workingInvoice.setBusinessGstin(business.getGstin());
                        }
                        Client client = InvoiceManager.getInstance().getClient();
                        if (client != null) {
                            act.workingInvoice.setClientGstin(client.getGstin());
                        }
                    }
                } else {
                    invoice.setBusinessTableName(section.name);
                    if (invoiceMode == 1 || invoiceMode == 2) {
                        invoice.setBusinessGstin(section.text);
                        invoice.setClientGstin(section.code);
                        // Restores only positions present in both lists; for example, 5 current
                        // items and 3 saved entries update items 0 to 2 and leave 3 and 4 as they
                        // are. Matching is by position, not by item identity.
                        int sharedSize = Math.min(items.size(), section.entries.size());
                        for (int index = 0; index < sharedSize; index++) {
                            ItemSnapshot snapshotItem = (ItemSnapshot) section.entries.get(index);
                            Items item = (Items) items.get(index);
                            item.setHsnSacCode(snapshotItem.hsnSacCode);
                            // The HSN/SAC code is always restored, but the amount and tax fields
                            // only when the snapshot's showTaxDetails is true.
                            if (snapshotItem.showTaxDetails) {
                                item.setAmount(snapshotItem.amount);
                                item.setTaxValue(snapshotItem.taxValue);
                                item.setTaxTotal(snapshotItem.taxTotal);
                                item.setTaxableAmount(snapshotItem.taxableAmount);
                                item.setCgstRate(snapshotItem.cgstRate);
                                item.setSgstRate(snapshotItem.sgstRate);
                                item.setUtgstRate(snapshotItem.utgstRate);
                                item.setIgstRate(snapshotItem.igstRate);
                            }
                        }
                    }
                }
                // Mode 2 runs after the restore, so any tax fields just copied from a saved
                // section are cleared again here.
                if (invoiceMode == 2) {
                    ArrayList<Tax> taxes = act.taxesList;
                    taxes.clear();
                    if (act.taxAdapter != null) {
                        act.taxAdapter.refresh();
                    }
                    act.updateTaxVisibility();
                    act.workingInvoice.setTaxInfo(new Gson().toJson(taxes));
                    act.workingInvoice.setTaxName(null);
                    act.workingInvoice.setTaxValue(null);
                    act.workingInvoice.setTaxTotalValue("");
                    act.workingInvoice.setItemTaxEnable(false);
                    for (Items item : items) {
                        if (item == null) {
                            continue;
                        }
                        // Each item's amount is recomputed with InvoiceMath.lineAmount and
                        // formatted by formatDecimal before its tax fields are blanked to empty
                        // strings; null entries are skipped.
                        item.setAmount(CommonUtils.formatDecimal(InvoiceMath.lineAmount(item).doubleValue()));
                        item.setTaxValue("");
                        item.setTaxTotal("");
                        item.setTaxableAmount("");
                        item.setCgstRate("");
                        item.setSgstRate("");
                        item.setUtgstRate("");
                        item.setIgstRate("");
                    }
                    if (act.taxSwitchController != null) {
                        act.taxSwitchController.notifyDataSetChanged();
                    }
                    // The cleared list is stored both as the item list and as JSON in itemsInfo.
                    act.workingInvoice.setItemsList(items);
                    act.workingInvoice.setItemsInfo(new Gson().toJson(items));
                }
                // These four calls run after every field and list change above, so the header, tax
                // UI and amounts reflect the new mode before the invoice is updated.
                act.updateHeader(act.workingInvoice);
                act.updateTaxUi();
                act.refreshAmounts(false);
                act.updateInvoice();
                return;
            }
            default: {
                // VAT based modes
                InvoiceInputActivity act = this.activity;
                int invoiceMode = this.mode;
                act.workingInvoice.setInvoiceMode(invoiceMode);
                Invoice invoice = act.workingInvoice;
                ArrayList<Tax> taxes = act.taxesList;
                androidx.work.impl.model.u_2 state = act.modeStates;
                // The ItemSectionCopy for this mode comes from a second HashMap held by
                // modeStates, separate from the one kind 0 uses.
                ItemSectionCopy section = (ItemSectionCopy) ((HashMap) state.o).get(invoiceMode);
                if (section == null) {
                    // Mode 4 defaults to uk_vat_invoice and other modes to invoice_upper; the VAT
                    // numbers come from the primary business and client when they exist.
                    act.workingInvoice.setBusinessTableName(act.getString(invoiceMode == 4 ? R.string.uk_vat_invoice : R.string.invoice_upper));
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                    if (business != null) {
                        act.workingInvoice.setBusinessVatRegNo(business.getVatRegNo());
                    }
                    Client client = InvoiceManager.getInstance().getClient();
                    if (client != null) {
                        act.workingInvoice.setClientVatRegNo(client.getVatRegNo());
                    }
                } else {
                    invoice.setBusinessTableName(section.name);
                    invoice.setBusinessVatRegNo(section.text);
                    invoice.setClientVatRegNo(section.code);
                    // The tax list is replaced, not merged, with the result of u_2.u on the saved
                    // entries.
                    taxes.clear();
                    taxes.addAll(androidx.work.impl.model.u_2.u(section.entries));
                    if (act.taxAdapter != null) {
                        act.taxAdapter.refresh();
                    }
                    act.updateTaxVisibility();
                    act.workingInvoice.setTaxInfo(new Gson().toJson(taxes));
                }
                // First switch to mode 4 without saved state: default to a 20% VAT
                if (invoiceMode == 4 && !((HashMap) state.o).containsKey(4)) {
                    // Because key 4 is absent, the lookup above returned null and the default
                    // branch ran; the list is then replaced by one "VAT" tax at "20" bound to the
                    // invoice's business id.
                    taxes.clear();
                    Tax tax = new Tax();
                    tax.setName("VAT");
                    tax.setPercent("20");
                    tax.setBusinessId(act.workingInvoice.getBusinessId());
                    taxes.add(tax);
                    act.taxAdapter.refresh();
                    act.updateTaxVisibility();
                    act.workingInvoice.setTaxInfo(new Gson().toJson(taxes));
                }
                act.updateHeader(act.workingInvoice);
                act.updateTaxUi();
                act.refreshAmounts(false);
                act.updateInvoice();
                return;
            }
        }
    }
}
