/*
 * Shows a saved or edited invoice and the actions that can be taken on it: the summary, the
 * status, an overdue note, a list of template previews, and buttons for sending, printing,
 * downloading, editing and a "more" menu. The current invoice is held by the InvoiceManager
 * singleton. initView loads it from the intent, or from the repository when an id is given, and
 * every later method reads it back from there. Status changes all run through updateInvoiceStatus,
 * which saves the invoice and refreshes the status views, the overdue note and the template
 * previews. Payment edits go out to InputAddPaymentsActivity under request 32 and come back
 * through onActivityResult, using pendingInvoice to remember which invoice they belong to.
 * Analytics go through logEvent, which tags each event as part of the create flow or the edit
 * flow.
 */
package com.cyveria.invoice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.activity.input.InputAddPaymentsActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.util.PaymentSummary;
import com.cyveria.invoice.view.PopMoreView1;
import com.cyveria.invoice.view.PopMoreView3;
import com.youth.banner.util.BannerUtils;

import app.invoice.ui.SelectionListAdapter;
import app.invoice.dao.DelegateHolder;
import analytics.Analytics;
import events.EventLogger;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import event.EventMessage;
import app.reminder.InvoiceAlarmScheduler;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the click listener for the summary and action views that bindViews and setupTemplateList
 * register, so all of their clicks arrive in onClick.
 */
public class InvoiceResultActivity3 extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_RESULT_CODE = 0;
    public RecyclerView templateList;
    public SelectionListAdapter templateAdapter;
    public TextView sendButton;
    public TextView statusText;
    public View statusButton;
    public Context mContext;
    public ProgressBar loadingProgress;
    /**
     * Set true by initView and onResume, and cleared by onStop and onDestroy; onEvent reads it so
     * that message 303 closes this screen only when it is not in the foreground.
     */
    public boolean isResumed = false;
    /**
     * True when the "save" extra is "save" or "preview". It decides whether logEvent adds the
     * "_create" or the "_edit" suffix, it is passed to the export screen as "isSave", and it
     * triggers the notification permission request.
     */
    public boolean isSaveFlow = false;
    public View overdueContainer;
    public TextView paidAmountText;
    public TextView overdueAmountText;
    /**
     * Read only by computeFinalStatus: when the total and the paid amount are both zero or less,
     * either this flag or a stored status of 2 makes the result 2 instead of 1.
     */
    public boolean hasSentFlag = false;
    public View moreButton;
    /**
     * Only one of the two "more" badges is made visible at a time; which one depends on the trial
     * count checked in initView.
     */
    public View moreRedDotFirst;
    public View moreRedDotSecond;
    /**
     * Registered in the constructor because an activity result launcher has to be registered
     * before the activity is started; the callback receives the permission answer.
     */
    public final androidx.activity.result.ActivityResultLauncher<String> notificationPermissionLauncher;

    public InvoiceResultActivity3() {
        notificationPermissionLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), new InvoiceResultCallback(this));
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_bg_100;
    }

    /**
     * Chooses the layout by the screen's height-to-width ratio. A ratio of 1.78 or less gets the
     * short layout, and the full layout is used if the window service is missing.
     */
    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // 屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            float heightFloat = (float) screenHeight;
            float widthFloat = (float) screenWidth;
            float diff = heightFloat * 1.0f / widthFloat;
            // Example: 1080x1920 gives 1920/1080 ≈ 1.778, which is within the limit, so the short
            // layout is used; 1080x2340 gives about 2.17, so the full layout is used.
            if (diff <= 1.78) {
                return R.layout.activity_result_invoice3_short;
            }
        }
        return R.layout.activity_result_invoice3;
    }

    /**
     * Each logEvent call sends the bare key plus a suffixed copy, so one back press records four
     * analytics events.
     */
    @Override
    public void handleBackPressed() {
        super.handleBackPressed();
        logEvent("invoice_result_back");
        logEvent("invoice_result_back_key");
    }


    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /**
     * Keeps the base context in mContext. onDestroy clears it, and the print action checks it
     * before starting the export screen.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        mContext = newBase;
        super.attachBaseContext(mContext);
    }

    /**
     * Reads the intent, sets the current invoice, fills the views, sets the badges and preference
     * flags, and finally asks for the notification permission during the save flow.
     */
    @Override
    public void initView(View root) {
        isResumed = true;
        Intent data = getIntent();
        if (data != null) {
            String fromStr = data.getStringExtra("from");
            String saveStr = data.getStringExtra("save");
            // isSaveFlow has to be set before any of the logEvent calls below, because logEvent
            // reads it to pick the "_create" or "_edit" suffix.
            if (null != saveStr && (saveStr.equals("save") || saveStr.equals("preview"))) {
                isSaveFlow = true;
            }
            // "home" logs a record view, "new" logs a new invoice, and any other value, null
            // included, logs an edit.
            if (!TextUtils.equals("home", fromStr)) {
                if (TextUtils.equals("new", fromStr)) {
                    logEvent("invoice_result_show_new"); // 新建
                } else {
                    logEvent("invoice_result_show_edit"); // 编辑
                }
            } else {
                logEvent("invoice_result_show_record");  // 记录
            }
            if (null != saveStr) {
                if (saveStr.equals("save")) {
                    logEvent("invoice_result_show_create"); // 创建
                } else if (saveStr.equals("preview")) {
                    logEvent("invoice_result_show_preview", null, true); // preview
                } else if (saveStr.equals("home")) {
                    logEvent("invoice_result_show_home", null, true); // home
                }
            }
            // The invoice carried in the intent is restored first. A non-zero "invoiceId" that the
            // repository can find then replaces it; otherwise the restored invoice stays current.
            InvoiceManager.getInstance().restoreInvoiceFromIntent(data);
            long invoiceId = data.getLongExtra("invoiceId", 0);
            if (invoiceId != 0) {
                Invoice invoice = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceById(invoiceId);
                if (null != invoice) {
                    InvoiceManager.getInstance().setInvoice(invoice);
                }
            }
            // Any "tracking_event" extra is sent to analytics unchanged, without the create or
            // edit suffix that logEvent adds.
            final String trackingEvent = data.getStringExtra("tracking_event");
            if (trackingEvent != null) {
                Analytics.getInstance().track(trackingEvent);
            }
        }
        logEvent("invoice_result_show", null, true);
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        TextView title = findViewById(R.id.title);
        // From this point the manager must hold an invoice, because getName is called on it
        // without a null check.
        title.setText(invoice.getName());
        View close = findViewById(R.id.close);
        View home = findViewById(R.id.home);
        close.setOnClickListener(new InvoiceResultClickListener(this, 1));
        home.setOnClickListener(new InvoiceResultClickListener(this, 2));
        // bindViews fills statusText, statusButton, moreButton and the overdue views. onClick and
        // updateInvoiceStatus use these later, so bindViews must run before any click is handled.
        bindViews();
        setupTemplateList();
        View contentView = root.findViewById(R.id.Content);
        ViewGroup.LayoutParams cps = contentView.getLayoutParams();
        // Sets the content area to the height that CommonUtils.getContentHeight reports,
        // overriding the height given in the layout.
        cps.height = CommonUtils.getContentHeight(App.instance);
        contentView.setLayoutParams(cps);
        CommonUtils.setStatusBarLight(this, true);
        EventLogger.logCode(303);
        // Both preference flags are written only while they are still unset, so opening this
        // screen again does not change them.
        if (!App.instance.userPrefs.hasHandledRatePrompt()) {
            App.instance.userPrefs.setNeedSuperRate(true);
        }
        if (!App.instance.userPrefs.getFbDialogShowResult()) {
            App.instance.userPrefs.setFbDialogShowResult(true);
        }
        View shareQb = findViewById(R.id.positive);
        shareQb.setOnClickListener(new InvoiceResultClickListener(this, 0));
        // Pro users never see the share button; everyone else does.
        if (App.instance.isProUser()) {
            shareQb.setVisibility(View.GONE);
        } else {
            shareQb.setVisibility(View.VISIBLE);
        }
        // 缓存UI引用并重置状态
        moreRedDotFirst = root.findViewById(R.id.more_red_dot_first);
        moreRedDotSecond = root.findViewById(R.id.more_red_dot_second);
        // Both badges are hidden first, so the branch below can show at most one of them.
        if (moreRedDotFirst != null) {
            moreRedDotFirst.setVisibility(View.GONE);
        }
        if (moreRedDotSecond != null) {
            moreRedDotSecond.setVisibility(View.GONE);
        }
        // 检查是否需要显示红点
        if (shouldShowMoreRedDot()) {
            int trialCount = App.instance.userPrefs.getTrialCount();
            // A trial count above 0 and below 10242 shows the second badge; any other count, zero
            // included, shows the first.
            if (trialCount > 0 && trialCount < 10242) {
                if (moreRedDotSecond != null) moreRedDotSecond.setVisibility(View.VISIBLE);
            } else {
                if (moreRedDotFirst != null) moreRedDotFirst.setVisibility(View.VISIBLE);
            }
            Analytics.getInstance().track("invoice_result_more_red_show");
        }

        App.instance.userPrefs.getLastPromptFlag();
        // The prompt bookkeeping runs only when prompts are not disabled, at least two invoices
        // exist, the prompt has not been seen, and the last prompt was at least 172800000 ms ago
        // (2 × 24 × 3600 × 1000).
        if (!App.instance.userPrefs.isPromptDisabled()) {
            int invoiceCount = App.instance.userPrefs.getInvoiceCount();
            // 距上次提示至少两天
            boolean canPrompt = System.currentTimeMillis() - App.instance.userPrefs.getLastPromptTime() >= 172800000L;
            boolean canShow = !App.instance.userPrefs.hasSeenPrompt();
            if (canShow && invoiceCount >= 2 && canPrompt) {
                // Records the current time as both the shown time and the last prompt time, and
                // marks the prompt as seen, so these flags are updated at most once.
                App.instance.userPrefs.setPromptShownTime(System.currentTimeMillis());
                App.instance.userPrefs.setLastPromptTime(System.currentTimeMillis());
                App.instance.userPrefs.setHasSeenPrompt(true);
            }
        }

        sendButton = root.findViewById(R.id.send_status_btn);
        Invoice invoice1 = InvoiceManager.getInstance().getInvoice();
        // The listener is given the invoice as it is at this moment.
        sendButton.setOnClickListener(new SendClickListener(1, this, invoice1));
        // Sets the send button's initial look from the invoice's send status.
        updateSendButton(invoice1);
        // A saved invoice asks for the notification permission; once it is held, the callback
        // schedules the invoice's reminders.
        if (isSaveFlow) {
            notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Clearing the flag here means a message 303 that arrives while this screen is stopped closes
     * it.
     */
    @Override
    public final void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * Drops the stored context so nothing keeps the destroyed activity alive through mContext.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        isResumed = false;
        mContext = null;
    }

    /**
     * Message 303 closes the screen only when it is not resumed, 304 always closes it, and 302
     * fills the summary views again from the current invoice. All other ids are ignored.
     */
    @Override
    public void onEvent(EventMessage msg) {
        final int msgId = msg.id;
        switch (msgId) {
            case 303:
                if (!isResumed) {
                    finish();
                }
                break;
            case 304:
                finish();
                break;
            case 302:
                bindViews();
                break;
            default:
                break;
        }
    }


    /**
     * Shorthand for sending the key with no bundle.
     */
    public void logEvent(String key) {
        logEvent(key, null);
    }

    public void logEvent(String key, Bundle bundle) {
        logEvent(key, bundle, false);
    }

    /**
     * Always tracks the key itself, then tracks a second copy with "_create" in the save flow or
     * "_edit" otherwise. A non-null bundle is attached to both copies.
     */
    public void logEvent(String key, Bundle bundle, boolean common) {
        if (bundle != null) {
            Analytics.getInstance().track(bundle, key);
        } else {
            Analytics.getInstance().track(key);
        }
        // Example: "invoice_result_print" in the save flow records "invoice_result_print" and then
        // "invoice_result_print_create".
        if (isSaveFlow) {
            if (bundle != null) {
                Analytics.getInstance().track(bundle, key + "_create");
            } else {
                Analytics.getInstance().track(key + "_create");
            }
        } else {
            if (bundle != null) {
                Analytics.getInstance().track(bundle, key + "_edit");
            } else {
                Analytics.getInstance().track(key + "_edit");
            }
        }
    }

    /**
     * Reads the current invoice once and then acts on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        int id = view.getId();
        switch (id) {
            case R.id.edit:
                logEvent("invoice_result_edit");
                // The flag passed here is true only for a non-pro user who already has three or
                // more invoices; the callback gets this activity.
                MonthlyLimitUtils.checkLimitForType(this, true,
                        !App.instance.isProUser() && App.instance.userPrefs.getInvoiceCount() >= 3, 3,
                        new InvoiceResultCallback(this));
                break;
            case R.id.preview_button:
                openPreview();
                break;
            case R.id.print:
                logEvent("invoice_result_print");
                logEvent("invoice_result_action");
                if (invoice != null) {
                    // When the invoice's export count has reached the billing limit, a paywall is
                    // shown instead of the export screen.
                    if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
                        com.cyveria.invoice.billing.BillingManager.showPaywall(this, 41, null);
                    } else {
                        if (mContext != null) {
                            // Moves an invoice out of status 0 and counts it before export, so a
                            // draft that is printed or sent is recorded as created.
                            markInvoiceCreated();
                            Intent intent = new Intent(this, InvoiceExportActivity.class);
                            DocumentType.INVOICE.putInto(intent);
                            // The export screen gets "from" 2 for print and 1 for send, along with
                            // the document type and the save-flow flag.
                            intent.putExtra("from", 2);
                            intent.putExtra("isSave", isSaveFlow);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.send:
                logEvent("invoice_result_send");
                logEvent("invoice_result_action");
                if (invoice != null) {
                    if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())
                    ) {
                        com.cyveria.invoice.billing.BillingManager.showPaywall(this, 38, null);
                    } else {
                        markInvoiceCreated();
                        Intent intent = new Intent(this, InvoiceExportActivity.class);
                        DocumentType.INVOICE.putInto(intent);
                        intent.putExtra("from", 1);
                        intent.putExtra("isSave", isSaveFlow);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.invoice_result_more:
                // 根据条件记录埋点
                if (shouldShowMoreRedDot()) {
                    Analytics.getInstance().track("invoice_result_more_red_click");
                } else {
                    // The "more" menu counts as opened only when no badge was showing; while a
                    // badge shows, the click is tracked as a badge click instead.
                    App.instance.userPrefs.markMoreOpened();
                }
                logEvent("invoice_result_more");
                // Uses the invoice name without a null check, so this case expects a current
                // invoice.
                PopMoreView3 popMoreView = new PopMoreView3(this, invoice.getName());
                popMoreView.setOnActionClickListener(new InvoiceResultActionListener(this, invoice));
                int[] loc = new int[2];
                moreButton.getLocationOnScreen(loc);
                int popH = popMoreView.getPopupWindow().getContentView().getMeasuredHeight();
                // Before the popup is first shown its content may not have been measured and
                // reports a height of 0, so it is measured unconstrained to get the real height.
                if (popH == 0) {
                    popMoreView.getPopupWindow().getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    popH = popMoreView.getPopupWindow().getContentView().getMeasuredHeight();
                }
                int pad = BannerUtils.dp2px(4f);
                // The popup opens above the "more" button: x is the button's left edge minus 12dp,
                // and y is the button's top minus the popup height minus 4dp. Example: at density
                // 3, with the button top at 1800 and a popup 600px tall, y = 1800 − 600 − 12 =
                // 1188.
                popMoreView.getPopupWindow().showAtLocation(
                        moreButton,
                        android.view.Gravity.NO_GRAVITY,
                        loc[0] - BannerUtils.dp2px(12f),
                        loc[1] - popH - pad
                );
                break;
            case R.id.download:
                logEvent("invoice_result_download");
                logEvent("invoice_result_action");
                // The download popup uses moreButton's screen position and the same placement
                // formula as the "more" menu.
                PopMoreView1 popMoreView1 = new PopMoreView1(this);
                popMoreView1.setOnActionClickListener(new InvoiceResultActionListener2(this, invoice));
                int[] loc3 = new int[2];
                moreButton.getLocationOnScreen(loc3);
                int popH3 = popMoreView1.getPopupWindow().getContentView().getMeasuredHeight();
                if (popH3 == 0) {
                    popMoreView1.getPopupWindow().getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    popH3 = popMoreView1.getPopupWindow().getContentView().getMeasuredHeight();
                }
                int pad3 = BannerUtils.dp2px(4f);
                popMoreView1.getPopupWindow().showAtLocation(
                        moreButton,
                        android.view.Gravity.NO_GRAVITY,
                        loc3[0] - BannerUtils.dp2px(12f),
                        loc3[1] - popH3 - pad3
                );
                break;
            case R.id.invoice_reslt_status:
                logEvent("invoice_result_status");
                if (invoice != null) {
                    // The dialog opens on the index that matches the computed status, and it gets
                    // the computed paid amount as text, which is non-null only for the part-paid
                    // result 3.
                    StringCursor finalStatus = computeFinalStatus(invoice);
                    InvoiceManager instance = InvoiceManager.getInstance();
                    int index = instance.invoiceStatusToIndex(finalStatus.position);
                    String partlyTotal = finalStatus.text;
                    DialogUtils.instance.showStatusDialog(this, index, invoice,
                            new androidx.work.impl.model.c_2(11, this, invoice, false), partlyTotal);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Works out a status from the invoice's payments. Example: total 100 with 40 paid leaves a
     * balance of 60, giving 3 with the text "40". With 100 paid the balance is 0, giving 2 with no
     * text. With nothing paid the result is 1, unless the total is also zero or less and either
     * hasSentFlag is set or the stored status is 2, which gives 2.
     */
    public final StringCursor computeFinalStatus(Invoice invoice) {
        StringCursor payCursor = new StringCursor();
        try {
            PaymentSummary paymentInfo = PaymentSummary.fromInvoiceTotal(invoice, invoice.getTotal());
            BigDecimal trueTotal = paymentInfo.total;
            BigDecimal truePartlyPay = paymentInfo.paid;
            if (truePartlyPay.signum() > 0) {
                BigDecimal unpaid = paymentInfo.balance;
                if (unpaid.signum() > 0) {
                    payCursor.position = 3;
                    payCursor.text = truePartlyPay.toPlainString();
                } else {
                    payCursor.position = 2;
                    payCursor.text = null;
                }
            } else {
                // A total of zero or less with nothing paid counts as 2 only when the invoice was
                // sent or is already stored as 2.
                if (trueTotal.signum() <= 0 && truePartlyPay.signum() <= 0
                        && (hasSentFlag || invoice.getStatus() == 2)
                ) {
                    payCursor.position = 2;
                    payCursor.text = null;
                } else {
                    payCursor.position = 1;
                    payCursor.text = null;
                }
            }
        } catch (Exception e) {
            Log.e("InvoiceResultActivity3", "getFinalInvoiceStatusResult error", e);
            // If the payment data cannot be summed, the result falls back to the stored status,
            // with 0 mapped to 1, and to the stored part-paid text.
            if (invoice.getStatus() == 0) {
                payCursor.position = 1;
            } else {
                payCursor.position = invoice.getStatus();
            }
            payCursor.text = invoice.getPartlyTotal();
        }
        return payCursor;
    }

    /**
     * Finds the summary and action views, stores the ones other methods need in fields, registers
     * this activity as their click listener, and fills them from the current invoice. It runs from
     * initView and again on message 302.
     */
    public final void bindViews() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();

        TextView clientName = findViewById(R.id.invoice_result_client_name);
        statusText = findViewById(R.id.invoice_reslt_status_text);
        statusButton = findViewById(R.id.invoice_reslt_status);
        TextView invoiceTotal = findViewById(R.id.invoice_result_total);
        TextView dueDate = findViewById(R.id.invoice_result_due_date);
        overdueContainer = findViewById(R.id.invoice_result_overdue_container);
        paidAmountText = findViewById(R.id.overdue_paid_amount);
        overdueAmountText = findViewById(R.id.overdue_unpaid_amount);
        View send = findViewById(R.id.send);
        View download = findViewById(R.id.download);
        View print = findViewById(R.id.print);
        View edit = findViewById(R.id.edit);
        moreButton = findViewById(R.id.invoice_result_more);
        statusButton.setOnClickListener(this);
        send.setOnClickListener(this);
        download.setOnClickListener(this);
        edit.setOnClickListener(this);
        print.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        InvoiceManager.getInstance().bindInvoiceStatus(statusText, statusButton, invoice);
        clientName.setText(invoice.getClientName());
        // An empty or null client name is replaced with the placeholder string after the name has
        // been set.
        if (TextUtils.isEmpty(invoice.getClientName())) {
            clientName.setText(R.string.client_name);
        }
        invoiceTotal.setText(CommonUtils.formatCurrency(invoice.getTotal(), null, 1));
        // A due-day setting of -1 hides the due date line; any other value shows the formatted due
        // date inside the due_date string.
        if (invoice.getBusinessDueDays() == -1) {
            dueDate.setVisibility(View.GONE);
        } else {
            dueDate.setVisibility(View.VISIBLE);
            String due = App.instance.getResources().getString(R.string.due_date);
            String dueDateStr = InvoiceManager.getInstance().formatDate(invoice.getDueDate());
            String dueDatePt = String.format(due, dueDateStr);
            dueDate.setText(dueDatePt);
        }
        updateOverdueUi(invoice);
    }

    /**
     * The invoice whose payments are being edited. openAddPayments sets it, and a request 32
     * result clears it after use.
     */
    public Invoice pendingInvoice = null;

    /**
     * Request 17 rebuilds the template list. Request 20 copies the chosen style onto the invoice
     * and the primary business, then rebuilds. Request 32 applies edited payments. Each case acts
     * only on RESULT_OK.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                Invoice invoice = InvoiceManager.getInstance().getInvoice();
                if (invoice != null) {
                    setupTemplateList();
                }
            }
        } else if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK) {
                // Every style field goes onto the invoice, but the business receives only the
                // template id, theme colour, background, alignment and sign size. Font scales,
                // logo, signature and paid-stamp settings stay with this invoice.
                CustomStyleConfig config = InvoiceManager.getInstance().styleConfig;
                if (config != null) {
                    Invoice invoice = InvoiceManager.getInstance().getInvoice();
                    Business bus = InvoiceManager.getInstance().getPrimaryBusiness();
                    invoice.setBusinessTemplateId(config.id);
                    invoice.setBusinessThemeColor(config.themeColor);
                    invoice.setBusinessBackRes(config.backRes);
                    invoice.setBusinessBackAlign(config.backAlign);
                    invoice.setBusinessSignSize(config.signSize);
                    invoice.setBusinessTitleFontScale(config.titleFontScale);
                    invoice.setBusinessInvoiceInfoFontScale(config.invoiceInfoFontScale);
                    invoice.setBusinessPartyInfoFontScale(config.partyInfoFontScale);
                    invoice.setBusinessItemsFontScale(config.itemsFontScale);
                    invoice.setBusinessPaymentFontScale(config.paymentFontScale);
                    invoice.setBusinessTermsNotesFontScale(config.termsNotesFontScale);
                    invoice.setLogoSize(config.logoSize);
                    invoice.setBusinessLogo(config.logoUri);
                    invoice.setSignatureX(config.signOffsetX);
                    invoice.setSignatureY(config.signOffsetY);
                    invoice.setSignatureR(config.signRotation);
                    invoice.setSignature(config.signatureUri);
                    invoice.setShowPaidEnabled(config.showPaidEnabled);
                    invoice.setPaidStampX(config.paidStampX);
                    invoice.setPaidStampY(config.paidStampY);
                    invoice.setPaidStampScale(config.paidStampScale);
                    invoice.setPaidStampRotation(config.paidStampRotation);
                    bus.setTemplateId(config.id);
                    bus.setThemeColor(config.themeColor);
                    bus.setBackRes(config.backRes);
                    bus.setBackAlign(config.backAlign);
                    bus.setSignSize(config.signSize);
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceInvoice(invoice).blockingGet();
                    ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceBusiness(bus).blockingGet();
                    // Both records are saved with blockingGet before the list is rebuilt, so the
                    // previews are drawn from the saved style.
                    setupTemplateList();
                }
            }
        } else if (requestCode == 32) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String paymentsJson = data.getStringExtra("payments_json");
                // With no payments in the result, the method returns before pendingInvoice is
                // cleared, so the invoice chosen earlier stays pending.
                if (paymentsJson == null || paymentsJson.isEmpty()) {
                    return;
                }
                // Falls back to the current invoice when no invoice was stored by openAddPayments.
                Invoice invoice = pendingInvoice != null ? pendingInvoice : InvoiceManager.getInstance().getInvoice();
                if (invoice != null) {
                    invoice.setPaymentsInfo(paymentsJson);
                    refreshStatusFromPayments(invoice);
                }
                pendingInvoice = null;
            }
        }
    }

    /**
     * Loads the invoice's lists into the manager, wires the preview button, and builds the
     * template list. The adapter starts empty, and a runnable posted to the list fills it after
     * layout.
     */
    public final void setupTemplateList() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        InvoiceManager.getInstance().loadInvoiceLists(invoice);
        loadingProgress = findViewById(R.id.loading_progress);
        View preview = findViewById(R.id.preview_button);
        preview.setOnClickListener(this);
        invoice.getBusinessTemplateId();
        templateList = findViewById(R.id.template_list);
        int t = InvoicePageRenderer.resolveTemplateGroup(invoice.getBusinessTemplateId());
        TemplateStyle ts = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(t);
        Business bus = InvoiceManager.getInstance().getPrimaryBusiness();
        // The logo counts only when the primary business has a non-empty logo and the template
        // group's style is 1, 3 or 7.
        boolean hasLogo = bus.getLogo() != null && !bus.getLogo().isEmpty()
                && (ts.style == 1
                || ts.style == 3
                || ts.style == 7
        );
        ArrayList<View> data = new ArrayList<>();
        // Every template item is sized from the margin_180 dimension.
        int width = App.instance.getResources().getDimensionPixelOffset(R.dimen.margin_180);
        templateAdapter = new SelectionListAdapter(width, data, hasLogo);
        templateList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        templateList.setAdapter(templateAdapter);
        templateAdapter.extra = new InvoiceResultCallback(this);
        if (templateList != null) {
            // Posting delays the rendering until the list has been laid out, so it runs after this
            // method returns.
            templateList.post(new androidx.appcompat.app.w_2(10, this, invoice));
        }
    }

    /**
     * Opens the preview of all templates, passing the invoice's current template id as "info", and
     * logs the action after starting it.
     */
    public final void openPreview() {
        int id = InvoiceManager.getInstance().getInvoice().getBusinessTemplateId();
        Intent intent = new Intent(this, PreviewAllActivity.class);
        DocumentType.INVOICE.putInto(intent);
        intent.putExtra("info", id);
        startActivity(intent);
        logEvent("invoice_result_preview");
    }

    /**
     * A send status of 0 shows the "send" label and style; any other value shows the "send again"
     * label in the purple style.
     */
    public final void updateSendButton(Invoice invoice) {
        if (invoice.getSendStatus() == 0) {
            sendButton.setBackgroundResource(R.drawable.btn_send);
            sendButton.setTextColor(getResources().getColor(R.color.title_2));
            sendButton.setText(R.string.invoices_send);
        } else {
            sendButton.setTextColor(getResources().getColor(R.color.color_selected_base));
            sendButton.setBackgroundResource(R.drawable.bg_btn_purple_25_radius);
            sendButton.setText(R.string.invoice_again);
        }
    }

    /**
     * Acts only on an invoice still in status 0. It moves the invoice to 1, saves it, returns
     * RESULT_OK to the caller, and raises the local and monthly invoice counts. Because the status
     * changes, repeated exports count the invoice only once.
     */
    public final void markInvoiceCreated() {
        Invoice invoice = InvoiceManager.getInstance().getInvoice();
        if (invoice != null && invoice.getStatus() == 0) {
            InvoiceManager.getInstance().setInvoiceStatus(1, invoice);
            InvoiceManager.getInstance().saveInvoice(invoice, true, false);
            setResult(Activity.RESULT_OK);
            if (!App.instance.userPrefs.hasMarkedCreated()) {
                App.instance.userPrefs.markCreated();
            }
            // Example: with 4 invoices stored in preferences, the count becomes 5.
            int mCount = App.instance.userPrefs.getInvoiceCount() + 1;
            App.instance.userPrefs.setInvoiceCount(mCount);
            MonthlyLimitUtils.incrementInvoiceCount();
            EventLogger.logCode(202);
        }
    }

    /**
     * 状态为 PARTIAL(3) 时传入的是已支付总额，会在此方法里设置到 partlyTotal 上
     */
    public final void updateInvoiceStatus(int status, Invoice invoice, String paidAmount) {
        // Sets the status, keeps or clears the paid amount, redraws the status button, saves the
        // invoice, then refreshes the overdue note and the template previews.
        InvoiceManager.getInstance().setInvoiceStatus(status, invoice);
        // The paid amount is kept only for status 3 with a non-empty value; every other case
        // clears it.
        if (status == 3 && !TextUtils.isEmpty(paidAmount)) {
            invoice.setPartlyTotal(paidAmount);
        } else {
            invoice.setPartlyTotal(null);
        }

        InvoiceManager.getInstance().bindInvoiceStatus(statusText, statusButton, invoice);
        InvoiceManager.getInstance().saveInvoice(invoice, false, false);
        updateOverdueUi(invoice);
        if (templateList != null) {
            templateList.post(new androidx.appcompat.app.w_2(10, this, invoice));
        }
        // Once an invoice reaches status 2, the alarms stored under its creation time are
        // cancelled.
        if (invoice.getStatus() == 2) {
            InvoiceAlarmScheduler.cancelAlarms(this, invoice.getCreateTime());
        }
    }

    /**
     * Adds one payment for the given amount to the invoice's stored payments JSON, but only when
     * the parsed amount is above zero.
     */
    public static void addAutoPayment(InvoiceResultActivity3 activity, String totalStr, Invoice invoice) {
        try {
            BigDecimal total = CommonUtils.parseBigDecimal(totalStr);
            if (total.signum() > 0) {
                // The type is captured through a generic subclass so that Gson knows the list
                // holds Payments.
                Type type = new InvoiceResultActivity3Closure4().getType();
                List<Payments> payments;
                if (TextUtils.isEmpty(invoice.getPaymentsInfo())) {
                    payments = new ArrayList<>();
                } else {
                    payments = new Gson().fromJson(invoice.getPaymentsInfo(), type);
                    // A null parse result is replaced with an empty list, so the new payment is
                    // still added.
                    if (payments == null) {
                        payments = new ArrayList<>();
                    }
                }
                Payments item = new Payments();
                item.setAmount(total.toPlainString());
                payments.add(item);
                // Example: stored payments of [40] plus an amount of "60" are written back as a
                // two-item list with amounts "40" and "60".
                invoice.setPaymentsInfo(new Gson().toJson(payments));
            }
        } catch (Exception e) {
            Log.e("InvoiceInputActivity", "addAutoPayment error", e);
        }
    }

    /**
     * Remembers the invoice in pendingInvoice and opens the payment editor with its payments,
     * total and number of fraction digits. The result comes back as request 32.
     */
    public static void openAddPayments(InvoiceResultActivity3 activity, Invoice invoice) {
        activity.pendingInvoice = invoice;
        Intent intent = new Intent(activity, InputAddPaymentsActivity.class);
        intent.putExtra("payments_json", invoice.getPaymentsInfo());
        intent.putExtra("Total", invoice.getTotal());
        intent.putExtra("fraction_digits", invoice.getBusinessFractionDigits());
        activity.startActivityForResult(intent, 32);
    }

    /**
     * Recomputes the status from the payments and applies it through updateInvoiceStatus. Example:
     * 40 paid on a total of 100 becomes status 3 with "40".
     */
    public final void refreshStatusFromPayments(Invoice invoice) {
        StringCursor ss = computeFinalStatus(invoice);
        Log.e("====", "refreshInvoiceStatusFromPayments: " + ss);
        String paidAmount = ss.text;
        updateInvoiceStatus(ss.position, invoice, paidAmount);
    }

    /**
     * For status 3, shows the container with the paid and remaining amounts. Separately, for any
     * invoice not in status 2 that has a due date more than a full day past, shows the balance as
     * the overdue amount.
     */
    public final void updateOverdueUi(Invoice invoice) {
        if (overdueContainer != null) {
            if (invoice.getStatus() == 3) {
                overdueContainer.setVisibility(View.VISIBLE);
                try {
                    // If either amount cannot be parsed, the exception is ignored and the texts
                    // keep their earlier values.
                    double total = CommonUtils.parseDouble(invoice.getTotal());
                    double paid = CommonUtils.parseDouble(invoice.getPartlyTotal());
                    // 计算已支付的金额
                    double unpaid = InvoiceManager.getPartPaidAmount(invoice, paid);
                    double remaining = total - unpaid;
                    // Negative amounts are shown as zero.
                    if (unpaid < 0) {
                        unpaid = 0;
                    }
                    CurrencyData cd = new CurrencyData();
                    cd.fractionDigits = invoice.getBusinessFractionDigits();
                    cd.currenySymbol = invoice.getBusinessCurrencySymbol();
                    cd.fractionDigits = invoice.getBusinessFractionDigits();
                    String formattedPaid = CommonUtils.formatCurrency(CommonUtils.toBigDecimal(unpaid), cd, 1);
                    paidAmountText.setText(App.instance.getResources().getString(R.string.overdue_paid_amount, formattedPaid));
                    if (remaining < 0) {
                        remaining = 0;
                    }
                    String formattedRemaining = CommonUtils.formatCurrency(CommonUtils.toBigDecimal(remaining), cd, 1);
                    overdueAmountText.setText(App.instance.getResources().getString(R.string.overdue_unpaid_amount, formattedRemaining));
                } catch (Exception ignore) {
                }
            } else {
                overdueContainer.setVisibility(View.GONE);
            }
        }
        // The paid line is hidden here whenever it exists, even after the status 3 branch has
        // filled it.
        if (paidAmountText != null) {
            paidAmountText.setVisibility(View.GONE);
        }
        // The overdue check is skipped for status 2, for a due-day setting of -1, and for a due
        // date of 0.
        if (invoice.getStatus() != 2 && invoice.getBusinessDueDays() != -1 && invoice.getDueDate() != 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            // Calendar.set does not reset milliseconds, so the next line truncates to whole
            // seconds to land on local midnight.
            cal.set(year, month, day, 0, 0, 0);
            long startTime = cal.getTimeInMillis();
            startTime = startTime / DateUtils.SECOND_IN_MILLIS * DateUtils.SECOND_IN_MILLIS;
            long due = invoice.getDueDate();
            // Integer division rounds toward zero. A due time 1 hour before midnight gives 0,
            // which is not overdue; a due time at yesterday's midnight gives -1, which is overdue.
            long diff = (due - startTime) / DateUtils.DAY_IN_MILLIS;
            if (diff < 0 && overdueContainer != null && overdueAmountText != null) {
                try {
                    PaymentSummary paymentInfo = PaymentSummary.fromInvoiceTotal(invoice, invoice.getTotal());
                    double pay = CommonUtils.parseDouble(paymentInfo.balance.toPlainString());
                    if (pay < 0) {
                        pay = 0d;
                    }
                    CurrencyData cd = new CurrencyData();
                    cd.fractionDigits = invoice.getBusinessFractionDigits();
                    cd.currenySymbol = invoice.getBusinessCurrencySymbol();
                    String formattedUnpaid = CommonUtils.formatCurrency(CommonUtils.toBigDecimal(pay), cd, 1);
                    overdueAmountText.setText(App.instance.getResources().getString(R.string.overdue_unpaid_amount, formattedUnpaid));
                    // The container is made visible here even when the status is not 3.
                    overdueContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("InvoiceResultActivity3", "showOverdueUnpaidAmount error", e);
                }
            }
        }
    }

    /**
     * Adds keys for the template, width, country, language and device to the crash report, then
     * records the error wrapped in an IllegalStateException.
     */
    public final void reportTemplateRenderError(int templateId, int width, Exception e) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("template_render_document_type", "invoice");
        crashlytics.setCustomKey("template_render_template_id", templateId);
        crashlytics.setCustomKey("template_render_width", width);
        crashlytics.setCustomKey("template_render_country", CommonUtils.getCountry(this));
        crashlytics.setCustomKey("template_render_language", getResources().getConfiguration().locale.toLanguageTag());
        crashlytics.setCustomKey("template_render_device", Build.MANUFACTURER + " " + Build.MODEL);
        crashlytics.recordException(new IllegalStateException("Result template render failed", e));
    }

    /**
     * 判断是否显示 more 红点
     */
    public static boolean shouldShowMoreRedDot() {
        // Any non-zero badge flag hides the badge. Premium users see it; other users see it only
        // while their trial count is above 0 and below 10242.
        if (App.instance.userPrefs.getMoreBadgeFlag() != 0) {
            return false;
        }
        if (!App.instance.userPrefs.isPremium()) {
            int trialCount = App.instance.userPrefs.getTrialCount();
            if (trialCount > 0 && trialCount < 10242) {
                return true;
            }
            return false;
        }
        return true;
    }
}
