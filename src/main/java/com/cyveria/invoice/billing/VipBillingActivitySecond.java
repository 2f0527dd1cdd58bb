/*
 * Drives a VIP subscription screen with three plan cards (month, year, all), a banner carousel and
 * a toolbar. initView reads the launching intent, logs a show event, picks the banner's start page
 * from the type extra and shows prices cached in App settings. Cards stay disabled behind loading
 * views until their prices exist, and DelayedVipRunnable tasks are posted to check again. A card
 * click maps to plan index 0, 1 or 2 and goes to BillingManager.startPurchase with the tracking
 * data. Events 102, 103 and 502 also dispatch DelayedVipRunnable tasks on the UI thread, and
 * onDestroy disconnects the billing client.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;

import listener.ToolbarActionListener;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.VipBannerBean;
import com.cyveria.invoice.view.ToolbarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import aa.SourceNames;

import task.RetryRunnable;

import event.EventMessage;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import com.cyveria.invoice.util.CommonUtils;

import adapter.VipBannerAdapter;

import vip.DelayedVipRunnable;

public class VipBillingActivitySecond extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    public static final int defaultCode;
    public TextView monthPrice, yearPrice, allPrice;
    public CardView monthCard, yearCard, allCard;
    public View monthLoading, yearLoading, allLoading;
    public BillingManager presenter;
    /**
     * Plan index sent to startPurchase: 0 month, 1 year, 2 all; -1 means no card has been clicked
     * yet.
     */
    public int selectedPlan = -1;
    /**
     * Source label built in initView from the "from" and "info" extras; it goes with the show,
     * continue and purchase calls.
     */
    public String trackInfo = "";
    public int fromSource = -1;
    public int vipType = -1;
    public String info = "";
    public String page = "";
    /**
     * onEvent reacts to event code 502 only while this flag is true.
     */
    public boolean pendingRetry = false;

    static {
        defaultCode = 0;
    }

    public VipBillingActivitySecond() {
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_second;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public void initView(View parent) {
        // Created before anything else so the purchase, error and disconnect calls below have a
        // client to use.
        presenter = new BillingManager(this);

        monthPrice = parent.findViewById(R.id.vip_month_price);
        yearPrice = parent.findViewById(R.id.vip_year_price);
        allPrice = parent.findViewById(R.id.vip_all_price);

        monthCard = parent.findViewById(R.id.vip_month);
        yearCard = parent.findViewById(R.id.vip_year);
        allCard = parent.findViewById(R.id.vip_all);
        monthLoading = parent.findViewById(R.id.vip_month_loading);
        yearLoading = parent.findViewById(R.id.vip_year_loading);
        allLoading = parent.findViewById(R.id.vip_all_loading);

        // A missing "from" or "type" extra leaves -1; a missing "info" or "page" extra gives null,
        // so the "_items" labels then start with "null".
        fromSource = getIntent().getIntExtra("from", -1);
        info = getIntent().getStringExtra("info");
        page = getIntent().getStringExtra("page");
        vipType = getIntent().getIntExtra("type", -1);

        trackInfo = SourceNames.getSourceName(fromSource, info);
        Analytics.logVipShow(fromSource, page + "_items", trackInfo);
        monthCard.setOnClickListener(this);
        yearCard.setOnClickListener(this);
        allCard.setOnClickListener(this);


        Banner banner = findViewById(R.id.banner);
        // Types 2..10 select their own banner page, anything else starts at page 1
        int position = 1;
        switch (vipType) {
            case 2:
                position = 2;
                break;
            case 3:
                position = 3;
                break;
            case 4:
                position = 4;
                break;
            case 5:
                position = 5;
                break;
            case 6:
                position = 6;
                break;
            case 7:
                position = 7;
                break;
            case 8:
                position = 8;
                break;
            case 9:
                position = 9;
                break;
            case 10:
                position = 10;
                break;
        }
        // For example, vipType 5 starts the carousel at page 5, while -1 or 11 falls through to
        // page 1.
        banner.setStartPosition(position);
        VipBannerAdapter mVipBannerAdapter = new VipBannerAdapter(VipBannerBean.getVipBannerBean(this));
        // Ties the carousel to this activity's lifecycle events.
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(this));
        banner.setBannerRound(20f);
        banner.setAdapter(mVipBannerAdapter);

        ToolbarView toolbarView = parent.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_white);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbarView.setOnToolbarClickListener(this);
        toolbarView.setToolbarRightBtn1Res(R.drawable.ic_more_white);
        toolbarView.setToolbarRightBtn1Show(true);
        toolbarView.setOnToolbarRight1ClickListener(new ToolbarActionListener(19, this, toolbarView));
        View statusbar = parent.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbar.getLayoutParams();
        // Sizes the placeholder view to the status bar height, so content under the transparent
        // toolbar clears the status bar.
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(params);

        // Shows whatever prices are already cached before any recheck is scheduled.
        refreshVipPrices();
        if (TextUtils.isEmpty(App.instance.settings.getVipLwPrice()) ||
                TextUtils.isEmpty(App.instance.settings.getVipYearPrice())) {
            // Month and year prices are checked as a pair: if either is empty, mode 3 is posted at
            // once. A missing all-plan price instead posts mode 4 after 2000 ms.
            App.instance.handler.post(new DelayedVipRunnable(this, 3));
        }

        if (TextUtils.isEmpty(App.instance.settings.getVipAllPrice())) {
            App.instance.handler.postDelayed(new DelayedVipRunnable(this, 4), 2000);
        }

        if (presenter != null) {
            presenter.showPlayServicesError();
        }
    }

    /**
     * Month and year cards are enabled only when both prices are non-empty; if one is missing,
     * both show loading and stay disabled. The all-plan card is handled on its own.
     */
    public final void refreshVipPrices() {
        if (!TextUtils.isEmpty(App.instance.settings.getVipLwPrice()) && !TextUtils.isEmpty(App.instance.settings.getVipYearPrice())) {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            monthPrice.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            monthCard.setEnabled(true);
            yearCard.setEnabled(true);
            String monthTip = App.instance.settings.getVipLwPrice();
            String yearTip = App.instance.settings.getVipYearPrice();
            monthPrice.setText(monthTip);
            yearPrice.setText(yearTip);
        } else {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.INVISIBLE);
            yearPrice.setVisibility(View.INVISIBLE);
            monthCard.setEnabled(false);
            yearCard.setEnabled(false);
        }

        if (TextUtils.isEmpty(App.instance.settings.getVipAllPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allCard.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allCard.setEnabled(true);
            String quarterTip = App.instance.settings.getVipAllPrice();
            // The cached all-plan price is passed as the format argument of the vip_price_all
            // string.
            String allTip = App.instance.getResources().getString(R.string.vip_price_all, quarterTip);
            allPrice.setText(allTip);
        }
        // Runs last so it overrides any enabling above: a VIP user gets all three cards disabled
        // even when prices are loaded.
        if (App.instance.isVip()) {
            monthCard.setEnabled(false);
            yearCard.setEnabled(false);
            allCard.setEnabled(false);
        }
    }

    @Override
    public void onBackClicked(View v) {
        // The toolbar close button logs a close event with the page label, while the system back
        // button logs the plain "vip_close" event.
        Analytics.logVipClose(page + "_items");
        finish();
    }

    @Override
    public void onRightClicked(View v) {
        // When offline, only a toast appears and no retry task is scheduled.
        if (!CommonUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.please_keep_the_network_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Schedules RetryRunnable with code 22 to run after 3000 ms.
        App.instance.handler.postDelayed(new RetryRunnable(22, this), 3000);
    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().logEvent("vip_close");
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the billing connection when the screen is destroyed.
        if (presenter != null) {
            presenter.disconnectClient();
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        // 102 dispatches mode 0 and 103 dispatches mode 1; runOnUiThread is used because the event
        // may arrive off the UI thread.
        if (message.code == 102) {
            runOnUiThread(new DelayedVipRunnable(this, 0));
        } else if (message.code == 103) {
            runOnUiThread(new DelayedVipRunnable(this, 1));
        } else if (!(message.code == 103) && pendingRetry && message.code == 502) {
            runOnUiThread(new DelayedVipRunnable(this, 2));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three plan cards are handled, so one of the branches below always sets
        // selectedPlan.
        if (v.getId() == R.id.vip_all || v.getId() == R.id.vip_month || v.getId() == R.id.vip_year) {
            // purchase one
            int planId = v.getId();
            if (planId == R.id.vip_month) {
                selectedPlan = 0;
            } else if (planId == R.id.vip_year) {
                selectedPlan = 1;
            } else if (planId == R.id.vip_all) {
                selectedPlan = 2;
            }
            if (presenter != null) {
                // No purchase starts without a presenter or a chosen plan, but the continue events
                // below are logged either way.
                if (selectedPlan != -1) {
                    presenter.startPurchase(page + "_items", selectedPlan, trackInfo, fromSource, info, null, null, 0);
                }
            }
            Analytics.getInstance().logEvent("vip_continue");
            Analytics.logVipContinue(fromSource, page + "_items", trackInfo);
        }
    }
}
