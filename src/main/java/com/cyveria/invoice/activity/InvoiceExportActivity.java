/*
 * Shows the export screen for one invoice, estimate or quote, and turns taps on its download, send
 * and export-counter rows into PDF export, share, print or paywall actions. initView reads the
 * launching intent, picks the one document the manager holds for the resolved type, and builds the
 * file name, toolbar, option rows and preview list. Each export action first checks the export
 * limit, then calls recordExport, which promotes a status-0 document to status 1 and bumps usage
 * counters. The lifecycle methods keep isActive, mContext and pendingRefresh in step, so that
 * onResume can refresh the preview list, the counter and the rate dialog, and onEvent can close
 * the screen.
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.h_2;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.WatermarkAdapter;

import analytics.Analytics;
import events.EventLogger;


import com.google.android.material.bottomsheet.j_2;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.ExportActionHandler;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.ToolbarView;

import de.AppPreferences;

import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import intents.InvoiceIntentHelper;

/**
 * Only one of invoice, estimate and quote is non-null after initView, and recordExport relies on
 * this when it picks a branch.
 */
public class InvoiceExportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of the "from" intent extra, which defaults to FROM_SHARE; they choose the send row's
     * icon and title and which action that row runs.
     */
    public static final int FROM_SHARE = 0;
    public static final int FROM_SEND = 1;
    public static final int FROM_PRINT = 2;

    /**
     * True from initView or onResume until onStop or onDestroy, so onEvent can tell a stopped
     * screen from a visible one.
     */
    public boolean isActive = false;
    /**
     * Captured once in initView and never updated, so refreshExportList can detect an upgrade to
     * pro that happened while this screen existed.
     */
    public boolean wasProAtInit = false;
    /**
     * Set in attachBaseContext and cleared in onDestroy; the print branch of onClick returns early
     * when it is null.
     */
    public Context mContext;
    public int fromType = 0;
    public Invoice invoice;
    public Estimate estimate;
    /**
     * Built in initView from the document name, an underscore, a formatted timestamp and ".pdf",
     * and passed as the file name for the download export.
     */
    public String fileName = "";
    /**
     * Set when the intent carries a "preview" extra; logEvent then records nothing, and the chosen
     * event names switch to their preview variants.
     */
    public boolean isPreview = false;
    public Estimate quote;
    /**
     * Caches the last measured list width; getPageWidth refreshes it on every call.
     */
    public int pageWidth = 0;

    public WatermarkAdapter exportAdapter;
    public RecyclerView recyclerView;
    /**
     * Taken from the "isSave" extra; it picks the "_create" or "_edit" suffix that logEvent adds
     * to each event.
     */
    public boolean isSave = false;
    /**
     * Set by every option click so that the next onResume shows the rate dialog exactly once and
     * then clears it.
     */
    public boolean pendingRefresh = false;
    public View exportCountContainer;
    public TextView exportCountText;
    public ProgressBar progressBar;

    @Override
    public final void attachBaseContext(Context mContext) {
        // Kept so later code can check whether the activity is still alive, since onDestroy sets
        // it back to null.
        this.mContext = mContext;
        super.attachBaseContext(mContext);
    }

    @Override
    public final BaseActivity.BackNavigationMode resolveBackNavigationMode() {
        return BackNavigationMode.SYSTEM;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getResID() {
        return R.layout.activity_result_export;
    }

    @Override
    public void initView(View view) {
        isActive = true;
        // Snapshot of the pro state that refreshExportList compares against on each resume.
        wasProAtInit = App.instance.isProUser();
        Intent intent = getIntent();
        if (intent != null) {
            fromType = intent.getIntExtra("from", FROM_SHARE);
            // Restores the manager's document from the intent before the manager is asked below
            // for the invoice, estimate or quote.
            InvoiceManager.getInstance().restoreInvoiceFromIntent(intent);
            String path = intent.getStringExtra("preview");
            this.isSave = intent.getBooleanExtra("isSave", false);
            // Only whether the preview extra exists matters here; the path itself is not used.
            if (path != null) {
                isPreview = true;
            }
        }
        Analytics.getInstance().logEvent("invoice_export_show");
        final DocumentType documentType = InvoiceIntentHelper.documentTypeFrom(intent);
        invoice = documentType == DocumentType.INVOICE ? InvoiceManager.getInstance().getInvoice() : null;
        estimate = documentType == DocumentType.ESTIMATE
                ? InvoiceManager.getInstance().getEstimateOrQuote(false)
                : null;
        quote = documentType == DocumentType.QUOTE
                ? InvoiceManager.getInstance().getEstimateOrQuote(true)
                : null;

        // With no document of the resolved type the screen closes at once, and the code below that
        // dereferences quote without a null check relies on this exit.
        if (invoice == null && estimate == null && quote == null) {
            finish();
            return;
        }
        documentType.putInto(intent);
        Calendar c = Calendar.getInstance();
        // The pattern gives the full month name, the day without padding, a 12-hour time to the
        // second and an AM/PM marker, so two exports a second apart get different file names.
        SimpleDateFormat df = new SimpleDateFormat("MMMMd-hhmmssa");
        String formattedDate = df.format(c.getTime());
        if (invoice != null) {
            fileName = InvoiceUtils.concat4(invoice.getName(), "_", formattedDate, ".pdf");
        } else if (estimate != null) {
            fileName = InvoiceUtils.concat4(estimate.getName(), "_", formattedDate, ".pdf");
        } else {
            fileName = InvoiceUtils.concat4(quote.getName(), "_", formattedDate, ".pdf");
        }

        // When the "isQuote" extra is true, an invoice being exported is marked with source 2; an
        // estimate or quote is left untouched.
        final boolean isQuote = intent.getBooleanExtra("isQuote", false);
        if (isQuote) {
            if (invoice != null) {
                invoice.setSource(2);
            }
        }

        ToolbarView toolbarView = findViewById(R.id.toolbar_view);
        toolbarView.setToolbarTitleGravityCenter();
        toolbarView.setToolbarLayoutBackColor(getResources().getColor(R.color.ivory_grey));
        toolbarView.setToolbarBackBG(R.drawable.ic_back);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.border_black));
        toolbarView.setToolbarEditTextColor(getResources().getColor(R.color.black));
        toolbarView.setToolbarEditTextCursorDrawable(null);
        toolbarView.setToolbarTitleColor(getResources().getColor(R.color.black));
        toolbarView.setToolbarLeftResources(R.drawable.ic_new_delete);
        if (invoice != null) {
            toolbarView.setToolbarTitle(invoice.getName());
        } else if (estimate != null) {
            toolbarView.setToolbarTitle(estimate.getName());
        } else {
            toolbarView.setToolbarTitle(quote.getName());
        }
        toolbarView.setToolbarBackShow(true);
        toolbarView.setOnToolbarClickListener(new InvoiceExportToolbarListener(this));
        // The second right button is shown only to users who are not pro.
        if (App.instance.isProUser()) {
            toolbarView.setToolbarRightBtn2Show(false);
        } else {
            toolbarView.setToolbarRightBtn2Show(true);
        }
        toolbarView.setToolbarRightBtn2Res(R.drawable.et_back);
        toolbarView.setOnToolbarRight2ClickListener(new InvoiceExportRight2ClickListener(this));
        exportCountContainer = findViewById(R.id.export_count_container);
        exportCountText = findViewById(R.id.export_count_text);
        View downloadOption = findViewById(R.id.item_export_download);
        View sendOption = findViewById(R.id.item_export_send);
        ImageView sendIcon = findViewById(R.id.iv_export_send_icon);
        TextView sendTitle = findViewById(R.id.tv_export_send_title);
        // The send row is relabelled for the mode it will run: send to customer, print, or share
        // for any other "from" value.
        if (fromType == FROM_SEND) {
            sendIcon.setImageResource(R.drawable.ic_result_sendtocustomer);
            sendTitle.setText(R.string.send_to_customer);
        } else if (fromType == FROM_PRINT) {
            sendIcon.setImageResource(R.drawable.ic_result_print);
            sendTitle.setText(R.string.print);
        } else {
            sendIcon.setImageResource(R.drawable.ic_result_share);
            sendTitle.setText(R.string.share);
        }
        downloadOption.setOnClickListener(this);
        sendOption.setOnClickListener(this);
        exportCountContainer.setOnClickListener(this);
        // Run here and again on each resume so that the counter follows both purchases and exports
        // made elsewhere.
        updateExportCount();
        recyclerView = findViewById(R.id.export_recyclerview);
        progressBar = findViewById(R.id.export_progress);
        exportAdapter = new WatermarkAdapter();
        exportAdapter.host = new ActivityCallbackHandler(3, this);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(InvoiceExportActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(exportAdapter);
        recyclerView.setLayoutManager(layoutManager);

        // The preview list is filled only when the intent carries an invoice; the work is posted
        // to the view's queue instead of running inside initView.
        Invoice item = InvoiceIntentHelper.getInvoice(getIntent());
        if (item != null) {
            InvoiceManager.getInstance().loadInvoiceLists(item);
            recyclerView.post(new InvoiceExportRunnable(this, item, 1));
        }

        if (isPreview) {
            logEvent("invoice_preview_export_show");
        } else {
            logEvent("invoice_result_export_show");
        }
        View toolbarLayout = view.findViewById(R.id.toolbar_layout);
        ViewGroup.LayoutParams layoutParams = toolbarLayout.getLayoutParams();
        // The toolbar spacer is resized to the status bar height so the content starts below the
        // system bar.
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        toolbarLayout.setLayoutParams(layoutParams);

        int currentDp = getResources().getDisplayMetrics().densityDpi;
        int stableDp;
        // DENSITY_DEVICE_STABLE exists only from API 24; below that stableDp stays 0, so the
        // mismatch message is always logged.
        if (Build.VERSION.SDK_INT >= 24) {
            stableDp = DisplayMetrics.DENSITY_DEVICE_STABLE;
        } else {
            stableDp = 0;
        }
        Log.e("====", "initView:stableDp  " + stableDp);
        Log.e("====", "initView:currentDp " + currentDp);
        if (currentDp != stableDp) {
            Log.e("====", "initView:修改");
        }
        CommonUtils.setLightStatusBar(this, true);
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when the intent carries no invoice; the export limit is then checked
        // against that item's export count.
        Invoice item = InvoiceIntentHelper.getInvoice(getIntent());
        if (item == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.item_export_download) {
            pendingRefresh = true;
            if (isPreview) {
                logEvent("invoice_preview_export_download");
            } else {
                logEvent("invoice_result_export_download");
            }
            // At the limit, the paywall opens instead of the export and recordExport is skipped,
            // so neither status nor counters change.
            if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(item.getExportTimes())) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(this, 48, null);
            } else {
                // recordExport runs before the handler goes to the permission check, so status and
                // counters are updated even if the write does not go ahead afterwards.
                recordExport();
                InvoiceExporter exporter = InvoiceExporter.getInstance();
                int businessTemplateId = item.getBusinessTemplateId();
                String name = fileName;
                int width = getPageWidth();
                j_2 callback = new j_2(12, this);
                // the PDF is written only once the permission check has passed
                checkCameraPermission(new ExportActionHandler(exporter, this, item, businessTemplateId, name,
                        width, callback, 0));
            }
            // Logged after either branch, whether the paywall opened or the export started.
            logEvent("invoice_result_export");
        } else if (id == R.id.item_export_send) {
            pendingRefresh = true;
            if (fromType == FROM_SEND) {
                if (isPreview) {
                    logEvent("invoice_preview_export_send");
                } else {
                    logEvent("invoice_result_export_send");
                }
                if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(item.getExportTimes())) {
                    // Each branch passes its own paywall code: 48 for download, 38 for send, 41
                    // for print and 39 for share.
                    com.cyveria.invoice.billing.BillingManager.showPaywall(this, 38, null);
                } else {
                    recordExport();
                    InvoiceExporter.getInstance().showShareSheet(this, item, item.getBusinessTemplateId(), getPageWidth());
                }
            } else if (fromType == FROM_PRINT) {
                if (isPreview) {
                    logEvent("invoice_preview_export_print");
                } else {
                    logEvent("invoice_result_export_print");
                }
                if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(item.getExportTimes())) {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(this, 41, null);
                } else {
                    // The return comes before recordExport, so a destroyed activity never records
                    // a print.
                    if (mContext == null) {
                        return;
                    }
                    recordExport();
                    InvoiceExporter.getInstance().printInvoice(this, item, item.getBusinessTemplateId(), getPageWidth());
                }
            } else {
                if (isPreview) {
                    logEvent("invoice_preview_export_share");
                } else {
                    logEvent("invoice_result_export_share");
                }
                if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(item.getExportTimes())) {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(this, 39, null);
                } else {
                    recordExport();
                    InvoiceExporter.getInstance().runInBackground(this, item, item.getBusinessTemplateId(), getPageWidth());
                }
            }
        } else if (id == R.id.export_count_container) {
            // Opens the paywall with the same code that the send row would use in the current
            // mode, without checking the limit first.
            pendingRefresh = true;
            int type;
            if (fromType == FROM_SEND) {
                type = 38;
            } else if (fromType == FROM_PRINT) {
                type = 41;
            } else {
                type = 39;
            }
            com.cyveria.invoice.billing.BillingManager.showPaywall(this, type, null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isActive = false;
        mContext = null;
    }


    @Override
    public void onEvent(EventMessage event) {
        int eventID = event.type;
        // Event 303 closes the screen only when it is not active, that is, after onStop; event 304
        // closes it in any state.
        if (eventID == 303) {
            if (!isActive) {
                finish();
            }
        } else if (eventID == 304) {
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        isActive = true;
        // Refreshing before the counter update means a user who became pro while away gets a
        // rebuilt list and a hidden counter in the same resume.
        refreshExportList();
        updateExportCount();
        // The flag is cleared before the dialog call, so returning to the screen again without a
        // new click does not show the dialog a second time.
        if (pendingRefresh) {
            pendingRefresh = false;
            DialogUtils.maybeShowRateDialog(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        isActive = false;
    }

    public final void updateExportCount() {
        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        if (invoice == null) {
            return;
        }
        // Pro users never see the counter; other users see how many of 3 exports remain, for
        // example 3 - 1 = 2 after one export, and from 3 onward the used-up text.
        if (App.instance.isProUser()) {
            exportCountContainer.setVisibility(View.GONE);
        } else {
            exportCountContainer.setVisibility(View.VISIBLE);
            int exportTimes = invoice.getExportTimes();
            if (exportTimes < 3) {
                exportCountText.setText(
                        App.instance.getResources().getString(R.string.remaining_exports, 3 - exportTimes)
                );
            } else {
                exportCountText.setText(R.string.exports_used_up);
            }
        }
    }

    public final void refreshExportList() {
        Invoice invoice = InvoiceIntentHelper.getInvoice(getIntent());
        if (invoice == null) {
            return;
        }
        // Acts only after an upgrade to pro that happened after initView; because wasProAtInit is
        // never updated, every later resume posts the rebuild again.
        if (!wasProAtInit && App.instance.isProUser()) {
            if (recyclerView != null) {
                // The runnable gets flag 0 here, while initView posts it with flag 1.
                recyclerView.post(new InvoiceExportRunnable(this, invoice, 0));
            }
        }
    }

    public final int getPageWidth() {
        if (recyclerView != null) {
            // Measured again on every call, so a width that was 0 before layout is replaced once
            // the list has been drawn.
            pageWidth = InvoicePageRenderer.getRecyclerWidth(recyclerView);
        }
        // Zero or negative widths fall back to 595; a measured width of 1080 is returned as is.
        return pageWidth <= 0 ? 595 : pageWidth;
    }

    public final void recordExport() {
        if (invoice != null) {
            // Only a status-0 document is moved to status 1 and counted, so exporting the same
            // document again leaves every counter alone.
            if (invoice.getStatus() == 0) {
                InvoiceManager.getInstance().setInvoiceStatus(1, invoice);
                InvoiceManager.getInstance().saveInvoice(invoice, false, false);
                // RESULT_OK tells the caller that the document changed state during this screen.
                setResult(RESULT_OK);
                if (!App.instance.userPrefs.hasExported()) {
                    App.instance.userPrefs.markExported();
                }
                // The per-type export count goes up by one, for example from 4 to 5, and the
                // monthly counter for that type is incremented as well.
                int count4Template = App.instance.userPrefs.getInvoiceExportCount() + 1;
                App.instance.userPrefs.setInvoiceExportCount(count4Template);
                MonthlyLimitUtils.incrementInvoiceCount();
                EventLogger.postEvent(202);
            }
        } else if (estimate != null) {
            if (estimate.getStatus() == 0) {
                estimate.setStatus(1);
                InvoiceManager.getInstance().saveEstimate(estimate, false, false);
                setResult(RESULT_OK);
                if (!App.instance.userPrefs.hasExported()) {
                    App.instance.userPrefs.markExported();
                }
                int count4Template = App.instance.userPrefs.getEstimateExportCount() + 1;
                AppPreferences prefs = App.instance.userPrefs;
                prefs.setEstimateTimes(count4Template);
                MonthlyLimitUtils.incrementEstimateCount();
                EventLogger.postEvent(202);
            }
        } else {
            if (quote.getStatus() == 0) {
                quote.setStatus(1);
                // Quotes are saved through saveEstimate with true as the first flag, where
                // estimates pass false.
                InvoiceManager.getInstance().saveEstimate(quote, true, false);
                setResult(RESULT_OK);
                if (!App.instance.userPrefs.hasExported()) {
                    App.instance.userPrefs.markExported();
                }
                int count4Template = App.instance.userPrefs.getQuoteExportCount() + 1;
                AppPreferences prefs = App.instance.userPrefs;
                prefs.setQuoteTimes(count4Template);
                MonthlyLimitUtils.incrementQuoteCount();
                EventLogger.postEvent(202);
            }
        }
    }

    public void logEvent(String event) {
        logEvent(event, null);
    }

    public void logEvent(String event, Bundle bundle) {
        // Nothing is logged in preview mode; otherwise each call logs two events, for example
        // "invoice_result_export" plus "invoice_result_export_create" when isSave is true, or
        // "_edit" when it is false.
        if (!isPreview) {
            // A non-null bundle goes with both the base event and the suffixed event.
            if (bundle != null) {
                Analytics.getInstance().logEventWithBundle(bundle, event);
            } else {
                Analytics.getInstance().logEvent(event);
            }
            if (isSave) {
                if (bundle != null) {
                    Analytics.getInstance().logEventWithBundle(bundle, event + "_create");
                } else {
                    Analytics.getInstance().logEvent(event + "_create");
                }
            } else {
                if (bundle != null) {
                    Analytics.getInstance().logEventWithBundle(bundle, event + "_edit");
                } else {
                    Analytics.getInstance().logEvent(event + "_edit");
                }
            }
        }
    }
}
