package com.google.android.material.sidesheet;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ClientActivity;
import com.cyveria.invoice.activity.ClientDetailActionListener;
import com.cyveria.invoice.activity.ClientDetailActivity;
import com.cyveria.invoice.activity.InvoicePreviewActivity;
import com.cyveria.invoice.activity.ItemsActivity;
import com.cyveria.invoice.activity.input.BaseEstimateInputActivity;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.util.PairCallback;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Click listener whose kind picks the action on target. 20: the edit-terms dialog's audio button,
 * handed to its callback, which checks the AI allowance and permission and starts voice input.
 * 4 and 8: the manage screens' add buttons; 5: new invoice for the shown client; 7: the preview's
 * customize hint; 9: close; 11 and 12: the save button's stand-in while the form is incomplete opens
 * the first missing part; 13, 16, 17, 18, 19: the paywalls' close buttons act like the toolbar back.
 */
public final class d_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Each case casts target to the type its kind was built with, and kinds not listed ignore
        // the click.
        switch (kind) {
            case 4: {
                ClientActivity activity = (ClientActivity) target;
                // Both client slots are cleared first, so the input screen is not handed a client
                // left over from an earlier edit.
                InvoiceManager.getInstance().setEditClient(null);
                InvoiceManager.getInstance().setClient(null);
                Intent intent = new Intent(activity, InputClientInfoActivity.class);
                intent.putExtra("from", "manage");
                // Code 3 saves the new client and raises the client count.
                activity.startActivityForResult(intent, 3);
                break;
            }
            case 5: {
                ClientDetailActivity activity = (ClientDetailActivity) target;
                // The click is ignored while no client is loaded.
                if (activity.client != null) {
                    // The third argument is true only for a free user with at least 3 created
                    // invoices: a count of 3 gives true, a count of 2 gives false.
                    MonthlyLimitUtils.checkLimitForType(activity, true,
                            !App.instance.isProUser() && App.instance.userPrefs.getCreatedInvoiceCount() >= 3, 1,
                            new ClientDetailActionListener(activity, 2));
                }
                break;
            }
            case 7: {
                InvoicePreviewActivity activity = (InvoicePreviewActivity) target;
                Analytics.getInstance().logEvent("invoice_preview_customize_red_click");
                activity.dismissCustomizeGuide();
                activity.openTemplateEditor();
                break;
            }
            case 8: {
                ItemsActivity activity = (ItemsActivity) target;
                // Free users keep at most 5 items, as on the items tab.
                if (!App.instance.isProUser() && InvoiceManager.getInstance().itemCount >= 5) {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 12, null);
                } else {
                    // The item slots are cleared for the same reason as the client slots in kind
                    // 4.
                    InvoiceManager.getInstance().setEditItem(null);
                    InvoiceManager.getInstance().setItem(null);
                    Intent intent = new Intent(activity, InputItemsInfoActivity.class);
                    intent.putExtra("from", "manage");
                    // Code 7 saves the new item and raises the item count.
                    activity.startActivityForResult(intent, 7);
                }
                break;
            }
            case 9:
                ((android.app.Activity) target).finish();
                break;
            case 11: {
                BaseEstimateInputActivity activity = (BaseEstimateInputActivity) target;
                // The views are checked in order: business, then client, then items. The first add
                // view still visible wins, and routing through the activity's own onClick makes it
                // act like a tap on that row.
                int id = activity.businessAddView.getVisibility() == View.VISIBLE ? R.id.input_invoice_business_info
                        : activity.clientAddView.getVisibility() == View.VISIBLE ? R.id.input_invoice_client_info
                        : R.id.input_invoice_items_add;
                activity.onClick(activity.findViewById(id));
                break;
            }
            case 12: {
                InvoiceInputActivity activity = (InvoiceInputActivity) target;
                // The first visible banner picks the screen, and items input is the fallback when
                // neither banner shows.
                if (activity.getEmptyBannerTwo().getVisibility() == View.VISIBLE) {
                    activity.openBusinessInfo();
                } else if (activity.getItemsEmptyBanner().getVisibility() == View.VISIBLE) {
                    activity.openClientInfo();
                } else {
                    activity.openItemsInput();
                }
                break;
            }
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
                ((ToolbarView.OnToolbarClick) target).onBackClicked(view);
                break;
            case 20:
                ((PairCallback) target).onPairSelected(null, null);
                break;
        }
    }
}
