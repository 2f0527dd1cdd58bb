/*
 * Builds the sales report screen for the primary business. It has date-range and currency filters
 * in the header, paid and sales totals, a sales-trend line chart, and client and item pie charts
 * that each sit beside a list. initView wires every view and spinner, fills dateRange for the
 * default range index, resolves selectedCurrency, and then calls loadReportData. loadReportData
 * hands work to ReportLoader once on the UI thread and once on a background pool. The public
 * fields are the state shared with the loader, click, selection and dialog helpers, and each
 * helper receives this activity. setPieChartData is static and uses the activity only to look up
 * colors while it turns a ReportPieData list into slices.
 */
package com.cyveria.invoice.activity;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.CurrencyReportAdapter;
import app.constants.TimeRangeLabels;
import event.EventMessage;
import de.AppPreferences;
import spinner.FilterSpinnerAdapter;
import analytics.Analytics;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.Utils;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.ReportPieData;
import com.cyveria.invoice.util.BlankDismissListener;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogDismissListener;
import com.cyveria.invoice.util.GenericClickListener;
import com.cyveria.invoice.util.IdleDismissListener;
import com.cyveria.invoice.view.CustomDialog;
import com.cyveria.invoice.view.LineChartMarkerView;
import com.cyveria.invoice.view.ReportSpinner;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {

    /**
     * Set from the boolean intent extra "from" in initView, and false when the extra is absent. It
     * switches the toolbar title, hides the second right button and shows the welcome dialog.
     */
    public boolean isDemo = false;

    /**
     * Set to the business currency code in initView. It is also the only entry in the currency
     * spinner list.
     */
    public String currencyCode = "";
    /**
     * Final, so the object never changes. matchCurrency copies a matched entry into it instead of
     * replacing it, so anything holding this reference sees the new values.
     */
    public final CurrencyData selectedCurrency = new CurrencyData();
    public Business business;
    public long timestamp;

    public static final int defaultValue = 0;

    /**
     * Index into TimeRangeLabels.labelResIds, also used as the date spinner's selected position.
     * initView resets it to 1 on every call.
     */
    public int dateRangeIndex = 1;
    /**
     * Two-slot buffer that InvoiceManager.fillDateRange writes into for the current
     * dateRangeIndex. The same array is reused, not reallocated.
     */
    public final long[] dateRange = new long[2];

    public TextView currencyText;
    public TextView dateText;
    public FilterSpinnerAdapter currencyAdapter;

    public TextView totalPaidText;
    public TextView totalSalesText;
    public TextView salesTrendingDateText;
    public LineChartMarkerView lineChartMarkerView;
    public LineChart salesTrendingChart;

    public View clientVipGroup;
    public PieChart clientPieChart;
    public RecyclerView clientRecyclerView;
    public CurrencyReportAdapter clientAdapter;
    public View clientHolder;
    public View clientLock;

    public View itemVipGroup;
    public PieChart itemPieChart;
    public RecyclerView itemRecyclerView;
    public CurrencyReportAdapter itemAdapter;
    public View itemHolder;
    public View itemLock;

    @Override
    public int getResID() {
        return R.layout.activity_report;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.report_page_background;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View view) {
        if (getIntent() != null) {
            isDemo = getIntent().getBooleanExtra("from", false);
        }
        business = InvoiceManager.getInstance().getPrimaryBusiness();
        // With no primary business there is nothing to report. The return is required because
        // later lines dereference business, for example getCurrencyCode.
        if (business == null) {
            finish();
            return;
        }
        ToolbarView toolbarView = findViewById(R.id.toolbar);

        toolbarView.setToolbarLayoutBackColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_page_background));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbarView.setToolbarEditTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_toolbar_title));
        toolbarView.setToolbarEditTextCursorDrawable(null);
        toolbarView.setToolbarTitleColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_toolbar_title));
        // Outside demo mode the second right button shows the demo icon and is handled by
        // ReportDemoClickListener. In demo mode it is hidden.
        if (isDemo) {
            toolbarView.setToolbarTitle(R.string.report_demo);
            toolbarView.setToolbarRightBtn2Show(false);
            toolbarView.setToolbarTitleGravityCenter();
        } else {
            toolbarView.setToolbarTitle(R.string.report);
            toolbarView.setToolbarRightBtn2Show(true);
            toolbarView.setToolbarRightBtn2Res(R.drawable.ic_report_demo_b);
            toolbarView.setToolbarTitleGravityCenter();
        }
        toolbarView.setToolbarLeftResources(R.drawable.ic_report_back_b);
        toolbarView.setToolbarLeftTint(androidx.core.content.ContextCompat.getColor(this, R.color.report_more_icon));
        toolbarView.setToolbarBackShow(true);
        toolbarView.setOnToolbarClickListener(new ReportToolbarListener(this));
        toolbarView.setOnToolbarRight2ClickListener(new ReportDemoClickListener(this));

        View currencyMore = findViewById(R.id.report_currency);
        View dateMore = findViewById(R.id.report_date);
        ImageView currencyArrow = findViewById(R.id.report_currency_arrow);
        ImageView dateArrow = findViewById(R.id.report_date_arrow);

        currencyText = findViewById(R.id.report_currency_text);
        dateText = findViewById(R.id.report_date_text);

        // width
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Popup width is half of the shorter screen side after removing two 16dp margins and one
        // 8dp gap. Using the shorter side keeps the width the same after rotation. For example,
        // 1080px at 3x density gives (1080 - 96 - 24) / 2 = 480px.
        int popWidth = (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp) * 2 - App.instance.getResources().getDimensionPixelOffset(R.dimen.size_8dp)) / 2;

        // date
        dateRangeIndex = 1;
        // The label shown here, the index passed to fillDateRange and the spinner's
        // selectedPosition must all use the same dateRangeIndex, so change them together.
        dateText.setText(TimeRangeLabels.labelResIds[dateRangeIndex]);


        // dateRange is filled before loadReportData runs at the end of this method, so it already
        // holds the range for index 1 at that point.
        InvoiceManager.getInstance().fillDateRange(dateRange, dateRangeIndex);


        // date
        final FilterSpinnerAdapter dateAdapter = new FilterSpinnerAdapter(2);
        // Uses the same label array as the header text, so spinner positions line up with
        // dateRangeIndex values.
        dateAdapter.setItemResIds(TimeRangeLabels.labelResIds);
        dateAdapter.selectedPosition = dateRangeIndex;
        final ReportSpinner dateSpinner = new ReportSpinner(this, popWidth);
        dateSpinner.setSelectedTextView(dateMore, dateArrow, null);
        dateSpinner.setPopupAnchorView(dateMore);
        dateSpinner.setAdapter(dateAdapter);
        dateSpinner.setOnItemSelectedListener(new ReportTimeSelectListener(this, dateAdapter, 0));


        // currency
        currencyCode = business.getCurrencyCode();
        currencyText.setText(currencyCode);
        // Must run after currencyCode is assigned. If the code is not in the currency list,
        // selectedCurrency keeps its previous contents.
        matchCurrency(currencyCode);

        // currency list
        currencyAdapter = new FilterSpinnerAdapter(2);
        // The currency spinner offers only the business currency, so position 0 is always
        // currencyCode.
        List<String> currencyList = new ArrayList<>();
        currencyList.add(currencyCode);
        currencyAdapter.setItems(currencyList);
        currencyAdapter.selectedPosition = 0;
        final ReportSpinner currencySpinner = new ReportSpinner(this, popWidth);
        currencySpinner.setSelectedTextView(currencyMore, currencyArrow, null);
        currencySpinner.setPopupAnchorView(currencyMore);
        currencySpinner.setAdapter(currencyAdapter);
        currencySpinner.setOnItemSelectedListener(new CurrencySpinnerListener(this, 0));

        totalPaidText = findViewById(R.id.report_total_paid_text);
        totalSalesText = findViewById(R.id.report_total_sales_text);

        // sales trending
        View salesTrendingMore = findViewById(R.id.report_sales_trending_more);
        salesTrendingDateText = findViewById(R.id.report_sales_trending_date);
        salesTrendingChart = findViewById(R.id.report_sales_trending_chart_line);

        // Each ReportClickListener built in this method gets a different integer (1 here; 2, 3, 4
        // and 0 below), and that integer is the only thing that sets the instances apart.
        salesTrendingMore.setOnClickListener(new ReportClickListener(this, 1));

        salesTrendingChart.getDescription().setEnabled(false);

        salesTrendingChart.setTouchEnabled(true);
        salesTrendingChart.setDrawGridBackground(false);
        salesTrendingChart.setHighlightPerDragEnabled(true);

        // The marker is given the chart through setChartView so it can work out its position
        // inside the chart bounds.
        lineChartMarkerView = new LineChartMarkerView(this, R.layout.layout_marker_view);
        lineChartMarkerView.setChartView(salesTrendingChart);
        salesTrendingChart.setMarker(lineChartMarkerView);

        salesTrendingChart.setDragXEnabled(true);
        salesTrendingChart.setScaleEnabled(false);
        salesTrendingChart.setPinchZoom(true);

        XAxis xAxisConfig = salesTrendingChart.getXAxis();
        xAxisConfig.setGridDashedLine(null);
        xAxisConfig.setDrawAxisLine(true);
        xAxisConfig.setDrawGridLines(false);
        // Keeps the first and last x labels from being clipped at the chart edges.
        xAxisConfig.setAvoidFirstLastClipping(true);
        xAxisConfig.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisConfig.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.design_text_primary_64));
        xAxisConfig.setAxisLineColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_chart_grid));

        YAxis axisLeft = salesTrendingChart.getAxisLeft();
        axisLeft.setDrawLabels(true);
        axisLeft.setDrawZeroLine(true);
        axisLeft.setDrawAxisLine(false);
        // Only the left axis carries labels and grid lines, and the right axis is turned off
        // entirely.
        salesTrendingChart.getAxisRight().setEnabled(false);

        // Grid dash pattern is 2px drawn then 2px gap, starting at phase 0.
        axisLeft.setGridDashedLine(new DashPathEffect(new float[]{2, 2}, 0f));
        axisLeft.setGridColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_chart_grid));
        axisLeft.setZeroLineColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_chart_grid));
        // The y range is fixed at 0 to 120. With the forced label count of 4 below, labels fall at
        // 0, 40, 80 and 120.
        axisLeft.setAxisMaximum(120);
        axisLeft.setAxisMinimum(0f);

        // four labels, kept within the axis' own label count bounds
        axisLeft.setLabelCount(4, true);
        axisLeft.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.design_text_primary_64));


        // client
        View clientMore = findViewById(R.id.report_client_more);
        clientVipGroup = findViewById(R.id.report_client_vip_group);
        clientPieChart = findViewById(R.id.report_client_chart_pie);
        clientRecyclerView = findViewById(R.id.report_client_recyclerview);
        clientHolder = findViewById(R.id.report_client_holder);
        clientLock = findViewById(R.id.report_client_lock);

        // Starting state for the client section: list hidden, holder shown, lock hidden. The item
        // section below repeats this state, so keep the two in step.
        clientRecyclerView.setVisibility(View.GONE);
        clientHolder.setVisibility(View.VISIBLE);
        clientLock.setVisibility(View.GONE);

        clientAdapter = new CurrencyReportAdapter();
        final LinearLayoutManager clientLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        clientRecyclerView.setNestedScrollingEnabled(true);
        clientRecyclerView.setAdapter(clientAdapter);
        clientRecyclerView.setLayoutManager(clientLayoutManager);

        clientMore.setOnClickListener(new ReportClickListener(this, 2));
        clientLock.setOnClickListener(new ReportClickListener(this, 3));

        // Both pie charts share setupPieChart, so a style change there affects the client and item
        // sections alike.
        setupPieChart(clientPieChart);


        // item
        View itemMore = findViewById(R.id.report_item_more);
        itemVipGroup = findViewById(R.id.report_item_vip_group);
        itemPieChart = findViewById(R.id.report_item_chart_pie);
        itemRecyclerView = findViewById(R.id.report_item_recyclerview);
        itemHolder = findViewById(R.id.report_item_holder);
        itemLock = findViewById(R.id.report_item_lock);

        itemRecyclerView.setVisibility(View.GONE);
        itemHolder.setVisibility(View.VISIBLE);
        itemLock.setVisibility(View.GONE);

        itemAdapter = new CurrencyReportAdapter();
        final LinearLayoutManager itemLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemRecyclerView.setNestedScrollingEnabled(true);
        itemRecyclerView.setAdapter(itemAdapter);
        itemRecyclerView.setLayoutManager(itemLayoutManager);

        itemMore.setOnClickListener(new ReportClickListener(this, 4));
        itemLock.setOnClickListener(new ReportClickListener(this, 0));

        setupPieChart(itemPieChart);


        CommonUtils.setStatusBarMode(this, true);

        // Runs only after every view, both adapters, dateRange and selectedCurrency are set,
        // because each ReportLoader receives this activity.
        loadReportData();

        // The guide dialog shows only while this preference is false. The unconditional
        // setReportShowed(true) further down then sets it, in demo mode or not, so the guide
        // appears on the first visit only.
        if (!App.instance.userPrefs.getReportShowed()) {
            Analytics.getInstance().logEvent("report_demo_win_show");
            ReportChartCallback callback = new ReportChartCallback(this);
            boolean autoDismiss = false;
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_report_guide, null, false);

            TextView okBtn = contentView.findViewById(R.id.dialog_ok);
            TextView noBtn = contentView.findViewById(R.id.dialog_cancel);

            // Tapping outside cannot dismiss this dialog; it is closed through its buttons.
            CustomDialog alertDialog = new CustomDialog.Builder(this)
                    .setView(contentView)
                    .setCanceledOnTouchOutside(false)
                    .setDismissListener(new IdleDismissListener())
                    .create();

            alertDialog.show();

            okBtn.setOnClickListener(new GenericClickListener(1, callback, alertDialog, autoDismiss));
            noBtn.setOnClickListener(new DialogDismissListener(alertDialog, 7));
        }
        // This check is independent of the guide check, so on a first visit in demo mode the
        // welcome dialog opens on top of the guide.
        if (isDemo) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_report_welcome, null, false);
            TextView okBtn = contentView.findViewById(R.id.dialog_ok);
            CustomDialog alertDialog = new CustomDialog.Builder(this)
                    .setView(contentView)
                    .setDismissListener(new BlankDismissListener())
                    .create();
            alertDialog.show();
            okBtn.setOnClickListener(new DialogDismissListener(alertDialog, 8));
            Analytics.getInstance().logEvent("report_page_demo_show");
        } else {
            Analytics.getInstance().logEvent("report_page_show");
        }
        // Stored after both dialog checks, so the guide check above still sees the old value on
        // this visit.
        App.instance.userPrefs.setReportShowed(true);

        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarHolder.getLayoutParams();
        // Sizes the status-bar placeholder view to the real status bar height from CommonUtils.
        statusBarLayoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(statusBarLayoutParams);
    }

    /**
     * Linear search of InvoiceManager's currency list by code. TextUtils.equals is null-safe, so a
     * null code only matches a null entry code. The first match is copied into selectedCurrency
     * and the loop stops, so later duplicates are ignored. With no match, selectedCurrency is left
     * unchanged.
     */
    public void matchCurrency(String code) {
        List<CurrencyData> currencyList = InvoiceManager.getInstance().getCurrencyList();
        for (int i = 0; i < currencyList.size(); i++) {
            CurrencyData currencyData = currencyList.get(i);
            if (TextUtils.equals(code, currencyData.currenyCode)) {
                selectedCurrency.copy(currencyData);
                break;
            }
        }
    }


    /**
     * Applies the shared pie style: percent values, no description, small padding on every side, a
     * center hole, rotation, and tap-to-highlight on slices.
     */
    public final void setupPieChart(PieChart pieChart) {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraLeftOffset(5.f);
        pieChart.setExtraTopOffset(10.f);
        pieChart.setExtraRightOffset(5.f);
        pieChart.setExtraBottomOffset(5.f);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_card_background));

        pieChart.setTransparentCircleColor(androidx.core.content.ContextCompat.getColor(this, R.color.report_card_background));
        pieChart.setTransparentCircleAlpha(110);

        // Both radii are percentages of the pie radius. Solid slices therefore show from 54% to
        // 100%, and the 50–54% band is a translucent ring at alpha 110 out of 255.
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(54f);

        pieChart.setDrawCenterText(false);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        // 200ms linear entry animation on both axes. setPieChartData animates again each time it
        // sets data.
        pieChart.animateXY(200, 200, Easing.Linear);

    }

    /**
     * Runs ReportLoader in two modes: 1 on the main thread and 0 on App's cached pool. When this
     * is called from the main thread, runOnUiThread runs the first loader immediately, so it
     * finishes before the background task is submitted.
     */
    public final void loadReportData() {
        runOnUiThread(new ReportLoader(this, 1));
        App.instance.cachedPool.execute(new ReportLoader(this, 0));
    }

    /**
     * Returns early on a null chart. dataList must be non-null, since its size is read right away.
     */
    public static void setPieChartData(ReportActivity activity, PieChart pieChart, ArrayList<ReportPieData> dataList) {
        if (pieChart == null) {
            return;
        }

        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colorList = new ArrayList<>();
        double totalPrice = 0;
        // The first element's getMoneyTotal is taken as the grand total for the whole chart. An
        // empty list leaves the total at 0.
        if (dataList.size() > 0) {
            totalPrice = dataList.get(0).getMoneyTotal();
        }
        boolean hasSaleData = true;
        if (totalPrice <= 0) {
            hasSaleData = false;
        }

        // A zero or negative total draws one full slice of weight 1 in the empty color. showValues
        // is set from hasSaleData further down.
        if (!hasSaleData) {
            entries.add(new PieEntry(1f));
            colorList.add(androidx.core.content.ContextCompat.getColor(activity, R.color.report_pie_empty_color));
        } else {
            double eachItemPriceTotal = 0.0;
            // Each slice is colored by Color.parseColor on its color string, which throws
            // IllegalArgumentException if the string cannot be parsed.
            for (int i = 0; i < dataList.size(); i++) {
                ReportPieData pieData = dataList.get(i);
                float value = (float) pieData.getMoney();
                entries.add(new PieEntry(value));
                colorList.add(Color.parseColor(pieData.getColor()));
                eachItemPriceTotal += pieData.getMoney();
            }
            // share of the total not covered by the listed entries
            double otherItemPrice = totalPrice - eachItemPriceTotal;
            // For example, a total of 100 with entries of 40 and 35 leaves 25, which becomes an
            // extra fixed-color slice. If the entries sum to 100 or more, no extra slice is added.
            if (otherItemPrice > 0) {
                entries.add(new PieEntry((float) otherItemPrice));
                colorList.add(Color.parseColor("#939DBE"));
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(18f);

        dataSet.setXValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);

        dataSet.setValueLineColor(Color.BLACK);

        dataSet.setValueLineWidth(1f);
        dataSet.setValueLinePart1OffsetPercentage(75f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setValueLineVariableLength(true);
        dataSet.setDrawIcons(false);

        // A 3dp gap converted to pixels; it replaces the 0 slice space set above.
        final float px = Utils.convertDpToPixel(3f);
        dataSet.setSliceSpace(px);
        dataSet.setColors(colorList);

        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

        // The data starts empty and the set is appended straight into getDataSets, so
        // notifyDataChanged is needed to recompute PieData's min, max and totals.
        PieData data = new PieData();
        ArrayList<PieDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(dataSet);
        data.getDataSets().addAll(dataSetList);
        data.notifyDataChanged();

        ReportPieValueFormatter formatter = new ReportPieValueFormatter();
        formatter.showValues = true;

        // The pattern gives whole numbers with thousands grouping; for example, 1234.6 formats as
        // 1,235.
        formatter.format = new DecimalFormat("###,###,##0");
        formatter.showValues = hasSaleData;

        for (PieDataSet set : dataSetList) {
            set.setValueFormatter(formatter);
        }

        for (PieDataSet set : dataSetList) {
            set.setValueTextSize(Utils.convertDpToPixel(12f));
        }

        for (PieDataSet set : dataSetList) {
            set.setValueTextColor(Color.WHITE);
        }
        for (PieDataSet set : dataSetList) {
            set.setValueTypeface(typeface);
        }
        pieChart.setData(data);
        pieChart.setDrawEntryLabels(false);

        // Clears any highlight so a slice selected against the old data is not left shifted out
        // once the data changes.
        pieChart.highlightValue(null);
        pieChart.setLastHighlighted(null);
        pieChart.invalidate();
        pieChart.invalidate();
        pieChart.animateXY(200, 200);
    }

    /**
     * Events delivered to this screen are ignored.
     */
    @Override
    public void onEvent(EventMessage msg) {

    }
}
