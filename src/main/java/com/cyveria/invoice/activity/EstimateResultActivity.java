/*
 * Shows the result screen for a saved estimate or quote, chosen by the isQuote intent extra.
 * initView restores the document into InvoiceManager, fills the header from it, and builds a page
 * preview list that is drawn after layout. Most handlers read the current estimate or quote from
 * InvoiceManager instead of keeping their own copy. setupPreview and onClick each put a fresh
 * Invoice copy of it into InvoiceManager before acting, so export, print and preview see the
 * latest data. Event-bus messages 302, 303 and 304 refresh the header or close the screen, and
 * results for request codes 17 and 20 rebuild the preview.
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.PopMoreView1;
import com.cyveria.invoice.view.PopMoreView2;
import com.youth.banner.util.BannerUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import analytics.Analytics;
import events.EventLogger;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import app.invoice.ui.SelectionListAdapter;

import java.util.ArrayList;

/**
 * Acts as the click listener for the header buttons wired in refreshHeader and for the preview
 * area wired in setupPreview; onClick dispatches on the view id.
 */
public class EstimateResultActivity extends BaseActivity implements View.OnClickListener {
    public static final int NO_REQUEST = 0;
    /**
     * Replaced by a new instance, created with an empty list, each time setupPreview runs.
     */
    public SelectionListAdapter adapter = null;
    public ProgressBar loadingBar;
    public View pageView;
    public RecyclerView invoiceRecyclerView;
    /**
     * Holds the base context given to attachBaseContext until onDestroy clears it; the print
     * action passes it to InvoiceExporter.
     */
    public Context mContext;
    /**
     * True from initView and onResume until onStop or onDestroy. onEvent finishes the screen on
     * event 303 only while this is false, so a stopped instance that receives 303 closes while the
     * visible one stays.
     */
    public boolean isActive = false;
    /**
     * Set after a tap on print, whether printing started or the paywall was shown; the next
     * onResume clears it and hands over to the rate dialog check, once per tap.
     */
    public boolean printPending = false;
    public View moreButton;
    public View maskView;
    public View partGroup;
    public TextView statusText;
    public View statusLayout;
    /**
     * Read once from the isQuote extra in initView; it picks quote or estimate for every
     * InvoiceManager lookup, analytics name, source code and document type on this screen.
     */
    public boolean isQuote = false;
    public TextView sendView;

    @Override
    public final void attachBaseContext(Context newBase) {
        mContext = newBase;
        super.attachBaseContext(newBase);
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_bg_100;
    }

    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels; //宽度（PX）
            int height = dm.heightPixels; //高度（PX）
            // Multiplying by 1.0f forces float division; plain int division would give 1 for a
            // 1080x1920 screen and always choose the short layout.
            float ratio = 1.0f * height / width;
            if (ratio <= 1.78) {
                return R.layout.activity_result_estimate2_short;
            } else {
                return R.layout.activity_result_estimate2;
            }
        }
        return R.layout.activity_result_estimate2;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View view) {
        // This must be set before EventLogger.send(303) below, or the onEvent handler for 303
        // would finish this same screen.
        isActive = true;

        // The from extra only chooses which analytics event is logged: "home", "new", or anything
        // else, including a missing value, which counts as edit.
        Intent intent = getIntent();
        if (intent != null) {
            isQuote = intent.getBooleanExtra("isQuote", false);
            String from = intent.getStringExtra("from");
            if (TextUtils.equals("home", from)) {
                Analytics.getInstance().logEvent(isQuote ? "quote_result_show_record" : "est_result_show_record");
            } else if (TextUtils.equals("new", from)) {
                Analytics.getInstance().logEvent(isQuote ? "quote_result_show_new" : "est_result_show_new");
            } else {
                Analytics.getInstance().logEvent(isQuote ? "quote_result_show_edit" : "est_result_show_edit");
            }
            // Loads the document carried by the intent into InvoiceManager. Every later lookup on
            // this screen reads from there, so this has to run before the header and preview are
            // built.
            InvoiceManager.getInstance().restoreEstimateFromIntent(intent, isQuote);
        }

        Analytics.getInstance().logEvent(isQuote ? "quote_result_show" : "estimate_result_show");
        // The result is used without a null check, so a document of the chosen type must already
        // be present in InvoiceManager.
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        TextView title = findViewById(R.id.title);
        title.setText(estimate.getName());
        View back = findViewById(R.id.back);
        View home = findViewById(R.id.home);
        back.setOnClickListener(new EstimateResultClickListener(this, 0));
        home.setOnClickListener(new EstimateResultClickListener(this, 1));
        refreshHeader();
        setupPreview();
        // Sizes the placeholder view to the system status bar height so the content starts below
        // the bar.
        View statusbar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbar.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(layoutParams);
        CommonUtils.setLightStatusBar(this, true);
        EventLogger.send(303);

        // The flag is written only the first time a result page is shown.
        if (!App.instance.appPrefs.isResultPageShown()) {
            App.instance.appPrefs.setResultPageShown(true);
        }

        TextView sendEstimate = view.findViewById(R.id.send_estimate);
        if (isQuote) {
            sendEstimate.setText(R.string.send_quote);
        } else {
            sendEstimate.setText(R.string.send_estimate);
        }
        // The send label reflects this document's send status, and its click listener receives the
        // same estimate object that updateSendState reads.
        sendView = view.findViewById(R.id.send_view);
        Estimate estimateCopy = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        sendView.setOnClickListener(new SendClickListener(0, this, estimateCopy));
        updateSendState(estimateCopy);
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        if (printPending) {
            printPending = false;
            DialogUtils.maybeShowRateDialog(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isActive = false;
        this.mContext = null;
    }

    @Override
    public void handleBackPressed() {
        super.handleBackPressed();
        Analytics.getInstance().logEvent(isQuote ? "quote_result_back" : "estimate_result_back");
        Analytics.getInstance().logEvent(isQuote ? "quote_result_back_key" : "estimate_result_back_key");
    }

    @Override
    public void onEvent(EventMessage message) {
        if (message.what == 303) {
            if (!isActive) {
                finish();
            }
        } else if (message.what == 304) {
            finish();
        } else if (message.what == 302) {
            refreshHeader();
        }
    }

    /**
     * Looks the header views up again and re-wires their clicks to this activity on every call, so
     * repeated calls on event 302 just rebind the same views with fresh values.
     */
    public final void refreshHeader() {
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        TextView clientName = findViewById(R.id.result_client_name);
        maskView = findViewById(R.id.mask);
        statusText = findViewById(R.id.invoice_status);
        statusLayout = findViewById(R.id.invoice_status_layout);
        TextView value = findViewById(R.id.result_value);
        TextView invoiceDate = findViewById(R.id.result_date);
        partGroup = findViewById(R.id.result_part_group);
        pageView = findViewById(R.id.result_page);
        View resultSend = findViewById(R.id.result_send);
        View download = findViewById(R.id.result_download);
        View print = findViewById(R.id.result_print);
        View edit = findViewById(R.id.result_edit);
        moreButton = findViewById(R.id.result_more);

        statusLayout.setOnClickListener(this);
        resultSend.setOnClickListener(this);
        download.setOnClickListener(this);
        edit.setOnClickListener(this);
        print.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        InvoiceManager.getInstance().bindEstimateStatus(statusText, statusLayout, estimate);
        clientName.setText(estimate.getClientName());
        // TextUtils.isEmpty treats null and "" alike, so either shows the unknown-client
        // placeholder in place of the name set just above.
        if (TextUtils.isEmpty(estimate.getClientName())) {
            clientName.setText(R.string.unknown_client);
        }
        value.setText(CommonUtils.formatAmount(estimate.getTotal(), null, 1));
        // A business due-days value of -1 hides the due date row. Any other value, including 0,
        // shows the due date formatted into the due prefix string.
        if (estimate.getBusinessDueDays() == -1) {
            invoiceDate.setVisibility(View.GONE);
        } else {
            invoiceDate.setVisibility(View.VISIBLE);
            invoiceDate.setText(String.format(App.instance.getResources().getString(R.string.input_invoice_info_due_pre), InvoiceManager.getInstance().formatDate(estimate.getDueDate())));
        }
        // The part group is hidden whenever the current layout contains it.
        if (partGroup != null) {
            partGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an Invoice from the current estimate or quote, with source 2 for a quote and 1 for an
     * estimate, and makes it InvoiceManager's current invoice. It then creates a new empty adapter
     * for the page list and posts the render to run after layout. It is called again after results
     * 17 and 20.
     */
    public final void setupPreview() {
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        Invoice invoice = new Invoice();
        invoice.copy(estimate);
        // The create time is set explicitly after copy, taken from the estimate.
        if (estimate != null) {
            invoice.setCreateTime(estimate.getCreateTime());
        }
        if (isQuote) {
            invoice.setSource(2);
        } else {
            invoice.setSource(1);
        }
        InvoiceManager.getInstance().setInvoice(invoice);

        loadingBar = findViewById(R.id.result_loading_bar);
        findViewById(R.id.result_preview).setOnClickListener(this);
        int templateStyle = invoice.getBusinessTemplateId();

        invoiceRecyclerView = (RecyclerView) findViewById(R.id.invoice_recyclerview);
        // The business template id is mapped to a group index, which selects the TemplateStyle
        // from InvoiceExporter's list.
        int templateIndex = InvoicePageRenderer.resolveTemplateGroup(templateStyle);
        TemplateStyle templateObj = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(templateIndex);
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        boolean hasLogo = false;
        // hasLogo is true only when the primary business has a non-empty logo and the template
        // style is 1, 3 or 7. With any other style it stays false even when a logo exists.
        if (business.getLogo() != null && !business.getLogo().isEmpty()) {
            int templateId = templateObj.style;
            if (templateId == 1 || templateId == 3 || templateId == 7) {
                hasLogo = true;
            }
        }
        ArrayList list = new ArrayList<>();
        // One dp converted to pixels, given to the adapter as its padding value.
        int padding = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_1dp);
        adapter = new SelectionListAdapter(padding, list, hasLogo);
        invoiceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        invoiceRecyclerView.setAdapter(adapter);
        adapter.extra = new EstimateResultListener(this);
        if (invoiceRecyclerView != null) {
            // Renders the document pages once the list has been laid out
            invoiceRecyclerView.post(new androidx.appcompat.app.w_2(8, this, invoice));
        }
    }

    /**
     * Opens the full preview with the document type and the current template id passed in the
     * "info" extra.
     */
    public final void openPreview() {
        Estimate estimateCopy = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        int templateStyle = estimateCopy.getBusinessTemplateId();
        Intent intent = new Intent(this, PreviewAllActivity.class);
        (isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE).putInto(intent);
        intent.putExtra("info", templateStyle);
        startActivity(intent);
    }

    /**
     * Adds the document type, template id, render width, country, language and device model as
     * Crashlytics custom keys, then records the exception wrapped in an IllegalStateException. The
     * report carries one fixed message, with the original exception as its cause.
     */
    public final void reportRenderFailure(String documentType, int templateId, int width, Exception exception) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("template_render_document_type", documentType);
        crashlytics.setCustomKey("template_render_template_id", templateId);
        crashlytics.setCustomKey("template_render_width", width);
        crashlytics.setCustomKey("template_render_country", CommonUtils.getCountryCode(this));
        crashlytics.setCustomKey("template_render_language", getResources().getConfiguration().locale.toLanguageTag());
        crashlytics.setCustomKey("template_render_device", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
        crashlytics.recordException(new IllegalStateException("Result template render failed", exception));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (resultCode == RESULT_OK) {
                Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                if (estimate != null) {
                    setupPreview();
                }
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                CustomStyleConfig config = InvoiceManager.getInstance().styleConfig;
                if (config != null) {
                    Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
                    Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                    // Every style field goes onto the estimate, but only template, theme color,
                    // background and sign size go onto the business, so font scales, logo and
                    // signature stay with this document.
                    estimate.setBusinessTemplateId(config.id);
                    estimate.setBusinessThemeColor(config.themeColor);
                    estimate.setBusinessBackRes(config.backRes);
                    estimate.setBusinessBackAlign(config.backAlign);
                    estimate.setBusinessSignSize(config.signSize);
                    estimate.setBusinessTitleFontScale(config.titleFontScale);
                    estimate.setBusinessInvoiceInfoFontScale(config.invoiceInfoFontScale);
                    estimate.setBusinessPartyInfoFontScale(config.partyInfoFontScale);
                    estimate.setBusinessItemsFontScale(config.itemsFontScale);
                    estimate.setBusinessPaymentFontScale(config.paymentFontScale);
                    estimate.setBusinessTermsNotesFontScale(config.termsNotesFontScale);
                    estimate.setLogoSize(config.logoSize);
                    estimate.setBusinessLogo(config.logoUri);
                    estimate.setSignatureX(config.signOffsetX);
                    estimate.setSignatureY(config.signOffsetY);
                    estimate.setSignatureR(config.signRotation);
                    estimate.setSignature(config.signatureUri);

                    business.setTemplateId(config.id);
                    business.setThemeColor(config.themeColor);
                    business.setBackRes(config.backRes);
                    business.setBackAlign(config.backAlign);
                    business.setSignSize(config.signSize);
                    // blockingGet waits for each save on the calling thread, so all saves finish
                    // before setupPreview rebuilds the preview.
                    if (isQuote) {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceQuote(estimate).blockingGet();
                    } else {
                        ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceEstimate(estimate).blockingGet();
                    }
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceBusiness(business).blockingGet();
                    setupPreview();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(isQuote);
        Invoice invoice = new Invoice();
        invoice.copy(estimate);
        if (estimate != null) {
            invoice.setCreateTime(estimate.getCreateTime());
        }
        if (isQuote) {
            invoice.setSource(2);
        } else {
            invoice.setSource(1);
        }

        InvoiceManager.getInstance().setInvoice(invoice);

        switch (view.getId()) {
            case R.id.invoice_status_layout:
                Analytics.getInstance().logEvent(isQuote ? "quote_result_status" : "estimate_result_status");
                if (estimate != null) {
                    // The dialog opens on the current status, converted to its list index.
                    DialogUtils.showStatusMarkDialog(this,
                            InvoiceManager.getInstance().estimateStatusToIndex(estimate.getStatus()),
                            new androidx.work.impl.model.u_2(10, this, estimate));
                }
                break;
            case R.id.result_edit:
                Analytics.getInstance().logEvent(isQuote ? "quote_result_edit" : "estimate_result_edit");
                // Non-pro users with 3 or more saved documents of this type get needPay; for
                // example a count of 3 sets it and 2 does not. The limit check receives type 2 for
                // a quote or 1 for an estimate, along with request code 19.
                boolean needPay = false;
                if (isQuote) {
                    if (!App.instance.isPro() && (App.instance.appPrefs.getQuoteCount() >= 3)) {
                        needPay = true;
                    }
                } else {
                    if (!App.instance.isPro() && (App.instance.appPrefs.getEstimateCount() >= 3)) {
                        needPay = true;
                    }
                }
                MonthlyLimitUtils.checkLimit(this, isQuote ? 2 : 1, needPay, 19, new EstimateResultListener(this));
                break;
            case R.id.result_print:
                Analytics.getInstance().logEvent(isQuote ? "quote_result_print" : "estimate_result_print");
                // When the export count has reached the limit, the paywall opens with code 41.
                // Otherwise the invoice is printed using the current template and the preview
                // list's width.
                if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(this, 41, null);
                } else {
                    InvoiceExporter.getInstance().printInvoice(mContext, invoice, invoice.getBusinessTemplateId(), InvoicePageRenderer.getRecyclerWidth(invoiceRecyclerView));
                }
                // Set in both branches, so returning from the paywall also reaches the rate dialog
                // check in onResume.
                printPending = true;
                break;
            case R.id.result_download:
                // The download popup is placed from the more button's screen position.
                PopMoreView1 popMoreView = new PopMoreView1(this);
                popMoreView.setOnActionClickListener(new DownloadActionListener(this, invoice));
                int[] locations = new int[2];
                moreButton.getLocationOnScreen(locations);
                int height = popMoreView.getPopupWindow().getContentView().getMeasuredHeight();
                // A content view that has not been measured reports height 0. measure(0, 0) passes
                // UNSPECIFIED specs, since 0 encodes UNSPECIFIED with size 0, and gives its
                // natural height.
                if (height == 0) {
                    popMoreView.getPopupWindow().getContentView().measure(0, 0);
                    height = popMoreView.getPopupWindow().getContentView().getMeasuredHeight();
                }
                // The popup sits 12dp left of the anchor with its bottom 4dp above the anchor's
                // top. For example, an anchor top at 1800px, a 300px popup and 4dp as 12px at 3x
                // density give y = 1488.
                popMoreView.getPopupWindow().showAtLocation(moreButton, Gravity.NO_GRAVITY,
                        locations[0] - BannerUtils.dp2px(12), locations[1] - height - BannerUtils.dp2px(4));
                break;
            case R.id.result_send:
                Analytics.getInstance().logEvent(isQuote ? "quote_result_send" : "estimate_result_send");
                // Same export limit check as print, with paywall code 38. Otherwise the export
                // screen opens with the document type and from set to 1.
                if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(this, 38, null);
                } else {
                    Intent selectTypeIntent = new Intent(this, InvoiceExportActivity.class);
                    (isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE).putInto(selectTypeIntent);
                    selectTypeIntent.putExtra("from", 1);
                    startActivity(selectTypeIntent);
                }
                break;
            case R.id.result_preview:
                Analytics.getInstance().logEvent(isQuote ? "quote_result_preview_click" : "est_result_preview_click");
                openPreview();
                break;
            case R.id.result_more:
                // Records the more-button click in the app preferences before logging the
                // analytics event.
                App.instance.appPrefs.markResultMoreClicked();
                Analytics.getInstance().logEvent(isQuote ? "quote_result_more" : "estimate_result_more");
                PopMoreView2 popMoreView2 = new PopMoreView2(this, isQuote, invoice.getName());
                // The extra action's label reads convert to estimate on a quote and convert to
                // quote on an estimate.
                popMoreView2.setExtraConvertAction(isQuote ? R.string.convert_to_estimate : R.string.convert_to_quote,
                        new androidx.activity.d_2(17, this));
                // The holder receives both the Invoice copy and the original estimate.
                popMoreView2.setOnActionClickListener(new EstimateResultHolder(this, invoice, estimate));
                int[] loc = new int[2];
                moreButton.getLocationOnScreen(loc);
                int h = popMoreView2.getPopupWindow().getContentView().getMeasuredHeight();
                if (h == 0) {
                    popMoreView2.getPopupWindow().getContentView().measure(0, 0);
                    h = popMoreView2.getPopupWindow().getContentView().getMeasuredHeight();
                }
                popMoreView2.getPopupWindow().showAtLocation(moreButton, Gravity.NO_GRAVITY,
                        loc[0] - BannerUtils.dp2px(12), loc[1] - h - BannerUtils.dp2px(4));

                break;
        }
    }

    /**
     * A send status of 0 gives the muted not sent style, and any other value gives the
     * accent-colored sent style.
     */
    public final void updateSendState(Estimate estimate) {
        if (estimate.getSendStatus() == 0) {
            sendView.setBackgroundResource(R.drawable.result_send_bg2);
            sendView.setTextColor(getResources().getColor(R.color.design_text_primary_64));
            sendView.setText(R.string.not_sent);
        } else {
            sendView.setTextColor(getResources().getColor(R.color.colorAccent));
            sendView.setBackgroundResource(R.drawable.result_send_bg1);
            sendView.setText(R.string.action_sent);
        }
    }
}
