/*
 * Shows the result screen for the invoice held by InvoiceManager. It fills in the client, status,
 * total, due date and partial-payment texts, renders a template preview off the UI thread, and
 * routes taps to status change, template styling, export, delete, edit and full preview. initView
 * restores the invoice from the launch intent, then runs bindInvoiceInfo and loadInvoicePreview,
 * which look up every view the click and event handlers later use. Screens started with request
 * codes 17 and 20 report back in onActivityResult, which re-renders the preview. The isActive flag
 * and the event codes handled in onEvent let a newly shown result screen close older ones that are
 * stopped.
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.view.ToolbarView;

import analytics.Analytics;
import com.cyveria.invoice.billing.BillingManager;
import events.EventLogger;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import app.analytics.MultiListener;
import com.cyveria.invoice.util.DialogUtils;
import ja.InvoiceDialogs;
import ja.InvoiceTemplateManager;
import com.cyveria.invoice.util.InvoiceViewUtils;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import com.cyveria.invoice.util.CommonUtils;

/**
 * Views are looked up in bindInvoiceInfo and loadInvoicePreview rather than in field initialisers,
 * so the view fields stay null until initView has run.
 */
public class InvoiceResultActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned only in loadInvoicePreview, which is why refreshInvoicePage checks it for null
     * before rendering into it.
     */
    public ViewGroup pageContainer;
    public PrintedPdfDocument mPdfDocument;
    public static final int DEFAULT_CODE = 0;

    /**
     * Kept as a field so the status dialog callback can rebind the status label after the user
     * picks a new status.
     */
    public TextView statusText;
    public View partGroup;
    public TextView partPaidText, partUnpaidText;
    public Context mContext;
    /**
     * True from initView or onResume until onStop or onDestroy; event 303 finishes this screen
     * only while it is false.
     */
    public boolean isActive = false;
    /**
     * Set when the user leaves for the preview or template screen, or when event 205 arrives;
     * onResume consumes it once and calls showFiveStar.
     */
    public boolean shouldShowRating = false;

    public View templateBubble;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Held until onDestroy, which sets it back to null.
        mContext = newBase;
        super.attachBaseContext(newBase);
    }

    /**
     * Entry point for building the screen. It reads the intent, fills the header and body views,
     * and then handles the one-time hint dialog.
     */
    @Override
    public void initView(View root) {
        isActive = true;
        Intent intent = getIntent();
        if (intent != null) {
            // The "from" extra picks the analytics event: "home" sends the record event, "new"
            // sends the new event, and any other value, including a missing extra, sends the edit
            // event.
            String from = intent.getStringExtra("from");
            if (!TextUtils.equals("home", from)) {
                if (TextUtils.equals("new", from)) {
                    Analytics.getInstance().sendEvent("invoice_result_show_new");
                } else {
                    Analytics.getInstance().sendEvent("invoice_result_show_edit");
                }
            } else {
                Analytics.getInstance().sendEvent("invoice_result_show_record");
            }
            // Must run before getInvoice below, so the shared manager holds the invoice this
            // intent describes.
            InvoiceManager.getInstance().restoreInvoiceFromIntent(intent);
        }
        Analytics.getInstance().sendEvent("invoice_result_show");
        // Used without a null check, so a current invoice must exist by this point.
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        ToolbarView toolbarView = findViewById(R.id.toolbar);
        toolbarView.setToolbarTitle(invoice.getName());

        toolbarView.setToolbarRightBtn1Show(true);
        toolbarView.setToolbarRightBtn1Res(R.drawable.ic_action_home);
        toolbarView.setToolbarBackShow(true);
        toolbarView.setOnToolbarClickListener(new ToolbarBackListener(this));

        toolbarView.setOnToolbarRight1ClickListener(new ToolbarHomeListener());

        toolbarView.setToolbarRightBtn2Show(true);
        toolbarView.setToolbarRightBtn2Res(R.drawable.ic_vip_new);
        toolbarView.setOnToolbarRight2ClickListener(new ToolbarVipListener(this));

        // bindInvoiceInfo runs first, while pageContainer is still null, so its refreshInvoicePage
        // call skips rendering. Only loadInvoicePreview renders the first preview and hides the
        // progress bar.
        bindInvoiceInfo();
        loadInvoicePreview();

        templateBubble = findViewById(R.id.input_result_template_bubble);
        if (App.instance.preferences.isTemplateBubbleHidden()) {
            templateBubble.setVisibility(View.GONE);
        } else {
            templateBubble.setVisibility(View.VISIBLE);
        }

        // Other result screens that are not in the foreground close themselves on this event
        EventLogger.post(303);
        // The count is raised before the check, so the hint shows on the first showing where the
        // stored count exceeds 1. The flag set right after keeps it from showing again.
        App.instance.preferences.increaseResultShowCount();
        if (!App.instance.preferences.isResultDialogShown() && App.instance.preferences.getResultShowCount() > 1) {
            InvoiceDialogs.instance.showHint(this, 1);
            App.instance.preferences.setResultDialogShown();
        }
    }

    /**
     * Shows the paid and unpaid amounts when the status is 3 and renders a fresh template preview.
     * It runs from bindInvoiceInfo and again after a status change.
     */
    public final void refreshInvoicePage(final Invoice invoice) {
        // 部分支付
        if (partGroup != null) {
            // For status 3 the unpaid text is total minus the partial amount. For example, a total
            // of 100 and a partly total of 40 give paid 40 and unpaid 60.
            if (invoice.getStatus() == 3) {
                partGroup.setVisibility(View.VISIBLE);
                try {
                    double totalAmount = CommonUtils.parseAmount(invoice.getTotal());
                    double partialPay = CommonUtils.parseAmount(invoice.getPartlyTotal());
                    CurrencyData currencyData = new CurrencyData();
                    currencyData.fractionDigits = invoice.getBusinessFractionDigits();
                    currencyData.currenySymbol = invoice.getBusinessCurrencySymbol();
                    currencyData.fractionDigits = invoice.getBusinessFractionDigits();
                    partPaidText.setText(App.instance.getResources().getString(R.string.invoice_partially_paid,
                            CommonUtils.formatAmount(CommonUtils.formatDouble(Double.valueOf(partialPay)), currencyData, 1)));
                    partUnpaidText.setText(App.instance.getResources().getString(R.string.invoice_partially_unpaid,
                            CommonUtils.formatAmount(CommonUtils.formatDouble(Double.valueOf(totalAmount - partialPay)), currencyData, 1)));
                } catch (Exception e) {

                }


            } else {
                // INVISIBLE rather than GONE keeps the group's space in the layout, so the views
                // below do not shift when the status changes.
                partGroup.setVisibility(View.INVISIBLE);
            }
        }

        if (pageContainer != null) {
            // The width is read in a posted task rather than right away, so it is taken after
            // queued layout work. During setup it can still be 0.
            pageContainer.post(new Runnable() {
                @Override
                public void run() {
                    final int width = pageContainer.getWidth();
                    // The template view is built off the UI thread and attached on it
                    App.instance.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            final View view = InvoiceTemplateManager.getInstance().createPreview(pageContainer.getContext(),
                                    invoice, invoice.getBusinessTemplateId(), width);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each refresh replaces the earlier template view in the
                                    // container with the new one.
                                    pageContainer.removeAllViews();
                                    pageContainer.addView(view);
                                }
                            });
                        }
                    });
                }
            });
        }
    }


    /**
     * Binds the summary views and click targets for the current invoice, then calls
     * refreshInvoicePage. Event 302 calls it again, and setting the same listeners a second time
     * simply replaces them.
     */
    public final void bindInvoiceInfo() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        TextView resultName = findViewById(R.id.result_client_name);
        statusText = findViewById(R.id.result_status);
        TextView resultAmount = findViewById(R.id.result_value);
        TextView resultDue = findViewById(R.id.result_date);

        partGroup = findViewById(R.id.result_part_group);
        partPaidText = findViewById(R.id.result_part_paid);
        partUnpaidText = findViewById(R.id.result_part_unpaid);
        View customLayout = findViewById(R.id.result_custom);
        View editLayout = findViewById(R.id.result_edit);
        View exportLayout = findViewById(R.id.result_export);
        View deleteLayout = findViewById(R.id.result_delete);
        statusText.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        exportLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        InvoiceManager.getInstance().bindInvoiceStatus(statusText, null, invoice);
        resultName.setText(invoice.getClientName());
        // An empty or null client name falls back to the "unknown client" string.
        if (TextUtils.isEmpty(invoice.getClientName())) {
            resultName.setText(R.string.unknown_client);
        }
        // Passes null currency data, unlike the partial-payment texts, which build a CurrencyData
        // from the business settings.
        resultAmount.setText(CommonUtils.formatAmount(invoice.getTotal(), null, 1));
        // A due-days value of -1 hides the due date entirely; any other value shows the formatted
        // due date.
        if (invoice.getBusinessDueDays() == -1) {
            resultDue.setVisibility(View.GONE);
        } else {
            resultDue.setVisibility(View.VISIBLE);
            resultDue.setText(String.format(App.instance.getResources().getString(R.string.input_invoice_info_due_pre), InvoiceManager.getInstance().formatDate(invoice.getDueDate())));
        }
        refreshInvoicePage(invoice);
    }


    @Override
    public int getResID() {
        return R.layout.activity_result_invoice2;
    }

    /**
     * Loads the invoice's lists and renders the preview into pageContainer, then hides the
     * progress bar. It sets pageContainer and the two preview click listeners, so it must run
     * before any handler that uses them.
     */
    public final void loadInvoicePreview() {
        final Invoice invoice = InvoiceManager.getInstance().getInvoice();
        // Runs before the background render, so the template builder sees the loaded lists.
        InvoiceManager.getInstance().loadInvoiceLists(invoice);
        final ProgressBar progressBar = findViewById(R.id.result_loading_bar);
        pageContainer = findViewById(R.id.result_page);
        View pageBackground = findViewById(R.id.result_preview);
        pageContainer.setOnClickListener(this);
        pageBackground.setOnClickListener(this);
        invoice.getBusinessTemplateId();
        pageContainer.post(new Runnable() {
            @Override
            public void run() {
                // Same deferred-width pattern as refreshInvoicePage. The progress bar is hidden
                // only after the new view is attached. On later calls from onActivityResult, the
                // bar is already gone.
                final int width = pageContainer.getWidth();
                App.instance.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        final View view = InvoiceTemplateManager.getInstance().createPreview(pageContainer.getContext(),
                                invoice, invoice.getBusinessTemplateId(), width);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pageContainer.removeAllViews();
                                pageContainer.addView(view);
                                progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });

    }


    public void showFiveStar() {

    }


    /**
     * Code 17 comes back from the preview screen and code 20 from the template editor. Both
     * rebuild the preview only when the result is RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                if (invoice != null) {
                    loadInvoicePreview();
                }
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                // Code 20 rebuilds the preview only when the manager holds a style config.
                CustomStyleConfig config = InvoiceManager.getInstance().styleConfig;
                if (config != null) {
                    final Invoice invoice = InvoiceManager.getInstance().getInvoice();
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                    // The same five style values are copied to the invoice and to the primary
                    // business, so both carry the chosen template.
                    invoice.setBusinessTemplateId(config.id);
                    invoice.setBusinessThemeColor(config.themeColor);
                    invoice.setBusinessBackRes(config.backRes);
                    invoice.setBusinessBackAlign(config.backAlign);
                    invoice.setBusinessSignSize(config.signSize);
                    business.setTemplateId(config.id);
                    business.setThemeColor(config.themeColor);
                    business.setBackRes(config.backRes);
                    business.setBackAlign(config.backAlign);
                    business.setSignSize(config.signSize);
                    // blockingGet waits on the calling thread until each write finishes, so both
                    // records are saved before the preview is rebuilt.
                    DelegateHolder.getInstance().getRepository().insertOrReplaceInvoice(invoice).blockingGet();
                    DelegateHolder.getInstance().getRepository().insertOrReplaceBusiness(business).blockingGet();
                    loadInvoicePreview();
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.getInstance().sendEvent("invoice_result_back");
    }

    @Override
    public void onClick(View v) {
        // Read once for all cases. The edit case uses it without a null check, while export checks
        // for null.
        final Invoice invoice = InvoiceManager.getInstance().getInvoice();
        switch (v.getId()) {
            case R.id.result_status:
                Analytics.getInstance().sendEvent("invoice_result_change_status");
                // The dialog works with list indexes, so the status is mapped to an index going in
                // and mapped back to a status in the callback.
                int dialogStatus = InvoiceManager.getInstance().invoiceStatusToIndex(invoice.getStatus());
                InvoiceDialogs.instance.showStatusDialog(this, dialogStatus, invoice, new InvoiceDialogs.StatusSelectListener() {
                    @Override
                    public void onStatusSelected(int selected, String amountPart) {
                        try {
                            int realStatus = InvoiceManager.getInstance().indexToInvoiceStatus(selected);
                            // Saves only when the status or the partial amount actually changed.
                            // Picking the same status with the same amount does nothing.
                            if (invoice.getStatus() != realStatus || !TextUtils.equals(invoice.getPartlyTotal(), amountPart)) {
                                invoice.setStatus(realStatus);
                                // A partial amount is kept only for status 3 with non-empty text.
                                // For example, status 3 with "40" stores "40", while any other
                                // status, or an empty amount, clears it to null.
                                if (realStatus == 3 &&
                                        !TextUtils.isEmpty(amountPart)) {
                                    invoice.setPartlyTotal(amountPart);
                                } else {
                                    invoice.setPartlyTotal(null);
                                }
                                InvoiceManager.getInstance().bindInvoiceStatus(statusText, null, invoice);
                                InvoiceManager.getInstance().saveInvoice(invoice, false, false);
                                ViewGroup page = pageContainer;
                                // The paid stamp is updated in place inside the rendered template,
                                // if that template has a page_pay view, before the full re-render
                                // replaces it.
                                if (page != null) {
                                    TextView payView = page.findViewById(R.id.page_pay);
                                    if (payView != null) {
                                        InvoiceViewUtils.updatePaidStamp(invoice, payView);
                                    }
                                }
                                // Besides the partial-payment texts, this replaces the template
                                // view in the container with a freshly rendered one.
                                refreshInvoicePage(invoice);
                            }
                        } catch (Exception ignore) {

                        }
                    }
                });
                break;
            case R.id.result_custom:
                // Hides the hint bubble on this screen only. The preference that hides it on later
                // visits is not changed here.
                if (templateBubble != null) {
                    templateBubble.setVisibility(View.GONE);
                }
                Analytics.getInstance().sendEvent("invoice_result_custom");
                Intent customIntent = new Intent(this, TemplateEditActivity.class);
                try {
                    // A null invoice is recorded to Crashlytics but still serialized and sent.
                    if (invoice == null) {
                        Exception e = new IllegalStateException("Invoice to custom null");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    customIntent.putExtra("code_bean_json", new Gson().toJson(invoice));
                    startActivityForResult(customIntent, 20);
                    shouldShowRating = true;
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to custom " + e.getMessage()));
                    Intent deIntent = new Intent(this, TemplateEditActivity.class);
                    startActivityForResult(deIntent, 20);
                }
                break;
            case R.id.result_export:
                Analytics.getInstance().sendEvent("invoice_result_export_dialog");
                if (invoice != null) {
                    InvoiceTemplateManager.getInstance().exportInvoice(this, invoice, invoice.getBusinessTemplateId());
                }
                break;
            case R.id.result_delete:
                Analytics.getInstance().sendEvent("invoice_result_delete");
                // The confirm dialog's action is delegated to a MultiListener built with code 14.
                MultiListener deleteAction = new MultiListener(14);
                DialogUtils.showConfirmDialog(this, R.string.delete_items_title, R.string.global_delete, deleteAction);
                break;
            case R.id.result_edit:
                Analytics.getInstance().sendEvent("invoice_result_edit");
                // A limit of 0 turns the restriction off.
                long editLimitTime = App.instance.preferences.getFreeEditLimitTime();
                // Invoices created after the free limit time can only be edited by VIP users
                if (!App.instance.isVip() && editLimitTime != 0) {
                    // A non-VIP user gets the paywall for invoices created after the limit, and
                    // the break skips opening the editor. For example, with a limit of 1000, an
                    // invoice created at 1500 shows the paywall and one created at 900 opens the
                    // editor.
                    if (invoice.getCreateTime() > editLimitTime) {
                        BillingManager.showPaywall(this, 3, null);
                        break;
                    }
                }
                Intent editIntent = new Intent(this, InvoiceInputActivity.class);
                startActivity(editIntent);
                break;
            case R.id.result_page:
            case R.id.result_preview:
                // Preview opens for taps on either the page container or its background.
                Invoice invoice2 = InvoiceManager.getInstance().getInvoice();
                Intent previewIntent = new Intent(this, InvoicePreviewActivity.class);
                try {
                    if (invoice2 == null) {
                        Exception e = new IllegalStateException("Invoice to preview null");
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    previewIntent.putExtra("code_bean_json", new Gson().toJson(invoice2));
                    previewIntent.putExtra("from", "result");
                    startActivityForResult(previewIntent, 17);
                } catch (Exception e) {
                    // On failure, the preview screen still opens with the "from" extra but without
                    // the invoice JSON, under the same request code 17.
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to preview " + e.getMessage()));
                    Intent deIntent = new Intent(this, InvoicePreviewActivity.class);
                    deIntent.putExtra("from", "result");
                    startActivityForResult(deIntent, 17);
                }
                // Set on both paths, so returning from the preview always triggers the rating
                // check in onResume.
                shouldShowRating = true;
                Analytics.getInstance().sendEvent("invoice_result_preview_click");
                break;
        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Releases the context captured in attachBaseContext.
        mContext = null;
    }


    /**
     * Codes handled: 303 closes this screen only when it is not in the foreground; 304 always
     * closes it; 302 rebinds the summary and, once pageContainer exists, re-renders the preview.
     * Code 205 marks the rating check for the next resume, and 104 calls showFiveStar on the UI
     * thread.
     */
    @Override
    public void onEvent(EventMessage event) {
        if (event.code == 303) {
            if (!isActive) {
                finish();
            }
        } else if (event.code == 304) {
            finish();
        } else if (event.code == 302) {
            bindInvoiceInfo();
        } else if (event.code == 205) {
            shouldShowRating = true;
        } else if (event.code == 104) {
            // Routed through runOnUiThread because the event may arrive on another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFiveStar();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        // The flag is cleared before showFiveStar, so each set flag triggers at most one call.
        if (shouldShowRating) {
            shouldShowRating = false;
            showFiveStar();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Once stopped, this screen counts as inactive, so a newer result screen's 303 event
        // finishes it.
        isActive = false;
    }
}
