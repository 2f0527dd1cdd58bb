/*
 * Shows one saved invoice: client, total, due date, status, partial payment amounts and a rendered
 * page preview, with buttons to preview, restyle, export, print, send, share or change its status.
 * The invoice lives in the InvoiceManager singleton. initView restores it from the launch intent,
 * then bindInvoiceViews fills the summary and renderPreview builds the page on a background thread
 * once the container has its width. showPreviewPage then swaps the finished page into resultPage
 * on the UI thread. Returning from the preview (request 17) or the template editor (request 20)
 * renders the page again. Bus events 302, 303, 304, 205 and 104 rebind the views, close this
 * screen or schedule showFiveStar, with the isActive and pendingRate flags tracking lifecycle and
 * deferred work.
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
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.view.ToolbarView;

import com.cyveria.invoice.util.CommonUtils;
import app.invoice.dao.DelegateHolder;
import analytics.Analytics;
import events.EventLogger;
import ja.InvoiceDialogs;
import ja.InvoiceTemplateManager;
import com.cyveria.invoice.util.InvoiceViewUtils;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Every button and the preview page route taps to the single onClick below, which dispatches on
 * the view id.
 */
public class InvoiceResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Kept as a field because the status dialog callback rebinds it after the user picks a new
     * status.
     */
    public TextView statusView;
    /**
     * Visible only for status 3, when the paid and unpaid lines apply. For other statuses it is
     * set INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    public View partGroup;
    public TextView partPaidView;
    public TextView partUnpaidView;
    /**
     * Hidden at start when the prefs say so, and hidden again as soon as the user taps the custom
     * template button.
     */
    public View templateBubble;

    /**
     * True from initView or onResume until onStop or onDestroy. onEvent finishes this screen on
     * event 303 only while the flag is false.
     */
    public boolean isActive = false;
    /**
     * Set when the "from" extra is anything but "home", including a missing extra. It swaps
     * toolbar button 1 from the edit icon to the home icon.
     */
    public boolean fromEditor = false;
    /**
     * Set when the user leaves for the preview or template screen, or on event 205. onResume
     * clears it and calls showFiveStar once.
     */
    public boolean pendingRate = false;
    
    @Override
    public final void attachBaseContext(Context base) {
        // Stored before the super call so it holds the raw base context. onClick hands it to
        // printInvoice, and onDestroy nulls it.
        mContext = base;
        super.attachBaseContext(base);
    }

    public Context mContext;
    public PrintedPdfDocument mPdfDocument;


    @Override
    public void initView(View view) {
        // This must be set before EventLogger.post(303) further down. Otherwise this activity would
        // treat its own broadcast as stale and finish.
        isActive = true;

        // When there is no intent, the analytics split and the restore are skipped, and the screen
        // shows whatever invoice InvoiceManager already holds.
        Intent intent = getIntent();
        if (intent != null) {
            String from = intent.getStringExtra("from");
            if (!TextUtils.equals("home", from)) {
                fromEditor = true;
                if (TextUtils.equals("new", from)) {
                    Analytics.getInstance().track("invoice_result_show_new");
                } else {
                    Analytics.getInstance().track("invoice_result_show_edit");
                }
            } else {
                Analytics.getInstance().track("invoice_result_show_record");
            }
            
            // Must run before getInvoice below, or the toolbar and views would show the previously
            // held invoice.
            InvoiceManager.getInstance().restoreInvoiceFromIntent(intent);
        }

        Analytics.getInstance().track("invoice_result_show");
        // The code below dereferences this invoice without a null check.
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(invoice.getName());
        toolbar.setToolbarRightBtn1Show(true);
        if (fromEditor) {
            toolbar.setToolbarRightBtn1Res(R.drawable.ic_action_home);
        } else {
            toolbar.setToolbarRightBtn1Res(R.drawable.ic_action_edit);
        }
        toolbar.setToolbarRightBtn0Show(true);
        toolbar.setToolbarRightBtn0Res(R.drawable.ic_action_delete_white);
        toolbar.setToolbarBackShow(true);
        toolbar.setOnToolbarClickListener(new ToolbarBackListener(InvoiceResultActivity.this));
        toolbar.setOnToolbarRight1ClickListener(new ToolbarRight1Listener(InvoiceResultActivity.this, invoice));
        toolbar.setOnToolbarRight0ClickListener(new ToolbarRight0Listener(InvoiceResultActivity.this));
        
        toolbar.setToolbarRightBtn2Show(true);
        toolbar.setToolbarRightBtn2Res(R.drawable.ic_vip_new);
        toolbar.setOnToolbarRight2ClickListener(new ToolbarVipListener(InvoiceResultActivity.this));

        // Order matters. bindInvoiceViews calls refreshContent while resultPage is still null, so
        // that first call renders nothing. The first page comes from renderPreview, which assigns
        // resultPage.
        bindInvoiceViews();
        renderPreview();
        templateBubble = findViewById(R.id.input_result_template_bubble);
        // The prefs flag decides the bubble's starting visibility on every open of the screen.
        if (App.instance.prefs.isTemplateBubbleHidden()) {
            templateBubble.setVisibility(View.GONE);
        } else {
            templateBubble.setVisibility(View.VISIBLE);
        }
        EventLogger.post(303);
        App.instance.prefs.recordResultView();
        // The hint dialog shows only when it has not been marked as shown and the app has launched
        // at least twice. On the very first launch (count 1) it is skipped.
        if (!App.instance.prefs.isPayHintShown() && App.instance.prefs.getLaunchCount() > 1) {
            InvoiceDialogs.instance.showHint(InvoiceResultActivity.this, 1);
            App.instance.prefs.incrementPayHintCount();
        }
    }

    // Shows the partial payment summary and renders the invoice page again.
    public final void refreshContent(Invoice invoice) {
        if (partGroup != null) {
            // Status 3 is the partially paid state, the same value the status dialog stores a
            // partial amount for.
            if (invoice.getStatus() == 3) {
                partGroup.setVisibility(View.VISIBLE);
                try {
                    // For a total of "100" with "40" partly paid, the paid line shows 40 and the
                    // unpaid line shows 100 − 40 = 60. Both use the business currency symbol and
                    // fraction digits. If parsing throws, the catch leaves the two lines with
                    // their previous text.
                    double totalAmount = CommonUtils.parseAmount(invoice.getTotal());
                    double paidAmount = CommonUtils.parseAmount(invoice.getPartlyTotal());
                    CurrencyData currencyData = new CurrencyData();
                    currencyData.fractionDigits = invoice.getBusinessFractionDigits();
                    currencyData.currenySymbol = invoice.getBusinessCurrencySymbol();
                    currencyData.fractionDigits = invoice.getBusinessFractionDigits();
                    partPaidView.setText(App.instance.getResources().getString(R.string.invoice_partially_paid, CommonUtils.formatAmount(CommonUtils.toAmount(paidAmount), currencyData, 1)));
                    partUnpaidView.setText(App.instance.getResources().getString(R.string.invoice_partially_unpaid, CommonUtils.formatAmount(CommonUtils.toAmount(totalAmount - paidAmount), currencyData, 1)));
                } catch (Exception e) {
                }
            } else {
                partGroup.setVisibility(View.INVISIBLE);
            }
        }
        
        // Waits for layout through post so getWidth returns the measured width, not 0. The preview
        // is built off the main thread and added on the UI thread. Each call puts the new page
        // into resultPage in place of the page shown before.
        if (resultPage != null) {
            resultPage.post(new Runnable() {
                @Override
                public void run() {
                    // Read inside post, after layout, so the width passed to createPreview is the
                    // container's measured width.
                    int width = resultPage.getWidth();
                    App.instance.runBackground(new Runnable() {
                        @Override
                        public void run() {
                            // Built on the background thread from the invoice's template id and
                            // the measured width. Only the final addView happens on the UI thread.
                            final View view = InvoiceTemplateManager.getInstance().createPreview(resultPage.getContext(),
                                    invoice, invoice.getBusinessTemplateId(), width);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showPreviewPage(view);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks up the summary views, routes their clicks to onClick and fills them from the current
     * invoice. It is called from initView and again on event 302.
     */
    public final void bindInvoiceViews() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        TextView clientName = findViewById(R.id.result_client_name);
        statusView = findViewById(R.id.result_status);
        TextView value = findViewById(R.id.result_value);
        TextView date = findViewById(R.id.result_date);
        
        partGroup = findViewById(R.id.result_part_group);
        partPaidView = findViewById(R.id.result_part_paid);
        partUnpaidView = findViewById(R.id.result_part_unpaid);

        View custom = findViewById(R.id.result_custom);
        View send = findViewById(R.id.result_send);
        View print = findViewById(R.id.result_print);
        View export = findViewById(R.id.result_export);
        View share = findViewById(R.id.result_more);

        statusView.setOnClickListener(this);
        custom.setOnClickListener(this);
        send.setOnClickListener(this);
        print.setOnClickListener(this);
        export.setOnClickListener(this);
        share.setOnClickListener(this);

        // The status label is filled by InvoiceManager from the invoice's status. The same call
        // repeats after each status change.
        InvoiceManager.getInstance().bindInvoiceStatus(statusView, null, invoice);
        clientName.setText(invoice.getClientName());
        // Falls back to the unknown-client string when the name is null or empty.
        if (TextUtils.isEmpty(invoice.getClientName())) {
            clientName.setText(R.string.unknown_client);
        }
        // The total is formatted with null currency data, unlike the partial lines, which pass the
        // business symbol and digits.
        value.setText(CommonUtils.formatAmount(invoice.getTotal(), null, 1));

        // A due-days value of -1 hides the due date line entirely. Any other value shows the
        // invoice's due date formatted by InvoiceManager.
        if (invoice.getBusinessDueDays() == -1) {
            date.setVisibility(View.GONE);
        } else {
            date.setVisibility(View.VISIBLE);
            date.setText(String.format(App.instance.getResources().getString(R.string.input_invoice_info_due_pre),
                    InvoiceManager.getInstance().formatDate(invoice.getDueDate())));
        }
        // Also refreshes the partial-payment lines. The preview render inside it only runs once
        // resultPage has been assigned.
        refreshContent(invoice);
    }

    public ViewGroup resultPage;
    private View previewPage;

    /**
     * Must run on the UI thread. It removes the page added last so that resultPage never holds two
     * previews.
     */
    private void showPreviewPage(View view) {
        if (previewPage != null) {
            resultPage.removeView(previewPage);
        }
        previewPage = view;
        resultPage.addView(view);
    }

    /**
     * Unlike refreshContent, this also loads the invoice's lists, wires the page clicks and hides
     * the loading bar once the page is shown.
     */
    public final void renderPreview() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        // Loads the invoice's lists before the page is built from the invoice.
        InvoiceManager.getInstance().loadInvoiceLists(invoice);
        final ProgressBar loadingBar = findViewById(R.id.result_loading_bar);
        resultPage = findViewById(R.id.result_page);
        View resultPreview = findViewById(R.id.result_preview);
        resultPage.setOnClickListener(this);
        resultPreview.setOnClickListener(this);
        invoice.getBusinessTemplateId();

        resultPage.post(new Runnable() {
            @Override
            public void run() {
                int width = resultPage.getWidth();
                App.instance.runBackground(new Runnable() {
                    @Override
                    public void run() {
                        final View view = InvoiceTemplateManager.getInstance().createPreview(resultPage.getContext(),
                                invoice, invoice.getBusinessTemplateId(), width);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPreviewPage(view);
                                // The loading bar is removed only after the first page is in
                                // place, so it covers the gap while the background build runs.
                                loadingBar.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 17 comes from the preview screen. A RESULT_OK there means the invoice may have
        // changed, so the page is rendered again.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                if (invoice != null) {
                    renderPreview();
                }
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                CustomStyleConfig customStyle = InvoiceManager.getInstance().styleConfig;
                if (customStyle != null) {
                    Invoice invoice = InvoiceManager.getInstance().getInvoice();
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();

                    // The style is copied to both the invoice and the primary business, so this
                    // invoice and the business record hold the same template settings.
                    invoice.setBusinessTemplateId(customStyle.id);
                    invoice.setBusinessThemeColor(customStyle.themeColor);
                    invoice.setBusinessBackRes(customStyle.backRes);
                    invoice.setBusinessBackAlign(customStyle.backAlign);
                    invoice.setBusinessSignSize(customStyle.signSize);
                    
                    business.setTemplateId(customStyle.id);
                    business.setThemeColor(customStyle.themeColor);
                    business.setBackRes(customStyle.backRes);
                    business.setBackAlign(customStyle.backAlign);
                    business.setSignSize(customStyle.signSize);

                    // blockingGet holds the UI thread until each write finishes, so renderPreview
                    // runs only after both records are stored.
                    DelegateHolder.getInstance().getRepository()
                            .insertOrReplaceInvoice(invoice).blockingGet();
                    DelegateHolder.getInstance().getRepository()
                            .insertOrReplaceBusiness(business).blockingGet();
                    renderPreview();
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Fetched once for every branch. The export, print, send, share and status branches
        // dereference it directly.
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        switch (v.getId()) {
            case R.id.result_preview:
            case R.id.result_page:
                Invoice previewInvoice = InvoiceManager.getInstance().getInvoice();
                Intent intent = new Intent(InvoiceResultActivity.this, InvoicePreviewActivity.class);
                // If serialising the invoice throws, the failure is logged and the preview still
                // opens, just without the "code_bean_json" extra.
                try {
                    if (previewInvoice == null) {
                        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to preview null"));
                    }
                    intent.putExtra("code_bean_json", new Gson().toJson(previewInvoice));
                    intent.putExtra("from", "result");
                    startActivityForResult(intent, 17);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance()
                            .recordException(new IllegalStateException("Invoice to preview " + e.getMessage()));
                    intent = new Intent(InvoiceResultActivity.this, InvoicePreviewActivity.class);
                    intent.putExtra("from", "result");
                    startActivityForResult(intent, 17);
                }
                // Set after launching, so showFiveStar runs on the next onResume when the user
                // comes back.
                pendingRate = true;
                Analytics.getInstance().track("invoice_result_preview_click");
                break;
            case R.id.result_custom:
                if (templateBubble != null) {
                    templateBubble.setVisibility(View.GONE);
                }
                Analytics.getInstance().track("invoice_result_custom");
                Intent customIntent = new Intent(InvoiceResultActivity.this,
                        TemplateEditActivity.class);
                try {
                    if (invoice == null) {
                        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to custom null"));
                    }
                    customIntent.putExtra("code_bean_json",
                            new Gson().toJson(invoice));
                    startActivityForResult(customIntent, 20);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance()
                            .recordException(new IllegalStateException("Invoice to custom " + e.getMessage()));
                    customIntent = new Intent(InvoiceResultActivity.this,
                            TemplateEditActivity.class);
                    startActivityForResult(customIntent, 20);
                }
                pendingRate = true; 
                break;

            case R.id.result_export:
                Analytics.getInstance().track("invoice_result_export");
                // Export, print, send and share all pass the invoice's current template id. Print
                // alone receives the stored base context instead of the activity.
                InvoiceTemplateManager.getInstance().exportInvoice(InvoiceResultActivity.this,
                        invoice, invoice.getBusinessTemplateId());
                break;

            case R.id.result_print:
                Analytics.getInstance().track("invoice_result_print");
                InvoiceTemplateManager.getInstance().printInvoice(mContext,
                        invoice, invoice.getBusinessTemplateId());
                break;

            case R.id.result_send:
                Analytics.getInstance().track("invoice_result_send");
                InvoiceTemplateManager.getInstance().sendInvoice(InvoiceResultActivity.this,
                        invoice, invoice.getBusinessTemplateId());
                break;
                
            case R.id.result_status:
                Analytics.getInstance().track("invoice_result_change_status");
                // The dialog works with list positions, so the stored status is mapped to an index
                // here and back to a status in the callback.
                final int oldStatus = invoice.getStatus();
                int statusIndex = InvoiceManager.getInstance().invoiceStatusToIndex(oldStatus);
                InvoiceDialogs.instance.showStatusDialog(InvoiceResultActivity.this, statusIndex, invoice, new InvoiceDialogs.StatusSelectListener() {
                    @Override
                    public void onStatusSelected(int status, String partlyTotal) {
                        try {
                            int newStatus = InvoiceManager.getInstance().indexToInvoiceStatus(status);
                            // Nothing is saved or redrawn unless the status or the partial amount
                            // actually differs from what the invoice holds.
                            if (invoice.getStatus() != newStatus || !TextUtils.equals(invoice.getPartlyTotal(), partlyTotal)) {
                                invoice.setStatus(newStatus);
                                // A partial amount is kept only for status 3 with non-empty text.
                                // Any other case clears it, so switching from partly paid to paid
                                // drops the old amount.
                                if (newStatus == 3 && !TextUtils.isEmpty(partlyTotal)) {
                                    // part pay amount
                                    invoice.setPartlyTotal(partlyTotal);
                                } else {
                                    invoice.setPartlyTotal(null);
                                }
                                InvoiceManager.getInstance().bindInvoiceStatus(statusView, null, invoice);
                                // Persisted before the views are refreshed, so the page rebuilt by
                                // refreshContent reflects the saved state.
                                InvoiceManager.getInstance().saveInvoice(invoice, false, false);
                                
                                if (resultPage != null) {
                                    // Updates the paid stamp on the page already shown right away,
                                    // before refreshContent replaces that page with a freshly
                                    // built one.
                                    TextView payView = resultPage.findViewById(R.id.page_pay);
                                    if (payView != null) {
                                        InvoiceViewUtils.updatePaidStamp(invoice, payView);
                                    }
                                }
                                refreshContent(invoice);
                            }
                        } catch (Exception e) {}
                    }
                });
                break;

            case R.id.result_more:
                Analytics.getInstance().track("invoice_result_share");
                InvoiceTemplateManager.getInstance().shareInvoice(InvoiceResultActivity.this,
                        invoice, invoice.getBusinessTemplateId());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.getInstance().track("invoice_result_back");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isActive = false;
        mContext = null;
    }

    @Override
    public void onEvent(EventMessage event) {
        // An active screen ignores its own 303. An instance that has been stopped or destroyed
        // finishes when another posts it.
        if (event.eventId == 303) {
            if (!isActive) {
                finish();
            }
        } else if (event.eventId == 304) {
            // Event 304 closes this screen whatever its lifecycle state.
            finish();
        } else if (event.eventId == 302) {
            // Event 302 rebinds all views from the current invoice. Through refreshContent, this
            // replaces the preview page.
            bindInvoiceViews();
        } else if (event.eventId == 205) {
            // Only schedules the rating prompt. It appears on the next onResume.
            pendingRate = true;
        } else if (event.eventId == 104) {
            // The prompt is posted to the UI thread instead of being called directly from the
            // event handler.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showFiveStar();
                }
            });
        }
    }

    public void showFiveStar() {
    }
    
    @Override
    public int getResID() {
        return R.layout.activity_result_invoice;
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Marks the screen active again after onStop, so a later event 303 no longer finishes it.
        isActive = true;
        if (pendingRate) {
            pendingRate = false;
            showFiveStar();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // From here until the next onResume, any event 303 finishes this screen.
        isActive = false;
    }
}
