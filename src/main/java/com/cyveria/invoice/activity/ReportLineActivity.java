/*
 * Runs the sales-trend report screen. initView reads the currency, the range index and the custom
 * start and end times from the launching intent, then builds the toolbar, a date filter spinner, a
 * currency filter spinner and a RecyclerView, and starts loading. Report state lives in public
 * fields: the currency code, the range index, the two-slot time window, currencyData, pdfData and
 * lineAdapter. The listener and task objects built with this activity receive the activity itself.
 * Loading runs in two steps, one posted to the UI thread and one on the app's shared cached pool,
 * and the four action views all pass the same pdfData to the shared ReportPdfExporter.
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.ReportPdfData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.PdfExportTask;
import com.cyveria.invoice.util.ReportPdfExporter;
import com.cyveria.invoice.view.ReportSpinner;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.ReportLineAdapter;
import analytics.Analytics;
import event.EventMessage;
import spinner.FilterSpinnerAdapter;
import app.constants.TimeRangeLabels;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves all four report action views and tells them apart by view id.
 */
public class ReportLineActivity extends BaseActivity implements View.OnClickListener{
    
    /**
     * Holds the base context captured in attachBaseContext; print passes it to printReport.
     */
    public Context context;
    /**
     * The primary business; without one the screen closes, and when the intent carries no
     * currency, its currency code is used instead.
     */
    public Business business;
    /**
     * Final and filled in place by matchCurrency through copy; it keeps its initial values when no
     * currency code matches.
     */
    public final CurrencyData currencyData = new CurrencyData();
    /**
     * One instance for the life of the activity, handed unchanged to the send, print, export and
     * share actions.
     */
    public final ReportPdfData pdfData = new ReportPdfData();
    
    // filters
    public String currencyCode = "";
    /**
     * Index into TimeRangeLabels.labelResIds and into the date adapter; it defaults to 1, and 8
     * means a custom window read from the "history_time" extra.
     */
    public int selectedRange = 1;
    /**
     * Report window as {start, end}: fillDateRange fills it for preset ranges and the intent fills
     * it for range 8.
     */
    public final long[] dateRangeTimes = new long[2];
    public TextView currencyText, dateText;
    /**
     * Holds only the current currency code as its single item, selected at position 0.
     */
    public FilterSpinnerAdapter currencyAdapter;
    
    // adapter and data
    public ReportLineAdapter lineAdapter;
    public static final int ZERO_VALUE = 0;
    
    /**
     * Returns a color resource id, not a resolved color value.
     */
    @Override
    public final int getStatusBarColor() {
        return R.color.report_page_background;
    }
    
    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }
    
    /**
     * context is stored before delegating, so it is set before initView runs.
     */
    @Override
    public final void attachBaseContext(Context base) {
        context = base;
        super.attachBaseContext(base);
    }
    
    @Override
    public int getResID() {
        return R.layout.activity_report_line;
    }
    
    @Override
    public void initView(View rootView) {
        // With no primary business there is no fallback currency, so the screen closes before any
        // view is touched.
        business = InvoiceManager.getInstance().getPrimaryBusiness();
        if (business == null) {
            finish();
            return;
        }
        
        if (getIntent() != null) {
            String currency = getIntent().getStringExtra("currency");
            // The default of 1 applies when the extra is absent.
            selectedRange = getIntent().getIntExtra("select", 1);
            long[] times = getIntent().getLongArrayExtra("history_time");
            // An empty or missing extra falls back to the business's own currency code.
            if (!TextUtils.isEmpty(currency)) {
                currencyCode = currency;
            } else {
                currencyCode = business.getCurrencyCode();
            }

            // 8 is the custom range with its own start and end time
            if(selectedRange == 8) {
            	// For range 8 the caller's two timestamps are the only source of the window.
            	dateRangeTimes[0] = times[0];
            	dateRangeTimes[1] = times[1];
            }
        }
        
        ToolbarView toolbarView = (ToolbarView) findViewById(R.id.toolbar);
        toolbarView.setToolbarLeftResources(R.drawable.ic_report_back_b);
        toolbarView.setToolbarLeftTint(getResources().getColor(R.color.report_new_arrow_icon));
        toolbarView.setToolbarLayoutBackColor(getResources().getColor(R.color.report_page_background));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarEditTextColor(getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarEditTextCursorDrawable(null);
        toolbarView.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarTitle(R.string.report_sales_trending);
        toolbarView.setToolbarBackShow(true);
        toolbarView.setOnToolbarClickListener(new ReportLineToolbarListener(this));
        
        
        View reportCurrency = (View) findViewById(R.id.report_currency);
        View reportDate = (View) findViewById(R.id.report_date);
        ImageView currencyArrow = (ImageView) findViewById(R.id.report_currency_arrow);
        ImageView dateArrow = (ImageView) findViewById(R.id.report_date_arrow);
        currencyText = (TextView) findViewById(R.id.report_currency_text);
        dateText = (TextView) findViewById(R.id.report_date_text);
        final DisplayMetrics display = getResources().getDisplayMetrics();
        // Each drop-down is half of the shorter screen side, less two 16dp margins and one 8dp
        // gap. With those dimensions at 48 and 24 px on a 1080 x 2340 screen, the width is (1080 -
        // 96 - 24) / 2 = 480 px in either orientation.
        final int dropDownWidth = (Math.min(display.widthPixels, display.heightPixels)
                - App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp) * 2 - App.instance
                .getResources().getDimensionPixelOffset(R.dimen.size_8dp)) / 2;
        
        dateText.setText(TimeRangeLabels.labelResIds[selectedRange]);
        InvoiceManager.getInstance().fillDateRange(dateRangeTimes, selectedRange);
        
        FilterSpinnerAdapter dateAdapter = new FilterSpinnerAdapter(2);
        dateAdapter.setItemResIds(TimeRangeLabels.labelResIds);
        // Preselects the row for the range from the intent, so the drop-down opens on it.
        dateAdapter.selectedPosition = selectedRange;
        
        ReportSpinner dateFilterSpinner = new ReportSpinner(ReportLineActivity.this, dropDownWidth);
        dateFilterSpinner.setSelectedTextView(reportDate, dateArrow, null);
        dateFilterSpinner.setPopupAnchorView(reportDate);
        dateFilterSpinner.setAdapter(dateAdapter);
        
        // A custom range is shown as two short dates joined by " - "; a preset range shows its
        // label and recomputes the window from the index.
        if (selectedRange == 8) {
        	dateText.setText(InvoiceManager.getInstance().formatDateShort(dateRangeTimes[0]) + " - "
            		+ InvoiceManager.getInstance().formatDateShort(dateRangeTimes[1]));
        } else {
        	dateText.setText(TimeRangeLabels.labelResIds[selectedRange]);
            InvoiceManager.getInstance().fillDateRange(dateRangeTimes, selectedRange);
        }          
        
        // The listener gets this activity and the date adapter, so a new choice can reach
        // selectedRange, dateRangeTimes and the label; the value 2 is passed as is.
        dateFilterSpinner.setOnItemSelectedListener(new ReportTimeSelectListener(this, dateAdapter,
                2));
                
        currencyText.setText(currencyCode);
        // Runs before loading so that currencyData matches the code shown in currencyText.
        matchCurrency(currencyCode);
        currencyAdapter = new FilterSpinnerAdapter(2);
        List<String> currencyList = new ArrayList<String>();
        currencyList.add(currencyCode);
        currencyAdapter.setItems(currencyList);
        currencyAdapter.selectedPosition = 0;
        
        ReportSpinner currencyFilterSpinner = new ReportSpinner(ReportLineActivity.this, dropDownWidth);
        currencyFilterSpinner.setSelectedTextView(reportCurrency, currencyArrow, null);
        currencyFilterSpinner.setPopupAnchorView(reportCurrency);
        currencyFilterSpinner.setAdapter(currencyAdapter);
        // Currency choices go to a listener built with this activity and the value 1.
        currencyFilterSpinner.setOnItemSelectedListener(new CurrencySpinnerListener(this, 1));
       
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.report_recyclerview);
        lineAdapter = new ReportLineAdapter();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(ReportLineActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(lineAdapter);
        recyclerView.setLayoutManager(layoutManager);   
        
        // send print
        View vSend = findViewById(R.id.report_send);
        View vPrint = findViewById(R.id.report_print);
        View vExport = findViewById(R.id.report_export);
        View vShare = findViewById(R.id.report_share);
        // Routing every action to this activity keeps the dispatch in onClick.
        vSend.setOnClickListener(this);
        vPrint.setOnClickListener(this);
        vExport.setOnClickListener(this);
        vShare.setOnClickListener(this);
        
        // fetch data
        loadData();
        
        // Analytics
        Analytics.getInstance().logEvent("report_trending_show");
        
        // Add padding for status bar
        View statusbarHolder = rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusbarHolder.getLayoutParams();
        // Sizes the placeholder to the status bar height, so the layout content starts below the
        // system bar.
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(lp);
        
        CommonUtils.setStatusBarLightMode(ReportLineActivity.this, true);
    }
    
    /**
     * Scans the manager's currency list in order and copies the first entry whose currenyCode
     * equals the argument, then stops. TextUtils.equals treats two nulls as equal, and with no
     * match currencyData is left as it was.
     */
    public void matchCurrency(String currencyCode) {
        List<CurrencyData> list = InvoiceManager.getInstance().getCurrencyList();
        for (int i = 0; i < list.size(); i++) {
            CurrencyData data = list.get(i);
            if (TextUtils.equals(currencyCode, data.currenyCode)) {
            	currencyData.copy(data);
                break;
            }
        }
    }
    
	@Override
	public void onClick(View v) {
		// Views with ids not listed here are ignored.
		int id = v.getId();
		if (id == R.id.report_send) {
			ReportPdfExporter exporter = ReportPdfExporter.getInstance();
			// Send runs a PdfExportTask on the shared cached pool with mode 1, off the UI thread.
			App.instance.cachedPool.execute(new PdfExportTask(exporter, this, pdfData, 1));
		} else if (id == R.id.report_print) {
			// Print is called directly on the calling thread with the saved base context.
			ReportPdfExporter.getInstance().printReport(context, pdfData);
		} else if (id == R.id.report_export) {
			ReportPdfExporter exporter = ReportPdfExporter.getInstance();
			// Export is passed through checkCameraPermission, which receives the exporter, this
			// activity and pdfData together with 7 and false.
			checkCameraPermission(new com.google.common.reflect.p0(exporter, this, pdfData, 7, false));
		} else if (id == R.id.report_share) {
			ReportPdfExporter exporter = ReportPdfExporter.getInstance();
			// Share uses the same background task as send, with mode 0.
			App.instance.cachedPool.execute(new PdfExportTask(exporter, this, pdfData, 0));
		}
	}
   
    /**
     * Event messages reach this screen but are ignored.
     */
    @Override
    public void onEvent(EventMessage event) {

    }
    
    /**
     * runOnUiThread runs its task at once when already on the UI thread, so when called from
     * initView, step 0 finishes before step 1 is queued on the pool. Both tasks receive this
     * activity and work through its fields.
     */
    public final void loadData() {
		// first step on the UI thread
		runOnUiThread(new ReportLoadTask(this, 0));

		// second step in the background
		App.instance.cachedPool.execute(new ReportLoadTask(this, 1));
	}

}
