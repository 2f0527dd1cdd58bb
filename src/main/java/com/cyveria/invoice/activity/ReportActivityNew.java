/*
 * Runs the invoice report screen for the primary business. If there is no primary business it
 * finishes at once. Otherwise initView binds the toolbar, the status cards, two ranked lists and
 * four filter spinners (time, client, item, currency), starts a background load and logs a
 * page-show event. Filter state lives in public fields: mTimeRange, mHistoryTime, currency,
 * clientFilter and itemFilter. The listeners and ReportDataLoader are given this activity, and
 * openDetails forwards the filters to the details list page. Each load increments loadCounter and
 * hands the new value to the loader as a token, and onDestroy sets destroyed. The static helpers
 * take the activity as an argument and read its fields.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.MultiTypeAdapter;
import analytics.Analytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ReportSpinner2;
import com.cyveria.invoice.view.ToolbarView;
import com.cyveria.invoice.view.report.ReportStatusBarView;
import com.cyveria.invoice.view.report.TrendStatCardView;
import app.constants.TimeRangeLabels;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import spinner.FilterSpinnerAdapter;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ReportActivityNew extends BaseActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // ===== Intent extras keys =====
    private static final String EXTRA_CATEGORY = "type";

    // ===== Card categories =====
    private static final int CATEGORY_PAID = 0;
    /**
     * These values match the indices passed to ReportTabClickListener in initView. Indices 3
     * (ranked clients) and 4 (ranked items) have no named constant and appear as literals in
     * openDetails.
     */
    private static final int CATEGORY_UNPAID = 1;
    private static final int CATEGORY_OVERDUE = 2;


    // ===== Business / filter state =====
    public Business mBusiness;
    /**
     * A value of -1 means all time. Any other value indexes TimeRangeLabels.labelResIds and is
     * passed to fillDateRange. The time spinner shows it at position mTimeRange + 1, because
     * position 0 is the all-time entry.
     */
    public int mTimeRange = 2;
    /**
     * Holds [start, end] as written by updateTimeRangeText. All time gives 0 to Long.MAX_VALUE. It
     * is sent to the details page as the "history_time" extra.
     */
    public final long[] mHistoryTime = new long[2];
    /**
     * Set from the business currency code in initView, before any spinner or load reads it.
     */
    public String currency = "";
    /**
     * This instance is final and is overwritten in place by matchCurrency, so references to it
     * stay valid.
     */
    public final CurrencyData currencyData = new CurrencyData();
    /**
     * Null means no filter. buildFilterBundle and openDetails only test these two fields against
     * null.
     */
    public String clientFilter = null;
    public String itemFilter = null;

    public final ArrayList clientNames = new ArrayList<>();
    public final ArrayList itemNames = new ArrayList<>();

    // ===== Views =====
    public HorizontalScrollView filterScrollView;
    public RecyclerView clientsList, itemsList;

    public TextView totalRevenueText,
            paidInvoicesText, unpaidInvoicesText, overdueInvoicesText,
            paidAmountText, unpaidAmountText, overdueAmountText,
            paidPercentText, unpaidPercentText, overduePercentText;

    public View timeLayout, clientLayout, itemLayout, currencyLayout, paidLayout, unpaidLayout, overdueLayout, clientsLayout, itemsLayout;
    public TextView timeText, clientText, itemText, currencyText;
    public ImageView timeArrow, clientArrow, itemArrow, currencyArrow;

    public FilterSpinnerAdapter currencySpinnerAdapter;
    public FilterSpinnerAdapter clientSpinnerAdapter;
    public FilterSpinnerAdapter itemSpinnerAdapter;

    public MultiTypeAdapter clientsAdapter;
    public MultiTypeAdapter itemsAdapter;
    public TrendStatCardView trendCard;
    public ReportStatusBarView statusBar;
    public View trendChangeLayout;
    public ImageView trendArrow;
    public TextView trendPercentText;

    /**
     * Pre-incremented by loadTrendData, so the first load carries token 1.
     */
    public int loadCounter = 0;
    /**
     * Set to true in onDestroy before the superclass teardown.
     */
    public boolean destroyed = false;

    /**
     * Status bar color of this page.
     */
    @Override
    public final int getStatusBarColor() {
        return R.color.report_page_background;
    }

    @Override
    public int getResID() {
        return R.layout.activity_report_new;
    }

    @Override
    public void initView(View view) {
        // With no primary business, finish() is called and no view fields are bound, so every
        // field below stays null.
        mBusiness = InvoiceManager.getInstance().getPrimaryBusiness();

        if (mBusiness == null) {
            finish();
            return;
        }

        ToolbarView toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.report_page_background));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarEditTextColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarEditTextCursorDrawable(null);
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarTitle(R.string.report);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLeftResources(R.drawable.ic_report_back_b);
        toolbar.setToolbarLeftTint(getResources().getColor(R.color.report_new_arrow_icon));
        toolbar.setToolbarBackShow(true);
        toolbar.setOnToolbarClickListener(new ReportToolbarClickListener(this));
        // This local shadows the statusBar field, which is why the field is later assigned through
        // this.statusBar. The holder's height is set to the system status bar height so the page
        // content sits below it.
        View statusBar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(lp);
        CommonUtils.setLightStatusBar(this, true);

        filterScrollView = view.findViewById(R.id.filter_scroll_view);
        clientsList = view.findViewById(R.id.rv_clients);
        itemsList = view.findViewById(R.id.rv_items);

        totalRevenueText = view.findViewById(R.id.tv_total_revenue);
        paidInvoicesText = view.findViewById(R.id.tv_paid_invoices);
        unpaidInvoicesText = view.findViewById(R.id.tv_unpaid_invoices);
        overdueInvoicesText = view.findViewById(R.id.tv_overdue_invoices);
        paidAmountText = view.findViewById(R.id.tv_paid_amount);
        unpaidAmountText = view.findViewById(R.id.tv_unpaid_amount);
        overdueAmountText = view.findViewById(R.id.tv_overdue_amount);
        paidPercentText = view.findViewById(R.id.tv_paid_percent);
        unpaidPercentText = view.findViewById(R.id.tv_unpaid_percent);
        overduePercentText = view.findViewById(R.id.tv_overdue_percent);

        timeLayout = view.findViewById(R.id.time_layout);
        clientLayout = view.findViewById(R.id.client_layout);
        itemLayout = view.findViewById(R.id.item_layout);
        currencyLayout = view.findViewById(R.id.currency_layout);

        timeText = view.findViewById(R.id.tv_time_text);
        clientText = view.findViewById(R.id.tv_client_text);
        itemText = view.findViewById(R.id.tv_item_text);
        currencyText = view.findViewById(R.id.tv_currency_text);

        timeArrow = view.findViewById(R.id.iv_time_arrow);
        clientArrow = view.findViewById(R.id.iv_client_arrow);
        itemArrow = view.findViewById(R.id.iv_item_arrow);
        currencyArrow = view.findViewById(R.id.iv_currency_arrow);

        paidLayout = view.findViewById(R.id.paid_layout);
        unpaidLayout = view.findViewById(R.id.unpaid_layout);
        overdueLayout = view.findViewById(R.id.overdue_layout);
        clientsLayout = view.findViewById(R.id.clients_layout);
        itemsLayout = view.findViewById(R.id.items_layout);

        trendCard = view.findViewById(R.id.trendCard);
        this.statusBar = view.findViewById(R.id.report_status_bar);

        trendChangeLayout = view.findViewById(R.id.trend_change_layout);
        trendArrow = view.findViewById(R.id.iv_trend_arrow);
        trendPercentText = view.findViewById(R.id.tv_trend_percent);

        // Card click
        paidLayout.setOnClickListener(new ReportTabClickListener(this, 0));
        // Together with the paid card above, indices 0 to 4 open paid, unpaid, overdue, ranked
        // clients and ranked items in openDetails.
        unpaidLayout.setOnClickListener(new ReportTabClickListener(this, 1));
        overdueLayout.setOnClickListener(new ReportTabClickListener(this, 2));
        clientsLayout.setOnClickListener(new ReportTabClickListener(this, 3));
        itemsLayout.setOnClickListener(new ReportTabClickListener(this, 4));

        // Init list adapters
        clientsAdapter = new MultiTypeAdapter(4);
        itemsAdapter = new MultiTypeAdapter(4);

        clientsList.setLayoutManager(new LinearLayoutManager(this));
        clientsList.setAdapter(clientsAdapter);
        itemsList.setLayoutManager(new LinearLayoutManager(this));
        itemsList.setAdapter(itemsAdapter);

        // The currency text, currencyData and the single currency spinner entry all start from the
        // business currency.
        currency = mBusiness.getCurrencyCode();
        currencyText.setText(currency);
        matchCurrency(currency);

        // The time range is set, and mHistoryTime filled, before the time spinner's selected
        // position is computed and before loadTrendData reads the state.
        mTimeRange = 2;
        updateTimeRangeText();

        // Init Spinners
        int width = getFirstRowSpinnerWidth();
        // Position 0 is "all time" and positions 1 to 9 are labelResIds[0..8], so the loop needs
        // at least nine label ids. For example, mTimeRange 2 selects position 3.
        FilterSpinnerAdapter timeSpinnerAdapter = new FilterSpinnerAdapter(2);
        ArrayList<String> timeTextList = new ArrayList<>();
        timeTextList.add(getString(R.string.home_summary_all_time));
        int[] labelResIds = TimeRangeLabels.labelResIds;
        for (int i = 0; i < 9; i++) timeTextList.add(getString(labelResIds[i]));


        timeSpinnerAdapter.setItems(timeTextList);
        timeSpinnerAdapter.selectedPosition = mTimeRange == -1 ? 0 : mTimeRange + 1;
        ReportSpinner2 timeFilterSpinner = new ReportSpinner2(this, width);
        timeFilterSpinner.setScrollView(filterScrollView);
        timeFilterSpinner.setSelectedTextView(timeLayout, timeArrow, null);
        timeFilterSpinner.setPopupAnchorView(timeLayout);
        timeFilterSpinner.setAdapter(timeSpinnerAdapter);
        timeFilterSpinner.setOnItemSelectedListener(new ReportTimeSelectListener(this, timeSpinnerAdapter, 1));

        // Recomputed for each spinner; it gives the same value every time because it depends only
        // on screen metrics and dimensions.
        width = getFirstRowSpinnerWidth();
        clientSpinnerAdapter = new FilterSpinnerAdapter(2);
        ArrayList<String> clientTextList = new ArrayList<>();

        // The client list starts with only the "all clients" entry.
        clientTextList.add(getString(R.string.all_clients));

        clientSpinnerAdapter.setItems(clientTextList);
        clientSpinnerAdapter.selectedPosition = 0;
        ReportSpinner2 clientFilterSpinner = new ReportSpinner2(this, width);
        clientFilterSpinner.setScrollView(filterScrollView);
        clientFilterSpinner.setSelectedTextView(clientLayout, clientArrow, null);
        clientFilterSpinner.setPopupAnchorView(clientLayout);
        clientFilterSpinner.setAdapter(clientSpinnerAdapter);
        // The filter listeners receive 0 for the client spinner, 1 for the item spinner and 2 for
        // the currency spinner.
        clientFilterSpinner.setOnItemSelectedListener(new ReportFilterSelectListener(this, 0));

        width = getFirstRowSpinnerWidth();
        itemSpinnerAdapter = new FilterSpinnerAdapter(2);
        ArrayList<String> itemTextList = new ArrayList<>();

        itemTextList.add(getString(R.string.all_items));

        itemSpinnerAdapter.setItems(itemTextList);
        itemSpinnerAdapter.selectedPosition = 0;
        ReportSpinner2 itemFilterSpinner = new ReportSpinner2(this, width);
        itemFilterSpinner.setScrollView(filterScrollView);
        itemFilterSpinner.setSelectedTextView(itemLayout, itemArrow, null);
        itemFilterSpinner.setPopupAnchorView(itemLayout);
        itemFilterSpinner.setAdapter(itemSpinnerAdapter);
        itemFilterSpinner.setOnItemSelectedListener(new ReportFilterSelectListener(this, 1));

        width = getFirstRowSpinnerWidth();
        currencySpinnerAdapter = new FilterSpinnerAdapter(2);
        ArrayList<String> currencyTextList = new ArrayList<>();

        // The currency list starts with only the business currency.
        currencyTextList.add(currency);
        currencySpinnerAdapter.setItems(currencyTextList);
        currencySpinnerAdapter.selectedPosition = 0;
        ReportSpinner2 currencyFilterSpinner = new ReportSpinner2(this, width);
        currencyFilterSpinner.setScrollView(filterScrollView);
        currencyFilterSpinner.setSelectedTextView(currencyLayout, currencyArrow, null);
        currencyFilterSpinner.setPopupAnchorView(currencyLayout);
        currencyFilterSpinner.setAdapter(currencySpinnerAdapter);
        currencyFilterSpinner.setOnItemSelectedListener(new ReportFilterSelectListener(this, 2));
        // Started only after every filter field and adapter is initialised, so the loader sees the
        // settled state.
        loadTrendData();

        // Analytics: page show (filters included)
        Analytics analyticsHolder = Analytics.INSTANCE;
        // The page-show event carries the same filter parameters as the detail-open events.
        final Bundle params0 = buildFilterBundle();
        Analytics.getInstance().logEvent(params0, "report_page_show");
    }

    /**
     * Spinner popup width: half of the shorter screen side minus the side margins and the gap.
     */
    private int getFirstRowSpinnerWidth() {
        // Half of the shorter screen side, minus two 16dp margins and one 8dp gap. For example, at
        // 1080x2340 px with 16dp = 48 px and 8dp = 24 px: (1080 - 96 - 24) / 2 = 480. Using the
        // shorter side keeps the width the same in landscape.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels)
                - App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp) * 2
                - App.instance.getResources().getDimensionPixelOffset(R.dimen.size_8dp)) / 2;
    }


    /**
     * Copy the currency data matching the given code; nothing changes when no match is found.
     */
    public void matchCurrency(String currencyCode) {

        // A linear scan where the first code match wins. TextUtils.equals lets a null code match
        // only a null currenyCode.
        List<CurrencyData> currencyDataList = InvoiceManager.getInstance().getCurrencyList();

        for (int i = 0; i < currencyDataList.size(); i++) {
            CurrencyData data = currencyDataList.get(i);
            if (TextUtils.equals(currencyCode, data.currenyCode)) {
                currencyData.copy(data);
                break;
            }
        }

    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final void onDestroy() {
        // The flag is raised before super.onDestroy runs.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Event bus messages are ignored on this page.
     */
    @Override
    public void onEvent(EventMessage msg) {}

    /**
     * Build bundle with current filter context for analytics events.
     */
    public final Bundle buildFilterBundle() {
        // Every value is stored as a string. time_range is "-1" to "8", and the has_*_filter flags
        // are "true" or "false".
        final Bundle params = new Bundle();
        params.putString("currency", currency);
        params.putString("time_range", String.valueOf(mTimeRange));
        params.putString("has_client_filter", String.valueOf(clientFilter != null));
        params.putString("has_item_filter", String.valueOf(itemFilter != null));

        return params;
    }

    /**
     * Run the report data load on the background pool.
     */
    public final void loadTrendData() {
        // The token is fixed before the task is queued, so each ReportDataLoader carries the
        // counter value current at submission.
        int token = ++loadCounter;
        App.instance.cachedPool.execute(new ReportDataLoader(this, token));
    }

    /**
     * Launch details list page by category, with filters + analytics.
     */
    public final void openDetails(int category, String analyticsEvent) {
        // This adds the category name under "type" to the shared filter parameters. Any other
        // number is logged as "unknown" but still launches the details page.
        final Bundle params = buildFilterBundle();
        String categoryStr;
        switch (category) {
            case CATEGORY_PAID:
                categoryStr = "paid";
                break;
            case CATEGORY_UNPAID:
                categoryStr = "unpaid";
                break;
            case CATEGORY_OVERDUE:
                categoryStr = "overdue";
                break;
            case 3:
                categoryStr = "ranked_clients";
                break;
            case 4:
                categoryStr = "ranked_items";
                break;
            default:
                categoryStr = "unknown";
                break;
        }
        params.putString("type", categoryStr);
        Analytics analyticsHolder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent(params, analyticsEvent);

        // The intent's "type" extra holds the integer category, while the analytics "type" holds
        // its name. The client and item extras are left out when no filter is set.
        Intent i = new Intent(this, ReportDetailsListActivity.class);
        i.putExtra(EXTRA_CATEGORY, category);
        i.putExtra("currency", currency);
        i.putExtra("history_time", mHistoryTime);
        if (clientFilter != null) {
            i.putExtra("client_name", clientFilter);
        }
        if (itemFilter != null) {
            i.putExtra("item_name", itemFilter);
        }
        startActivity(i);
    }

    /**
     * Update time range label text and the matching date range.
     */
    public final void updateTimeRangeText() {
        // For -1 the range spans 0 to Long.MAX_VALUE. Otherwise the label is shown and
        // fillDateRange writes the bounds into mHistoryTime in place.
        if (mTimeRange == -1) {
            mHistoryTime[0] = 0;
            mHistoryTime[1] = Long.MAX_VALUE;
            timeText.setText(R.string.home_summary_all_time);
        } else {
            timeText.setText(TimeRangeLabels.labelResIds[mTimeRange]);
            InvoiceManager.getInstance().fillDateRange(mHistoryTime, mTimeRange);
        }
    }

    // ===== Helper functions =====

    public static Business getBusiness(ReportActivityNew activity) {
        return activity.mBusiness;
    }

    public static String getItemFilter(ReportActivityNew activity) {
        return activity.itemFilter;
    }

    public static int getTimeRange(ReportActivityNew activity) {
        return activity.mTimeRange;
    }

    /**
     * Format amount with k/M suffixes.
     */
    public static String formatAmount(ReportActivityNew activity, double amount) {
        // Locale.US keeps '.' as the decimal separator. Examples: 2,500,000 becomes "2.5M", 3000
        // becomes "3k", 1500 becomes "1.5k", 999.6 becomes "1000" (rounded by %.0f) and 42.0
        // becomes "42". Negative amounts fall to the last branch, so -5000 becomes "-5000".
        if (amount >= 1_000_000) {
            return String.format(Locale.US, "%.1fM", amount / 1_000_000.0);
        } else if (amount >= 1_000) {
            double k = amount / 1_000.0;
            // This is true only for whole thousands, which are printed without a decimal.
            if (k == (long) k) {
                return String.format(Locale.US, "%dk", (long) k);
            }
            return String.format(Locale.US, "%.1fk", k);
        } else {
            if (amount == (long) amount) {
                return String.valueOf((long) amount);
            }
            return String.format(Locale.US, "%.0f", amount);
        }
    }

    /**
     * Sort currency list and put business preferred currency first.
     */
    public static void sortCurrencies(ReportActivityNew activity, ArrayList<String> list) {
        // The list is sorted in natural String order. For example, ["USD","EUR","GBP"] with
        // business currency GBP becomes ["GBP","EUR","USD"]. The business currency moves to the
        // front only if the list contains it, and remove takes only its first occurrence.
        Collections.sort(list);
        String bizCurrency = activity.mBusiness != null ? activity.mBusiness.getCurrencyCode() : null;
        if (!TextUtils.isEmpty(bizCurrency) && list.remove(bizCurrency)) {
            list.add(0, bizCurrency);
        }
    }

    /**
     * Build display label for Items: "Name|Unit".
     */
    public static String formatItemLabel(ReportActivityNew activity, Items it) {
        // A null name or unit becomes empty, giving labels such as "|kg" or "Bolt|".
        String name = it.getName() != null ? it.getName() : "";
        String unit = it.getUnit() != null ? it.getUnit() : "";
        return InvoiceUtils.concat3(name, "|", unit);
    }
}
