/*
 * Shows a subscription screen with month, year and lifetime plan cards and a banner carousel,
 * filling prices from values stored in App.instance.prefs. initView reads the launch extras, logs
 * a show event, wires clicks and calls updatePrices, which switches each card between a loading
 * state and a priced, enabled state depending on whether its stored price is empty. When prices
 * are missing, initView posts tasks holding this activity to App.instance.handler. Card taps map
 * to a plan index passed to BillingManager.startPurchase, events of type 102 or 103 rerun
 * updatePrices, and onDestroy disconnects the billing client.
 */
package com.cyveria.invoice.billing;

import aa.DelayedPriceTask;
import aa.PriceRefreshTask;
import aa.SourceNames;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.VipBannerBean;
import com.cyveria.invoice.view.ToolbarView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import analytics.Analytics;
import com.cyveria.invoice.util.CommonUtils;
import event.EventMessage;
import adapter.VipBannerAdapter;

public class VipBillingActivity8Second extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public TextView vipYearPrice;
    public TextView vipMonthPrice;
    public CardView vipYearCard;
    public CardView vipMonthCard;
    /**
     * Minus one means no card has been tapped yet; onClick sets 0, 6 or 7 before starting a
     * purchase.
     */
    public int selectedPlan = -1;
    /**
     * Created in initView and disconnected in onDestroy; both onClick and onDestroy check it for
     * null first.
     */
    public BillingManager billingPresenter;
    public TextView vipAllPrice;
    public CardView vipAllCard;

    /**
     * Built from fromSource and extraInfo by SourceNames, then used both as the analytics key and
     * as a purchase argument.
     */
    public String vipShowKey = "";
    public int fromSource = -1;

    /**
     * Stays -1 when the intent has no "type" extra, which leaves the banner on its default start
     * page.
     */
    public int vipType = -1;
    public String extraInfo = "";

    public View vipMonthLoading;
    public View vipYearLoading;
    public View vipAllLoading;

    public static final int DEFAULT_POSITION = 0;

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_second;
    }

    @Override
    public void initView(View view) {
        // Created before the click listeners are attached, so any card tap finds a presenter.
        billingPresenter = new BillingManager(this);

        vipMonthPrice = view.findViewById(R.id.vip_month_price);
        vipYearPrice = view.findViewById(R.id.vip_year_price);
        vipAllPrice = view.findViewById(R.id.vip_all_price);

        vipMonthCard = view.findViewById(R.id.vip_month);
        vipYearCard = view.findViewById(R.id.vip_year);
        vipAllCard = view.findViewById(R.id.vip_all);
        vipMonthLoading = view.findViewById(R.id.vip_month_loading);
        vipYearLoading = view.findViewById(R.id.vip_year_loading);
        vipAllLoading = view.findViewById(R.id.vip_all_loading);


        fromSource = getIntent().getIntExtra("from", -1);
        // This replaces the empty default, and it becomes null when the intent carries no "info"
        // extra.
        extraInfo = getIntent().getStringExtra("info");
        vipType = getIntent().getIntExtra("type", -1);
        vipShowKey = SourceNames.getSourceName(fromSource, extraInfo);
        // The parameter value is the key with the type appended, so key "k" with type 3 logs "k3",
        // and a missing type logs "k-1".
        Analytics.getInstance().logEventWithParam("vip_show9", "key_vip_show", vipShowKey + vipType);

        vipMonthCard.setOnClickListener(this);
        vipYearCard.setOnClickListener(this);
        vipAllCard.setOnClickListener(this);

        Banner banner = findViewById(R.id.banner);
        // Types 2..9 open the banner at the matching page, everything else at page 1
        int startPosition = 1;
        switch (vipType) {
            case 2:
                startPosition = 2;
                break;
            case 3:
                startPosition = 3;
                break;
            case 4:
                startPosition = 4;
                break;
            case 5:
                startPosition = 5;
                break;
            case 6:
                startPosition = 6;
                break;
            case 7:
                startPosition = 7;
                break;
            case 8:
                startPosition = 8;
                break;
            case 9:
                startPosition = 9;
                break;
            default:
                break;
        }
        banner.setStartPosition(startPosition);

        VipBannerAdapter bannerAdapter = new VipBannerAdapter(VipBannerBean.getVipBannerBean(this));
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(this));
        banner.setBannerRound(20.0F);
        banner.setAdapter(bannerAdapter);

        ToolbarView toolbarView = view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackGround(R.color.transparent);
        toolbarView.setToolbarLeftResources(R.drawable.ic_close_white);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbarView.setOnToolbarClickListener(this);

        View statusbar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams statusbarlayoutParams = statusbar.getLayoutParams();
        // Gives the placeholder view the status bar height reported by CommonUtils, replacing the
        // height the layout declared.
        statusbarlayoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(statusbarlayoutParams);

        // This first pass shows either the prices or the loading indicators, and the checks below
        // decide whether to queue retries.
        updatePrices();

        // 检查价格是否缺失，如果缺失，尝试重新查询
        if (TextUtils.isEmpty(App.instance.prefs.getMonthPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            // Posted rather than run inline, so it runs only after initView has returned.
            App.instance.handler.post(new PriceRefreshTask(this));
        }

        // 特别检查All Time选项
        if (TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            // The lifetime price is checked separately, so this delayed task is queued even when
            // the month and year prices are present.
            App.instance.handler.postDelayed(new DelayedPriceTask(this), 2000); // 2秒后再次尝试
        }
    }

    /**
     * Reads every price from prefs on each call, so it can be rerun whenever they change. Month
     * and year are handled as a pair, so if either is empty both cards show loading and are
     * disabled. The lifetime card is decided on its own.
     */
    public final void updatePrices() {
        // 更新月度和年度订阅价格
        if (!TextUtils.isEmpty(App.instance.prefs.getMonthPrice()) && !TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            vipMonthLoading.setVisibility(View.GONE);
            vipYearLoading.setVisibility(View.GONE);
            vipMonthPrice.setVisibility(View.VISIBLE);
            vipYearPrice.setVisibility(View.VISIBLE);
            vipMonthCard.setEnabled(true);
            vipYearCard.setEnabled(true);

            String monthPriceStr = App.instance.prefs.getMonthPrice();
            String yearPriceStr = App.instance.prefs.getYearPrice();
            vipMonthPrice.setText(monthPriceStr);
            vipYearPrice.setText(yearPriceStr);
        } else {
            vipMonthLoading.setVisibility(View.VISIBLE);
            vipYearLoading.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the price views' space in the layout, while the loading views are
            // removed with GONE once prices exist.
            vipMonthPrice.setVisibility(View.INVISIBLE);
            vipYearPrice.setVisibility(View.INVISIBLE);
            vipMonthCard.setEnabled(false);
            vipYearCard.setEnabled(false);
        }

        // 更新终身会员价格
        if (!TextUtils.isEmpty(App.instance.prefs.getLifetimePrice())) {
            // Unlike the month and year branch, this one never changes vipAllPrice visibility,
            // only its text.
            vipAllLoading.setVisibility(View.GONE);
            vipAllCard.setEnabled(true);

            String allPriceStr = App.instance.prefs.getLifetimePrice();
            // The lifetime price is inserted as the format argument of the vip_price_all string
            // resource.
            String priceText = App.instance.getResources().getString(R.string.vip_price_all, allPriceStr);
            vipAllPrice.setText(priceText);
        } else {
            vipAllLoading.setVisibility(View.VISIBLE);
            vipAllCard.setEnabled(false);
        }

        // Runs after both branches, so a user who is already VIP gets all three cards disabled
        // even when prices loaded.
        if (App.instance.isVip()) {
            vipMonthCard.setEnabled(false);
            vipYearCard.setEnabled(false);
            vipAllCard.setEnabled(false);
        }
    }


    @Override
    public void onBackClicked(View view) {
        // The toolbar close button and the system back key do the same thing: log vip_close, then
        // finish.
        Analytics.getInstance().logEvent("vip_close");
        finish();
    }

    @Override
    public void onRightClicked(View view) {

    }

    @Override
    public void onBackPressed() {
        Analytics.getInstance().logEvent("vip_close");
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the three card ids are handled; any other view falls through with no purchase and
        // no logging.
        switch (v.getId()) {
            case R.id.vip_all:
            case R.id.vip_month:
            case R.id.vip_year:
                // 首先设置selectedPlan
                if (v.getId() == R.id.vip_month) {
                    // These plan indices (0 month, 6 year, 7 lifetime) are the values
                    // BillingManager receives; selectedPlan keeps the last tapped value.
                    selectedPlan = 0;
                } else if (v.getId() == R.id.vip_year) {
                    selectedPlan = 6;
                } else if (v.getId() == R.id.vip_all) {
                    selectedPlan = 7;
                }

                // 然后再检查selectedPlan是否有效
                if (billingPresenter != null && selectedPlan != -1) {
                    billingPresenter.startPurchase(selectedPlan, vipShowKey, fromSource, extraInfo, null);
                }

                // Both continue events are logged on every card tap, whether or not a purchase was
                // started.
                Analytics.getInstance().logEvent("vip_continue");
                Analytics.getInstance().logEvent("vip_continue9");
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (billingPresenter != null) {
            // Releases the billing connection opened by the presenter created in initView.
            billingPresenter.disconnectClient();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Both event types trigger the same refresh, and runOnUiThread keeps the view changes in
        // updatePrices on the main thread whichever thread delivers the event.
        if (event.type == 102) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    updatePrices();
                }
            });
        } else if (event.type == 103) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    updatePrices();
                }
            });
        }
    }

    @Override
    public final void onResume() {
        // Adds nothing beyond the base class behaviour, so prices are not re-read on resume.
        super.onResume();
    }
}
