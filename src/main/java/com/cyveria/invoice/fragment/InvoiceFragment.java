/*
 * Drives the invoice tab: a status filter row, three summary cards of per-currency amounts, a
 * period picker that sets the summary date range, and the invoice list with its empty state,
 * toolbar and banners. initView builds the views, fixes periodRange from the saved period and then
 * starts the first list refresh and summary load. Later loads come from onEvent, onResume and
 * onHiddenChanged; events that arrive while the tab is not resumed and visible are held in two
 * flags until it shows again. List refreshes are debounced through one shared runnable on the
 * app's main handler, while summary loads run on the cached pool tagged with an increasing request
 * id. Payment edits go out to an editor activity with request code 32 and come back through
 * onActivityResult, which uses the invoice held in pendingInvoice.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ReportTimeSelectListener;
import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.activity.SyncActivity;
import com.cyveria.invoice.activity.input.InputAddPaymentsActivity;
import com.cyveria.invoice.backup.GoogleSignInHelper;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.Payments;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.util.PaymentSummary;
import com.cyveria.invoice.view.BannerLimitVipView;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ReportSpinner2;
import com.cyveria.invoice.view.ToolbarView;
import com.cyveria.invoice.view.ViewPageIndicator;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import app.invoice.ui.CurrencyPagerAdapter;
import app.invoice.ui.InvoiceListAdapter;
import app.invoice.ui.StatusFilterAdapter;
import app.async.PostTask;
import androidx.core.content.ContextCompat;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import app.listener.ListenerDispatcher;
import app.constants.TimeRangeLabels;
import de.AppPreferences;
import spinner.FilterSpinnerAdapter;
import analytics.Analytics;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvoiceFragment extends BaseFragment implements View.OnClickListener {

    public View fabButton;
    public View floatingImage;
    public InvoiceListAdapter invoiceAdapter;
    public boolean isDataLoaded;
    public ToolbarMode toolbarMode = ToolbarMode.TYPE_NORMAL;
    public String keyword = "";
    public String filterName = null;
    public String filterValue = null;
    public long filterDateFrom = 0;
    public long filterDateTo = 0;
    public StatusFilterAdapter statusAdapter;
    public int statusIndex = 0;
    public boolean filterActive = false;

    /**
     * Set by onEvent when a summary reload arrives while the tab is not resumed and visible;
     * onResume or onHiddenChanged then runs loadInvoices and clears it.
     */
    public boolean pendingReloadOnResume = false;
    /**
     * Same deferral as pendingReloadOnResume, but for refreshList requests; cleared once the
     * deferred refresh has run.
     */
    public boolean pendingRefresh = false;
    public boolean recoverPending;
    public View bubbleBg;
    public boolean bubbleShown = false;
    public EmptyLayout emptyLayout;
    /**
     * Set by openPaymentsEditor and read by onActivityResult for request 32; it is cleared only
     * after a non-empty payments result is saved.
     */
    public Invoice pendingInvoice = null;
    public ToolbarView toolbarView;

    public BannerLimitVipView bannerLimitVipView;
    public View autoSyncGroup;
    public View shareBanner;
    public View topLayout;

    public TextView periodText;
    /**
     * Holds the [start, end] bounds that loadInvoices passes to the summary task;
     * updatePeriodRange fills it, e.g. 0 and Long.MAX_VALUE for all time.
     */
    public final long[] periodRange = new long[2];
    public int periodIndex = 2; // -1 = all time, 0-7 = preset ranges, 8 = custom range

    public CurrencyPagerAdapter card1Adapter;
    public CurrencyPagerAdapter card2Adapter;
    public CurrencyPagerAdapter card3Adapter;
    public ViewPageIndicator card1Indicator;
    public ViewPageIndicator card2Indicator;
    public ViewPageIndicator card3Indicator;

    public void setContext(Context ctx) {
    }

    @Override
    public int getResID() {
        return R.layout.fragment_invoice;
    }

    /**
     * Bumped by each refreshList call; volatile so that work on other threads sees the latest
     * value.
     */
    public volatile int refreshCount = 0;
    /**
     * Bumped by each loadInvoices call and handed to the task, so each summary request carries an
     * id larger than any before it.
     */
    public volatile int loadRequestId = 0;

    @Override
    public void initView(View view) {
        // The status tags are built only while the fragment is attached, because both getActivity
        // and getResources need a host.
        RecyclerView tagRecycler = view.findViewById(R.id.tag_recycler);
        if (getActivity() != null) {
            ArrayList<Object> tags = new ArrayList<>();
            tags.add(getResources().getString(R.string.all_global));
            tags.add(getResources().getString(R.string.all_global));
            tags.add(getResources().getString(R.string.invoice_status_unpaid));
            tags.add(getResources().getString(R.string.invoice_status_partially_paid));
            tags.add(getResources().getString(R.string.status_overdue));
            tags.add(getResources().getString(R.string.invoice_status_paid));
            // The adapter gets one label per position, and the dispatcher it receives is given
            // this fragment and the recycler.
            statusAdapter = new StatusFilterAdapter(getActivity(), tags,
                    new ListenerDispatcher(13, this, tagRecycler));
            tagRecycler.setNestedScrollingEnabled(false);
            tagRecycler.setLayoutManager(new LinearLayoutManager(getActivity(),
                    RecyclerView.HORIZONTAL, false));
            tagRecycler.setAdapter(statusAdapter);
        }

        fabButton = view.findViewById(R.id.fab_btn);
        floatingImage = view.findViewById(R.id.floating_img);
        bubbleBg = view.findViewById(R.id.bubble_bg);
        topLayout = view.findViewById(R.id.top_layout);
        fabButton.setOnClickListener(new BackClickListener(this, 1));
        bubbleBg.setOnClickListener(new BackClickListener(this, 2));

        TextView topCard1Tv1 = view.findViewById(R.id.top_card1_tv1);
        TextView topCard2Tv1 = view.findViewById(R.id.top_card2_tv1);
        TextView topCard3Tv1 = view.findViewById(R.id.top_card3_tv1);
        ViewPager viewPager1 = view.findViewById(R.id.top_card1_vp);
        ViewPager viewPager2 = view.findViewById(R.id.top_card2_vp);
        ViewPager viewPager3 = view.findViewById(R.id.top_card3_vp);
        card1Indicator = view.findViewById(R.id.top_card1_indicator);
        card2Indicator = view.findViewById(R.id.top_card2_indicator);
        card3Indicator = view.findViewById(R.id.top_card3_indicator);
        card1Adapter = new CurrencyPagerAdapter(0);
        card2Adapter = new CurrencyPagerAdapter(1);
        card3Adapter = new CurrencyPagerAdapter(2);

        // Both layouts give each titled card the matching adapter: the card titled unpaid always
        // pages card1Adapter, overdue card2Adapter and paid card3Adapter, because
        // onSearchFilterFinish fills those adapters in that order. Only the left-to-right order of
        // the cards changes, chosen by whether the stored first version code is above 10192.
        if (App.instance.userPrefs.getFirstVersionCode() > 10192) {
            topCard1Tv1.setText(R.string.invoice_status_paid);
            topCard2Tv1.setText(R.string.invoice_status_unpaid);
            topCard3Tv1.setText(R.string.status_overdue);
            viewPager1.setAdapter(card3Adapter);
            viewPager2.setAdapter(card1Adapter);
            viewPager3.setAdapter(card2Adapter);
            card3Indicator.setViewPager(viewPager3);
            card1Indicator.setViewPager(viewPager1);
            card2Indicator.setViewPager(viewPager2);
        } else {
            topCard1Tv1.setText(R.string.invoice_status_unpaid);
            topCard2Tv1.setText(R.string.status_overdue);
            topCard3Tv1.setText(R.string.invoice_status_paid);
            viewPager1.setAdapter(card1Adapter);
            viewPager2.setAdapter(card2Adapter);
            viewPager3.setAdapter(card3Adapter);
            card1Indicator.setViewPager(viewPager1);
            card2Indicator.setViewPager(viewPager2);
            card3Indicator.setViewPager(viewPager3);
        }
        View topCardsLayout = view.findViewById(R.id.top_cards_layout);
        if (topCardsLayout != null) {
            topCardsLayout.post(new androidx.appcompat.app.w_2(25, this, topCardsLayout));
        }

        View topPeriodLayout = view.findViewById(R.id.top_period_layout);
        periodText = view.findViewById(R.id.top_period_text);
        ImageView periodArrow = view.findViewById(R.id.top_period_arrow);

        if (topPeriodLayout != null && periodText != null) {
            // The saved period is checked before use: -2, or any value other than -1 outside 0..8,
            // falls back to 2 for a new user and -1 otherwise. For example, a stored 9 becomes 2
            // for a new user.
            int savedIndex = App.instance.userPrefs.getHomeSummaryPeriod();
            if (savedIndex == -2 || savedIndex != -1 && (savedIndex < 0 || savedIndex > 8)) {
                savedIndex = App.instance.userPrefs.isNewUser() ? 2 : -1;
            }
            periodIndex = savedIndex;
            // periodRange must be filled here, before loadInvoices(3) further down reads it.
            updatePeriodRange();

            // Spinner positions are shifted by one against periodIndex: position 0 is all time and
            // positions 1 to 9 map to labelResIds[0..8], which is why the loop reads nine labels.
            FilterSpinnerAdapter periodAdapter = new FilterSpinnerAdapter(2);
            List<String> periodItems = new ArrayList<>();
            periodItems.add(getString(R.string.home_summary_all_time));
            int[] labelResIds = TimeRangeLabels.labelResIds;
            for (int i = 0; i < 9; i++) {
                periodItems.add(getString(labelResIds[i]));
            }
            periodAdapter.setItems(periodItems);
            // Maps the index to its position: -1 selects position 0, and periodIndex 2 selects
            // position 3.
            periodAdapter.selectedPosition = periodIndex == -1 ? 0 : periodIndex + 1;

            // The period popup is half the screen width wide and anchored to the period row.
            int popupWidth = getResources().getDisplayMetrics().widthPixels / 2;
            ReportSpinner2 periodSpinner = new ReportSpinner2(requireContext(), popupWidth);
            periodSpinner.setSelectedTextView(topPeriodLayout, periodArrow, null);
            PostTask openTask = new PostTask(12);
            periodSpinner.setOnOpenListener(openTask);
            periodSpinner.setPopupAnchorView(topPeriodLayout);
            periodSpinner.setAdapter(periodAdapter);
            periodSpinner.setOnItemSelectedListener(
                    new ReportTimeSelectListener(this, periodAdapter, 4));
        }

        toolbarView = view.findViewById(R.id.toolbar);
        // toolbarView is assigned just above, so setToolbarMode passes its null check and records
        // TYPE_NORMAL.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        toolbarView.setToolbarLayoutBackColor(ContextCompat.getColor(requireContext(), R.color.design_page_card_bg1));
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(requireContext(), R.color.design_text_primary_100));
        toolbarView.setOnToolbarClickListener(new ToolbarClickListener(this));
        toolbarView.setOnToolbarRight0ClickListener(new SearchToggleListener(this));
        toolbarView.setOnToolbarRight2ClickListener(new ReportIssueClickListener(this));
        toolbarView.setOnToolbarEditTextListener(new SearchTextWatcher(this));

        emptyLayout = view.findViewById(R.id.empty_layout);
        // Called after emptyLayout is assigned; updateEmptyIcon returns at once while emptyLayout
        // is null.
        updateEmptyIcon(false);

        invoiceAdapter = new InvoiceListAdapter();
        invoiceAdapter.listener = new InvoiceListListener(this);
        RecyclerView invoiceRecycler = view.findViewById(R.id.invoice_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.instance);
        invoiceRecycler.setNestedScrollingEnabled(true);
        invoiceRecycler.setAdapter(invoiceAdapter);
        invoiceRecycler.setLayoutManager(linearLayoutManager);
        // With no item animator, notifyItemChanged calls on the list redraw rows in place without
        // a change animation.
        invoiceRecycler.setItemAnimator(null);
        // 60dp converted to pixels for this screen's density becomes the list's bottom padding;
        // setClipToPadding(false) lets rows scroll into that padding, so it only adds space after
        // the last row.
        int extraPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                60, getResources().getDisplayMetrics());
        invoiceRecycler.setPadding(
                invoiceRecycler.getPaddingLeft(), invoiceRecycler.getPaddingTop(),
                invoiceRecycler.getPaddingRight(), extraPadding);
        invoiceRecycler.setClipToPadding(false);
        AppPreferences prefs = App.instance.userPrefs;
        // The migration task runs on the cached pool only while the preference reports it as not
        // yet done, so the main thread is not blocked.
        if (!prefs.getPartlyTotalPaidMigrated()) {
            App.instance.cachedPool.execute(new InvoiceMigrationTask(this, 0));
        }
        // The list refresh and the summary load run in that order; source 3 marks the load started
        // by initView.
        refreshList();
        loadInvoices(3);

        ViewGroup topOtherGroup = view.findViewById(R.id.top_other_group);
        Context context = view.getContext();
        bannerLimitVipView = new BannerLimitVipView(context);
        bannerLimitVipView.setOnBannerClickListener(new BannerVipClickListener(this));
        bannerLimitVipView.onResume();
        topOtherGroup.addView(bannerLimitVipView);

        // When auto sync is offered and its default has not yet been applied, auto sync is
        // switched on if the last signed-in Google account already holds Drive scope.
        if (SyncActivity.isAutoSyncFeatureEnabled() && getActivity() != null) {
            if (!prefs.getAutoSyncLoginDefaultApplied()) {
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(getActivity());
                if (account != null && GoogleSignInHelper.hasDriveScope(account)) {
                    App.instance.userPrefs.setAutoSyncEnabled(true);
                    App.instance.userPrefs.saveAutoSyncState();
                }
            }
        }
        // The auto-sync group starts hidden in both branches and showBanners decides its
        // visibility; a click listener is attached only when the feature is enabled.
        autoSyncGroup = view.findViewById(R.id.auto_sync_group);
        if (!SyncActivity.isAutoSyncFeatureEnabled()) {
            autoSyncGroup.setVisibility(View.GONE);
        } else {
            autoSyncGroup.setOnClickListener(new androidx.appcompat.app.d_2(9, this));
            autoSyncGroup.setVisibility(View.GONE);
        }
        shareBanner = view.findViewById(R.id.share_banner);
        shareBanner.setOnClickListener(new BackClickListener(this, 0));
        shareBanner.setVisibility(View.GONE);
        // This is the only call with recordTime true, so only view creation records the share
        // banner's show time and logs its show events.
        showBanners(true);
        TextView shareBannerTitle = view.findViewById(R.id.share_banner_title);
        // The same refer_type value picks the analytics event variant in showBanners.
        if (app.analytics.AppPreferences.getLong("refer_type") == 1L) {
            shareBannerTitle.setText(R.string.recommend_invoicebase_to_friends);
        } else {
            shareBannerTitle.setText(R.string.invite_friend_earn_vip_discount);
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results of the payments editor started by openPaymentsEditor with code 32 are
        // handled, and only when it returned RESULT_OK.
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            if (data != null && pendingInvoice != null) {
                String paymentsJson = data.getStringExtra("payments_json");
                // A missing or empty payments_json leaves the invoice as it was and only refreshes
                // the list.
                if (paymentsJson != null && !paymentsJson.isEmpty()) {
                    Invoice invoice = pendingInvoice;
                    invoice.setPaymentsInfo(paymentsJson);
                    try {
                        // The status follows the payment summary: nothing paid gives status 1 with
                        // no partial total; a positive balance gives status 3 and stores that
                        // balance as plain text; otherwise status 2. For example, paid 40 with
                        // balance 60 gives status 3 and partial total "60".
                        PaymentSummary ps = PaymentSummary.fromInvoiceTotal(invoice, invoice.getTotal());
                        BigDecimal balance = ps.balance;
                        BigDecimal paid = ps.paid;
                        if (paid.signum() == 0) {
                            InvoiceManager.getInstance().setInvoiceStatus(1, invoice);
                            invoice.setPartlyTotal(null);
                        } else if (balance.signum() > 0 ) {
                            InvoiceManager.getInstance().setInvoiceStatus(3, invoice);
                            invoice.setPartlyTotal(balance.toPlainString());
                        } else if (balance.signum() <= 0) {
                            InvoiceManager.getInstance().setInvoiceStatus(2, invoice);
                            invoice.setPartlyTotal(null);
                        }
                    } catch (Exception e) {
                        Log.e("=====", "countTotal: aaa", e);
                    }
                    // The invoice is saved even if computing the summary threw, keeping the new
                    // payments info with its status left unchanged.
                    InvoiceManager.getInstance().saveInvoice(invoice, false, false);
                    InvoiceManager.getInstance().setInvoice(invoice);
                    pendingInvoice = null;
                } else {
                    refreshList();
                }
            } else {
                refreshList();
            }
        }
    }

    /**
     * Callers pass source 0 from events, 1 from onHiddenChanged, 2 from onResume and 3 from
     * initView; the period bounds are read at call time, so updatePeriodRange must run first.
     */
    public final void loadInvoices(int source) {
        int reqId = ++loadRequestId;
        App.instance.cachedPool.execute(
                new InvoiceSummaryTask(this, source, periodRange[0], periodRange[1], reqId));
    }

    public final void refreshList() {
        refreshCount++;
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new InvoiceTaskRunner(this, 0));
        }
        // Removing before posting means repeated calls within the delay collapse into one run of
        // refreshRunnable. A non-empty list waits 250 ms, an empty one runs on the next loop;
        // nothing is posted while invoiceAdapter is null.
        App.instance.mainHandler.removeCallbacks(refreshRunnable);
        if (invoiceAdapter != null) {
            if (invoiceAdapter.invoices.size() != 0) {
                App.instance.mainHandler.postDelayed(refreshRunnable, 250);
            } else {
                App.instance.mainHandler.postDelayed(refreshRunnable, 0);
            }
        }
    }

    /**
     * A single shared instance is needed, because removeCallbacks only cancels this exact runnable
     * object.
     */
    public final InvoiceTaskRunner refreshRunnable = new InvoiceTaskRunner(this, 1);

    /**
     * Appends one payment holding the given amount to the invoice's JSON payments list; zero or
     * negative amounts leave the invoice unchanged, and any parse error is logged and swallowed.
     */
    public static void addAutoPayment(InvoiceFragment invoiceFragment,
                                      String amount, Invoice invoice) {
        try {
            BigDecimal total = CommonUtils.toBigDecimal(amount);
            if (total.signum() > 0) {
                Type listType = new InvoiceFragmentClosure18().getType();
                List<Payments> list;
                // Empty payments info, or JSON that Gson parses to null, starts a fresh list.
                if (TextUtils.isEmpty(invoice.getPaymentsInfo())) {
                    list = new ArrayList<>();
                } else {
                    list = new Gson().fromJson(invoice.getPaymentsInfo(), listType);
                    if (list == null) list = new ArrayList<>();
                }
                Payments payment = new Payments();
                // toPlainString keeps the stored amount free of exponent form, so 1E+3 is saved as
                // "1000".
                payment.setAmount(total.toPlainString());
                list.add(payment);
                String json = new Gson().toJson(list);
                invoice.setPaymentsInfo(json);
            }
        } catch (Exception e) {
            Log.e("InvoiceInputActivity", "addAutoPayment error", e);
        }
    }

    public static void accumulateTotal(InvoiceFragment invoiceFragment,
                                       HashMap map, String key, String amount) {
        // The map must hold Double values for its keys. The first amount for a key is stored as
        // is, and later ones are added to it, so "10" then "5.5" gives 15.5.
        double val = CommonUtils.toDouble(amount);
        if (!map.containsKey(key)) {
            map.put(key, val);
        } else {
            Double existing = (Double) map.get(key);
            map.put(key, existing + val);
        }
    }

    /**
     * Does nothing before initView has found emptyLayout.
     */
    public static void updateEmptyState(InvoiceFragment invoiceFragment, int status) {
        if (invoiceFragment.emptyLayout != null) {
            // Only STATUS_EMPTY gets its description changed, choosing the search text in search
            // mode and the no-invoices text otherwise; other statuses keep the current
            // description.
            if (status == EmptyLayout.STATUS_EMPTY) {
                if (invoiceFragment.toolbarMode == ToolbarMode.TYPE_SEARCH) {
                    invoiceFragment.emptyLayout.setEmptyDescId(R.string.input_search_no_data);
                } else {
                    invoiceFragment.emptyLayout.setEmptyDescId(R.string.empty_no_invoices);
                }
            }
            invoiceFragment.emptyLayout.setEmptyStatus(status);
        }
    }

    /**
     * The invoice is held in pendingInvoice so that onActivityResult can apply the returned
     * payments to it.
     */
    public static void openPaymentsEditor(InvoiceFragment invoiceFragment, Invoice invoice) {
        invoiceFragment.pendingInvoice = invoice;
        Intent intent = new Intent(invoiceFragment.getActivity(), InputAddPaymentsActivity.class);
        intent.putExtra("payments_json", invoice.getPaymentsInfo());
        intent.putExtra("Total", invoice.getTotal());
        intent.putExtra("fraction_digits", invoice.getBusinessFractionDigits());
        invoiceFragment.startActivityForResult(intent, 32);
    }

    /**
     * Refreshes the VIP banner first, because showBanners hides the other banners whenever that
     * banner is visible.
     */
    public void refreshBannerLimitVip() {
        if (bannerLimitVipView != null) {
            bannerLimitVipView.onResume();
        }
        showBanners(false);
    }

    /**
     * At most one banner shows, in this order: the VIP banner, then the auto-sync banner, then the
     * share banner.
     */
    public void showBanners(boolean recordTime) {
        if (bannerLimitVipView != null && bannerLimitVipView.isVisible()) {
            if (autoSyncGroup != null) autoSyncGroup.setVisibility(View.GONE);
            if (shareBanner != null) shareBanner.setVisibility(View.GONE);
            return;
        }
        boolean showAutoSync = false;
        if (SyncActivity.isAutoSyncFeatureEnabled()
                && autoSyncGroup != null
                && getActivity() != null
                && GoogleSignIn.getLastSignedInAccount(getActivity()) == null) {
            AppPreferences prefs = App.instance.userPrefs;
            // The auto-sync banner needs no signed-in Google account, the banner flag unset, sync
            // not completed, and either a created invoice or a first real business.
            if (!prefs.getShowAutoSyncBanner()
                    && !App.instance.userPrefs.isSyncCompleted()
                    && (App.instance.userPrefs.hasCreatedInvoice()
                    || App.instance.userPrefs.getInvoiceFirstCreateRealBusiness())) {
                // The first qualifying call stores now as the start time; the banner then keeps
                // showing for 24 hours (86400000 ms) from that time. This write happens whatever
                // recordTime is.
                long firstImportTime = prefs.getShowAutoSyncBannerTime();
                if (firstImportTime == 0) {
                    prefs.setShowAutoSyncBannerTime(System.currentTimeMillis());
                    showAutoSync = true;
                } else if (System.currentTimeMillis() - firstImportTime < 86400000) {
                    showAutoSync = true;
                }
            }
        }
        if (showAutoSync) {
            autoSyncGroup.setVisibility(View.VISIBLE);
            if (shareBanner != null) shareBanner.setVisibility(View.GONE);
            return;
        }
        // Reached only when the auto-sync banner is not chosen.
        autoSyncGroup.setVisibility(View.GONE);

        boolean showShareBanner = false;
        if (shareBanner != null) {
            long currTime = System.currentTimeMillis();
            long halfDay = 12L * 60 * 60 * 1000;
            AppPreferences prefs = App.instance.userPrefs;
            long last = prefs.getShareBannerShowTime();
            // interval becomes true once a recorded show is more than 12 hours old; closed is true
            // when the shown flag is set but no time was recorded.
            boolean interval = last != 0 && currTime - last > halfDay;
            boolean closed = prefs.getShareBannerShow() && last == 0;
            // The share banner thus shows only when referral is not done and it was never recorded
            // or was recorded within the last 12 hours. For example, recorded at 9:00 it still
            // shows at 14:00, but not at 21:30.
            if (!App.instance.userPrefs.isReferDone() && !closed && (!interval)) {
                showShareBanner = prefs.getShareDialogShowed3()
                        || prefs.getShareDialogShowed2()
                        || App.instance.userPrefs.isReferEnabled();
            }
            if (showShareBanner) {
                // Each show with recordTime true stores a new time, which starts a fresh 12-hour
                // window.
                if (recordTime) {
                    prefs.setShareBannerShowTime(System.currentTimeMillis());
                    prefs.setShareBannerShow(true);
                    Analytics.getInstance().logEvent("refer_pull_banner_show");
                    if (app.analytics.AppPreferences.getLong("refer_type") == 1L) {
                        Analytics.getInstance().logEvent("refer_pull_banner_show_a");
                    } else {
                        Analytics.getInstance().logEvent("refer_pull_banner_show_b");
                    }
                }
                shareBanner.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (shareBanner != null) shareBanner.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        // In search mode, back only leaves search and returns false without calling the base
        // class.
        if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
            exitSearchMode();
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public void onEvent(EventMessage message) {
        // Code 302 refreshes and reloads at once; 305 runs task runner 2 on the UI thread; 309 and
        // 308 run only while resumed and visible, and otherwise set a flag that is handled when
        // the tab shows again.
        if (message.code == 302) {
            refreshList();
            loadInvoices(0);
        } else if (message.code == 305) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new InvoiceTaskRunner(this, 2));
            }
        } else if (message.code == 309) {
            if (isResumed() && isVisible()) {
                refreshList();
            } else {
                pendingRefresh = true;
            }
        } else if (message.code == 308) {
            if (isResumed() && isVisible()) {
                loadInvoices(0);
            } else {
                pendingReloadOnResume = true;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab shows, deferred work runs and the flags are cleared; when it hides, search
        // mode is left and the VIP banner is stopped.
        if (!hidden) {
            if (pendingReloadOnResume) {
                loadInvoices(1);
                pendingReloadOnResume = false;
            }
            if (pendingRefresh) {
                refreshList();
                pendingRefresh = false;
            }
            if (bannerLimitVipView != null) {
                bannerLimitVipView.onResume();
            }
            Analytics.getInstance().logEvent("main_invoice_tab_show");
        } else {
            if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
                exitSearchMode();
            }
            if (bannerLimitVipView != null) {
                bannerLimitVipView.onStop();
            }
        }
        // The toolbar returns to normal mode on every change of visibility.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred loads run here only if the fragment is visible, so a hidden tab keeps its flags
        // for onHiddenChanged.
        if (isVisible()) {
            if (pendingReloadOnResume) {
                loadInvoices(2);
                pendingReloadOnResume = false;
            }
            if (pendingRefresh) {
                refreshList();
                pendingRefresh = false;
            }
            if (bannerLimitVipView != null) {
                bannerLimitVipView.onResume();
            }
        }
        if (!isHidden()) {
            Analytics.getInstance().logEvent("main_invoice_tab_show");
        }
        // Every resume resets the toolbar, recomputes banners without recording a share time and
        // re-evaluates the red dot.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        showBanners(false);
        updateRedDot();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bannerLimitVipView != null) {
            bannerLimitVipView.onStop();
        }
    }

    /**
     * Search happens in a separate activity, so toolbarMode is not changed here.
     */
    public void enterSearchMode() {
        Intent intent = new Intent(getActivity(), SearchInvoiceActivity.class);
        intent.putExtra("from", "invoice");
        startActivity(intent);
    }

    /**
     * Restores the top area to wrap its content before the toolbar goes back to normal mode.
     */
    public void exitSearchMode() {
        if (topLayout != null) {
            ViewGroup.LayoutParams p = topLayout.getLayoutParams();
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            topLayout.setLayoutParams(p);
        }
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
    }

    public final void createInvoice() {
        // Does nothing while the host activity is missing or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (bubbleShown) {
            Analytics.getInstance().logEvent("invoice_bubble_click");
        }
        // Stops the pulsing bubble animation before the create flow starts.
        if (floatingImage != null && floatingImage.getAnimation() != null) {
            floatingImage.getAnimation().cancel();
            floatingImage.getAnimation().reset();
        }
        boolean isPro = App.instance.isProUser();
        // Free users must wait once they have created three or more invoices: for example, a count
        // of 3 sets needWait, while 2 does not.
        boolean needWait = !isPro && App.instance.userPrefs.getCreatedInvoiceCount() >= 3;
        MonthlyLimitUtils.checkLimitForType(getActivity(), true, needWait,
                1, new InvoiceSummaryCallback(this));
        Analytics.getInstance().logEvent("invoice_create_click_plus");
        Analytics.getInstance().logEvent("invoice_create_click");
    }

    /**
     * Returns before storing the mode while toolbarView is null. Modes other than search and
     * normal update only the field and the empty icon.
     */
    public final void setToolbarMode(ToolbarMode toolbarMode) {
        if (toolbarView == null) {
            return;
        }
        this.toolbarMode = toolbarMode;
        updateEmptyIcon(toolbarMode == ToolbarMode.TYPE_SEARCH);
        // Search mode shows the edit field with a close icon and hides the create bubble and FAB;
        // normal mode restores the title, search icon and right button 2, and shows the FAB.
        if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
            toolbarView.getmToolbarRightBtn0().setBackgroundResource(0);
            toolbarView.getmToolbarRightBtn0().postDelayed(
                    new InvoiceMigrationTask(this, 2), 200);
            toolbarView.setToolbarTitle("");
            toolbarView.setToolbarRightBtn0Show(true);
            toolbarView.setToolbarRightBtn0Res(R.drawable.ic_close_white);
            toolbarView.setToolbarRightBtn1Show(false);
            toolbarView.setToolbarRightBtn2Show(false);
            toolbarView.setToolbarBackEnable(false);
            toolbarView.setToolbarLeftResources(R.drawable.ic_search_black);
            toolbarView.setToolbarEditTextShow(true);
            toolbarView.setToolbarEditTextRequestFocus();
            showCreateBubble(false);
        } else if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            toolbarView.getmToolbarRightBtn0().setBackgroundResource(0);
            toolbarView.getmToolbarRightBtn0().postDelayed(
                    new InvoiceMigrationTask(this, 3), 200);
            toolbarView.setToolbarTitleSizeSp(24);
            toolbarView.setToolbarTitle(R.string.tab_invoices);
            toolbarView.setToolbarRightBtn0Show(true);
            toolbarView.setToolbarRightBtn0Res(R.drawable.ic_search_black);

            toolbarView.setToolbarRightBtn2Show(true);
            // Pro users get the feedback icon on right button 2, while other users get the VIP
            // icon.
            if (App.instance.isProUser()) {
                toolbarView.setToolbarRightBtn2Res(R.drawable.ic_home_feedback);
            } else {
                toolbarView.setToolbarRightBtn2Res(android.support.v4.media.session.h_2.vipIconRes());
            }
            toolbarView.setToolbarRightBtn2VipStyle();
            toolbarView.setToolbarBackEnable(true);
            toolbarView.setToolbarLeftResources(R.drawable.ic_menu_black);
            toolbarView.setToolbarEditTextShow(false);
            toolbarView.setToolbarEditTextHide();
            showCreateBubble(true);
        }
    }

    /**
     * requireContext throws if the fragment is not attached, so this must only run while it is.
     */
    public final void updateEmptyIcon(boolean isSearch) {
        if (emptyLayout == null) return;
        boolean isNight = CommonUtils.isNightMode(requireContext());
        int iconId;
        if (isSearch) {
            iconId = isNight ? R.drawable.ic_empty_search_night : R.drawable.ic_empty_search;
        } else {
            iconId = isNight ? R.drawable.ic_empty_invoice_night : R.drawable.ic_empty_invoice;
        }
        emptyLayout.setEmptyIconId(iconId);
    }

    public final void showCreateBubble(boolean show) {
        if (fabButton == null || floatingImage == null || bubbleBg == null) {
            return;
        }
        // Once any invoice exists, the bubble is disabled in preferences for good, so it never
        // returns even if the list empties again. Nothing changes while invoiceAdapter is null.
        if (invoiceAdapter != null) {
            if (invoiceAdapter.invoices.size() != 0) {
                App.instance.userPrefs.disableBubble();
            }
            if (show && toolbarMode != ToolbarMode.TYPE_SEARCH
                    && !App.instance.userPrefs.isBubbleDisabled()
                    && invoiceAdapter.invoices.size() == 0) {
                // Each 2-second cycle scales the image from 1.0 to 1.41 around its center while
                // fading it from 0.8 to 0 alpha, and repeats without end until cancelled.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.41f, 1.0f, 1.41f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.0f);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setFillAfter(false);
                animationSet.setDuration(2000);
                floatingImage.setVisibility(View.VISIBLE);
                floatingImage.startAnimation(animationSet);
                bubbleBg.setVisibility(View.VISIBLE);
                bubbleShown = true;
                Analytics.getInstance().logEvent("invoice_bubble_show");
            } else {
                // Cancelling, resetting and clearing all three leave no animation on the view for
                // createInvoice to find later.
                if (floatingImage.getAnimation() != null) {
                    floatingImage.getAnimation().cancel();
                    floatingImage.getAnimation().reset();
                    floatingImage.clearAnimation();
                }
                floatingImage.setVisibility(View.GONE);
                bubbleBg.setVisibility(View.GONE);
                bubbleShown = false;
            }
            // The FAB follows the same show and search check as the bubble, but ignores the
            // invoice count.
            if (show && toolbarMode != ToolbarMode.TYPE_SEARCH) {
                fabButton.setVisibility(View.VISIBLE);
            } else {
                fabButton.setVisibility(View.GONE);
            }
        }
    }

    public final void updateRedDot() {
        // The dot starts hidden; each later check can only turn it on, so it shows if any one of
        // them holds.
        toolbarView.setRedViewVisible(View.GONE);
        if (App.instance.userPrefs.hasNewFeature()
                && !App.instance.userPrefs.isNewFeatureSeen()
                && !App.instance.userPrefs.isSideMenuOpened()) {
            toolbarView.setRedViewVisible(View.VISIBLE);
        } else if (App.instance.userPrefs.isNewUser() && !App.instance.userPrefs.isSideMenuOpened()) {
            toolbarView.setRedViewVisible(View.VISIBLE);
            Analytics.getInstance().logEvent("sider_red_show");
        }
        // The share dot needs referral enabled and not done, never clicked, and no show within the
        // last 24 hours; the share time must be set and past, and isRemindTime must accept it.
        // Each show records the current time.
        long lastShowTime = App.instance.userPrefs.getShareRedDotTime();
        if (!App.instance.userPrefs.isShareRedDotClicked()
                && (lastShowTime == 0 || lastShowTime + 86400000 < System.currentTimeMillis())
                && App.instance.userPrefs.isReferEnabled()
                && !App.instance.userPrefs.isReferDone()) {
            long shareTime = App.instance.userPrefs.getShareTime();
            if (System.currentTimeMillis() > shareTime && shareTime != 0) {
                if (com.cyveria.invoice.util.TimeUtils.isRemindTime(shareTime)) {
                    App.instance.userPrefs.setShareRedDotTime(System.currentTimeMillis());
                    toolbarView.setRedViewVisible(View.VISIBLE);
                    Analytics.getInstance().logEvent("sider_share_red_show");
                }
            }
        }
        // DelegateHolder's target must be an InvoiceRepositoryImpl here, or the cast throws.
        AppPreferences prefs = App.instance.userPrefs;
        if (!prefs.getInviteFriendsRedShowNavigation()
                && ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getInvoiceCount() > 0) {
            toolbarView.setRedViewVisible(View.VISIBLE);
        }
    }

    /**
     * Item 0 is redrawn so the adapter can reflect the new state.
     */
    public final void setFilterActive(boolean active) {
        if (statusAdapter != null) {
            statusAdapter.setScreenOn(active);
            statusAdapter.notifyItemChanged(0);
        }
        // Turning the filter off also drops the filter name, value and both date bounds.
        if (active) {
            filterActive = true;
        } else {
            filterActive = false;
            filterName = null;
            filterValue = null;
            filterDateFrom = 0;
            filterDateTo = 0;
        }
    }

    public final void updatePeriodRange() {
        // All time spans from 0 to Long.MAX_VALUE, so every date falls in range.
        if (periodIndex == -1) {
            periodRange[0] = 0;
            periodRange[1] = Long.MAX_VALUE;
            if (periodText != null) {
                periodText.setText(R.string.home_summary_all_time);
            }
        } else if (periodIndex == 8) {
            AppPreferences prefs = App.instance.userPrefs;
            long start = prefs.getHomeSummaryCustomStart();
            long end = prefs.getHomeSummaryCustomEnd();
            if (start <= 0 || end < start) {
                int fallback = App.instance.userPrefs.isNewUser() ? 2 : -1;
                periodIndex = fallback;
                updatePeriodRange();
                return;
            }
            periodRange[0] = start;
            periodRange[1] = end;
            if (periodText != null) {
                String sd = InvoiceManager.getInstance().formatDateShort(start);
                String ed = InvoiceManager.getInstance().formatDateShort(end);
                periodText.setText(sd + " - " + ed);
            }
        } else {
            // Indexes 0 to 7 get their bounds from fillDateRange and their label from the same
            // labelResIds table that the spinner uses.
            InvoiceManager.getInstance().fillDateRange(periodRange, periodIndex);
            if (periodText != null) {
                periodText.setText(TimeRangeLabels.labelResIds[periodIndex]);
            }
        }
    }

    public static void updateInvoiceStatus(InvoiceFragment invoiceFragment,
                                           String partlyTotal, int status,
                                           Invoice invoice, int position) {
        // Status 3 with an empty partlyTotal keeps the invoice's existing partial total; every
        // other status clears it.
        InvoiceManager.getInstance().setInvoiceStatus(status, invoice);
        // status 3 is "partially paid"; only that status keeps a partial total
        if (status == 3 && !TextUtils.isEmpty(partlyTotal)) {
            invoice.setPartlyTotal(partlyTotal);
        } else if (status != 3) {
            invoice.setPartlyTotal(null);
        }
        // Only the row at position is redrawn, so position must match the invoice's row in the
        // adapter.
        InvoiceManager.getInstance().saveInvoice(invoice, false, false);
        if (invoiceFragment.invoiceAdapter != null) {
            invoiceFragment.invoiceAdapter.notifyItemChanged(position);
        }
    }


    /** Puts the summed amounts, one page per currency, on the unpaid, overdue and paid cards. */
    public final void onSearchFilterFinish(ArrayList<CharSequence> unpaidList, ArrayList<CharSequence> overDueList, ArrayList<CharSequence> paidList) {
        // Results that arrive after the view is gone, or before initView has created the adapters,
        // are dropped.
        if (card1Adapter == null || getView() == null) {
            return;
        }
        // Each page list is replaced in full, so a currency missing from the new lists loses its
        // page.
        card1Adapter.pages.clear();
        card1Adapter.pages.addAll(unpaidList);
        card2Adapter.pages.clear();
        card2Adapter.pages.addAll(overDueList);
        card3Adapter.pages.clear();
        card3Adapter.pages.addAll(paidList);
        card1Adapter.notifyDataSetChanged();
        card2Adapter.notifyDataSetChanged();
        card3Adapter.notifyDataSetChanged();
        card1Indicator.invalidate();
        card2Indicator.invalidate();
        card3Indicator.invalidate();
    }

    /** A stored invoice draft (status 0) found by the first load is offered once for recovery. */
    public final void searchForUpdateInvoice(Invoice invoice) {
        // Only a draft with status 0 is offered, and only while the fragment is attached, since
        // the offer runs on the activity's UI thread.
        if (invoice.getStatus() == 0 && getActivity() != null) {
            getActivity().runOnUiThread(new ExportResultRunnable(1, this, invoice));
        }
    }
}
