/*
 * Builds the VIP membership screen: the current plan status, year and lifetime plan cards with
 * derived weekly prices, four collapsible Q&A sections, and the entry points into purchasing.
 * initView creates the BillingManager, sets up the toolbar, then calls loadData before
 * initPriceViews, because initPriceViews reads the PriceInfo objects that loadData fills and
 * assigns the skuLayout that initView later shows or hides. After that, the cached user prefs
 * decide which status banner, labels and plan cards are visible. Clicks all go through onClick:
 * Q&A titles go to toggleQa, plan cards change selectedPlanType, and the upgrade and resume
 * buttons call purchase, which passes the source, trackId and suffix to
 * BillingManager.startPurchase.
 */
package com.cyveria.invoice.billing;

import android.graphics.Color;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.Analytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ToolbarView;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

public class VipBillingActivityExclusive extends BaseActivity implements View.OnClickListener {
    public BillingManager billingPresenter;
    public ToolbarView toolbar;
    public View qa1TitleLayout, qa2TitleLayout, qa3TitleLayout, qa4TitleLayout;
    public View qa1ContentLayout, qa2ContentLayout, qa3ContentLayout, qa4ContentLayout;
    public ImageView qa1Icon, qa2Icon, qa3Icon, qa4Icon;
    /**
     * Only the first Q&A section starts expanded. toggleQa flips these flags and updateQaState
     * applies them to the views.
     */
    public boolean qa1Expanded = true;
    public boolean qa2Expanded = false;
    public boolean qa3Expanded = false;
    public boolean qa4Expanded = false;
    public TextView monthPriceText, monthPriceWeekText;
    public TextView yearPriceText, yearPriceWeekText;
    public TextView lifetimePriceText;
    public TextView monthWeekText, yearWeekText, monthWeekSymbol, yearWeekSymbol, lifetimeWeekSymbol;
    /**
     * Used by purchase if the upgrade button is tapped before any plan card. A card click replaces
     * it with that plan's PriceInfo id.
     */
    public int selectedPlanType = 1;
    public View yearSkuBg, lifetimeSkuBg;
    public TextView upgradeButton;
    public View skuLayout;
    /**
     * Passed unchanged as the last argument of every startPurchase call made here.
     */
    public static final int DEFAULT_STATE = 0;
    /**
     * Stays empty until loadData derives it. initView's page-show event and every purchase call
     * read it after that point.
     */
    public String trackId = "";

    @Override
    public final int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public final boolean isInviteFriendsActivity() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing_exclusive;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void handleBackPressed() {
        super.handleBackPressed();
        // Logged after the base class has handled the back press, under the same "mem" page key
        // used by the other analytics calls here.
        Analytics.trackPageBack("mem");
    }

    @Override
    public void initView(final View containerView) {
        // Created first because purchase silently does nothing while this is null.
        billingPresenter = new BillingManager(this);
        toolbar = (ToolbarView) containerView.findViewById(R.id.toolbar);
        toolbar.setToolbarTitleColor(Color.parseColor("#090E36"));
        toolbar.setToolbarLayoutBackColor(Color.parseColor("#F5EDE6"));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.getmToolbarRightBtn0().setBackgroundResource(0);
        toolbar.getmToolbarRightBtn0().postDelayed(new Runnable() {
            public final void run() {
                if (!isDestroyed() && !isFinishing()) {
                }
            }
        }, 200);
        toolbar.setToolbarTitle(R.string.vip_membership);
        toolbar.setToolbarRightBtn0Show(false);
        toolbar.setToolbarRightBtn2Show(true);
        toolbar.setToolbarRightBtn2Res(R.drawable.ic_home_feedback);
        toolbar.setToolbarRightBtn2VipStyle();
        toolbar.setToolbarBackEnable(true);
        toolbar.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setToolbarEditTextShow(false);
        toolbar.setToolbarEditTextHide();
        toolbar.setOnToolbarClickListener(new ToolbarView.OnToolbarClick() {

            @Override
            public void onRightClicked(View v) {

            }

            @Override
            public void onBackClicked(View v) {
                finish();
            }
        });
        toolbar.setOnToolbarRight2ClickListener(view -> {
        });
        // The placeholder view is resized to the real status bar height so content starts below
        // it. The status bar is switched to dark icons to suit the light toolbar.
        View statusbarHolder = containerView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp2 = statusbarHolder.getLayoutParams();
        lp2.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(lp2);
        CommonUtils.setLightStatusBar(this, true);
        // Must run before initPriceViews, which dereferences monthPriceInfo, yearPriceInfo and
        // lifetimePriceInfo and would throw NullPointerException if they were still null.
        loadData();
        // Also assigns skuLayout, which is used a few lines below, so this call cannot move after
        // the status branch.
        initPriceViews(containerView);
        qa1TitleLayout = containerView.findViewById(R.id.center_1013_title_layout);
        qa2TitleLayout = containerView.findViewById(R.id.center_1014_title_layout);
        qa3TitleLayout = containerView.findViewById(R.id.center_1015_title_layout);
        qa4TitleLayout = containerView.findViewById(R.id.center_1016_title_layout);
        qa1ContentLayout = containerView.findViewById(R.id.center_1013_content_layout);
        qa2ContentLayout = containerView.findViewById(R.id.center_1014_content_layout);
        qa3ContentLayout = containerView.findViewById(R.id.center_1015_content_layout);
        qa4ContentLayout = containerView.findViewById(R.id.center_1016_content_layout);
        qa1Icon = containerView.findViewById(R.id.center_1013_icon);
        qa2Icon = containerView.findViewById(R.id.center_1014_icon);
        qa3Icon = containerView.findViewById(R.id.center_1015_icon);
        qa4Icon = containerView.findViewById(R.id.center_1016_icon);
        qa1TitleLayout.setOnClickListener(this);
        qa2TitleLayout.setOnClickListener(this);
        qa3TitleLayout.setOnClickListener(this);
        qa4TitleLayout.setOnClickListener(this);
        // Applies the starting flags so the views match them before any click, giving one open
        // section and three closed ones.
        updateQaState(qa1ContentLayout, qa1Icon, qa1Expanded);
        updateQaState(qa2ContentLayout, qa2Icon, qa2Expanded);
        updateQaState(qa3ContentLayout, qa3Icon, qa3Expanded);
        updateQaState(qa4ContentLayout, qa4Icon, qa4Expanded);
        TextView membership = containerView.findViewById(R.id.tvMembership);
        TextView expire = containerView.findViewById(R.id.tvExpire);
        View btnResume = containerView.findViewById(R.id.btnResume);
        TextView bannerType = containerView.findViewById(R.id.banner_type);
        btnResume.setOnClickListener(this);
        // The resume button and expiry text are hidden by default and are shown again only in the
        // cancelled branch below.
        btnResume.setVisibility(View.GONE);
        expire.setVisibility(View.GONE);
        // The plan cards are visible by default and hidden for lifetime members, active yearly
        // members and cancelled yearly members.
        skuLayout.setVisibility(View.VISIBLE);
        // Prefs are checked in order: lifetime first, then cancelled, then active. A lifetime
        // member therefore never sees the cancelled banner, even if the cancelled flag is also
        // set.
        if (App.instance.userPrefs.isLifetimeVip()) {
            membership.setText(R.string.lifetime_membership);
            bannerType.setVisibility(View.GONE);
            skuLayout.setVisibility(View.GONE);
        } else if (App.instance.userPrefs.isVipCancelled()) {
            Analytics.getInstance().logEvent("vip_mem_canceled_show");
            bannerType.setVisibility(View.VISIBLE);
            bannerType.setText(R.string.cancelled);
            bannerType.setBackgroundResource(R.drawable.more_banner_vip_type_bg2);
            expire.setText(R.string.your_subscription_has_been_cancelled);
            btnResume.setVisibility(View.VISIBLE);
            expire.setVisibility(View.VISIBLE);
            // A cancelled plan that was not monthly is treated as yearly: the plan cards are
            // hidden and the yearly label is shown. A cancelled monthly member keeps the cards so
            // they can upgrade, and also gets the resume button.
            if (!App.instance.userPrefs.isCancelledVipMonthly()) {
                skuLayout.setVisibility(View.GONE);
                membership.setText(R.string.setting_subscription_yearly2);
            } else {
                membership.setText(R.string.setting_subscription_monthly);
            }
        } else {
            // In the active branch a yearly member loses the plan cards. Any other active member
            // is labelled monthly and can still pick a year or lifetime card.
            if (App.instance.userPrefs.isYearlyVip()) {
                membership.setText(R.string.setting_subscription_yearly2);
                skuLayout.setVisibility(View.GONE);
            } else {
                membership.setText(R.string.setting_subscription_monthly);
            }
            bannerType.setVisibility(View.VISIBLE);
            bannerType.setText(R.string.actived);
            bannerType.setBackgroundResource(R.drawable.more_banner_vip_type_bg1);
        }
        // fromSource and trackId come from loadData, so this call must stay after it.
        Analytics.trackPageShow(fromSource, "mem", trackId);
    }

    /**
     * Static and null-safe: a missing content view or icon makes the call a no-op. Expanded shows
     * the content with the up arrow, and collapsed removes the content from layout (GONE) and
     * shows the down arrow.
     */
    public static void updateQaState(View contentLayout, ImageView icon, boolean expanded) {
        if (contentLayout == null || icon == null) return;
        if (expanded) {
            contentLayout.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_help_center_up2);
        } else {
            contentLayout.setVisibility(View.GONE);
            icon.setImageResource(R.drawable.ic_help_center_down2);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.center_1013_title_layout) {
            toggleQa(1013);
        } else if (id == R.id.center_1014_title_layout) {
            toggleQa(1014);
        } else if (id == R.id.center_1015_title_layout) {
            toggleQa(1015);
        } else if (id == R.id.center_1016_title_layout) {
            toggleQa(1016);
        } else {
            // Both cards are first reset to the unselected background, then only the tapped one
            // gets the highlighted background. This keeps exactly one highlighted no matter what
            // was selected before.
            if (id == R.id.vip_year_bg || id == R.id.vip_all_bg) {
                int clickId = v.getId();
                yearSkuBg.setBackgroundResource(R.drawable.exclusive_bg_sku_bg2);
                lifetimeSkuBg.setBackgroundResource(R.drawable.exclusive_bg_sku_bg2);
                if (clickId == R.id.vip_year_bg) {
                    upgradeButton.setText(R.string.upgrade_to_yearly_vip);
                    // The PriceInfo id is what purchase hands to BillingManager, so the selected
                    // plan follows the ids loaded in loadData.
                    selectedPlanType = yearPriceInfo.id;
                    yearSkuBg.setBackgroundResource(R.drawable.exclusive_bg_sku_bg);
                } else if (clickId == R.id.vip_all_bg) {
                    upgradeButton.setText(R.string.upgrade_to_lifetime_vip);
                    selectedPlanType = lifetimePriceInfo.id;
                    lifetimeSkuBg.setBackgroundResource(R.drawable.exclusive_bg_sku_bg);
                }
            } else if (id == R.id.upgrade_to) {
                Analytics.getInstance().logEvent("vip_mem_upgrade");
                purchase(selectedPlanType);
            } else if (id == R.id.btnResume) {
                Analytics.getInstance().logEvent("vip_mem_resume");
                purchase(monthPriceInfo.id);
            }
        }
    }

    /**
     * The keys 1013 to 1016 match the suffixes of the Q&A view ids, and any other value is
     * ignored. Each case logs its own click event, flips its flag, then applies the new flag to
     * the views.
     */
    public final void toggleQa(int qaIndex) {
        switch (qaIndex) {
            case 1013:
                Analytics.getInstance().logEvent("vip_mem_qa_1_click");
                qa1Expanded = !qa1Expanded;
                updateQaState(qa1ContentLayout, qa1Icon, qa1Expanded);
                break;
            case 1014:
                Analytics.getInstance().logEvent("vip_mem_qa_2_click");
                qa2Expanded = !qa2Expanded;
                updateQaState(qa2ContentLayout, qa2Icon, qa2Expanded);
                break;
            case 1015:
                Analytics.getInstance().logEvent("vip_mem_qa_3_click");
                qa3Expanded = !qa3Expanded;
                updateQaState(qa3ContentLayout, qa3Icon, qa3Expanded);
                break;
            case 1016:
                Analytics.getInstance().logEvent("vip_mem_qa_4_click");
                qa4Expanded = !qa4Expanded;
                updateQaState(qa4ContentLayout, qa4Icon, qa4Expanded);
                break;
            default:
                break;
        }
    }

    /**
     * Acts only on what values 102 and 103, switching to the UI thread and checking that the
     * activity is still alive before running.
     */
    @Override
    public void onEvent(EventMessage msg) {
        int what = msg.what;
        if (what == 102 || what == 103) {
            runOnUiThread(new Runnable() {
                public final void run() {
                    if (!isDestroyed() && !isFinishing()) {
                    }
                }
            });
        }
    }

    /**
     * Used to derive trackId and also passed directly to startPurchase.
     */
    public final String lpSuffix = "_lp";
    public final String normalTag = "normal";
    public PriceInfo monthPriceInfo;
    public PriceInfo yearPriceInfo;
    public PriceInfo lifetimePriceInfo;
    /**
     * Stays -1 when the launching intent has no "from" extra.
     */
    public int fromSource = -1;
    public String infoExtra = "";

    public final void loadData() {
        fromSource = getIntent().getIntExtra("from", -1);
        infoExtra = getIntent().getStringExtra("info");
        // h_2.B takes the source and the "_lp" suffix, and its result becomes the tracking id
        // shared by the page-show and purchase events.
        trackId = h_2.B(fromSource, lpSuffix);
        // Any missing cached price string schedules a task on the main handler. Missing discount
        // prices schedule one with a 2000 ms delay instead.
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice()) || TextUtils.isEmpty(App.instance.userPrefs.getYearPrice()) || TextUtils.isEmpty(App.instance.userPrefs.getLifetimePrice()) || TextUtils.isEmpty(App.instance.userPrefs.getMonthOriginalPrice()) || TextUtils.isEmpty(App.instance.userPrefs.getYearOriginalPrice())) {
            App.instance.mainHandler.post(new Runnable() {
                public final void run() {
                }
            });
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthDiscountPrice()) || TextUtils.isEmpty(App.instance.userPrefs.getYearDiscountPrice())) {
            App.instance.mainHandler.postDelayed(new Runnable() {
                public final void run() {
                }
            }, 2000);
        }
        // All three plans are read with the ORIGINAL discount type. Their price, priceMicros and
        // id fields feed initPriceViews, onClick and purchase.
        monthPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.MONTH, VipPriceTestManager.DiscountType.ORIGINAL);
        yearPriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.YEAR, VipPriceTestManager.DiscountType.ORIGINAL);
        lifetimePriceInfo = VipPriceTestManager.get().getPriceInfo(VipPriceTestManager.PriceType.LIFETIME, VipPriceTestManager.DiscountType.ORIGINAL);
    }

    public final void initPriceViews(View containerView) {
        monthPriceText = containerView.findViewById(R.id.vip_month_price);
        monthPriceWeekText = containerView.findViewById(R.id.vip_month_price_week);
        yearPriceText = containerView.findViewById(R.id.vip_year_price);
        yearPriceWeekText = containerView.findViewById(R.id.vip_year_price_week);
        lifetimePriceText = containerView.findViewById(R.id.vip_all_price);
        TextView lifetimePriceWeekText = containerView.findViewById(R.id.vip_all_price_week);
        monthWeekText = containerView.findViewById(R.id.vip_month_week);
        yearWeekText = containerView.findViewById(R.id.vip_year_week);
        TextView lifetimeWeekText = containerView.findViewById(R.id.vip_all_week);
        monthWeekSymbol = containerView.findViewById(R.id.vip_month_price_week_symbol);
        yearWeekSymbol = containerView.findViewById(R.id.vip_year_price_week_symbol);
        lifetimeWeekSymbol = containerView.findViewById(R.id.vip_all_price_week_symbol);
        yearSkuBg = containerView.findViewById(R.id.vip_year_bg);
        lifetimeSkuBg = containerView.findViewById(R.id.vip_all_bg);
        upgradeButton = containerView.findViewById(R.id.upgrade_to);
        skuLayout = containerView.findViewById(R.id.sku_layout);
        yearSkuBg.setOnClickListener(this);
        lifetimeSkuBg.setOnClickListener(this);
        upgradeButton.setOnClickListener(this);
        // The price strings are shown as given, while the micros amounts are divided into weekly
        // figures below.
        String monthPrice = monthPriceInfo.price;
        String yearPrice = yearPriceInfo.price;
        String lifetimePrice = lifetimePriceInfo.price;
        long monthPriceAmount = monthPriceInfo.priceMicros;
        long yearPriceAmount = yearPriceInfo.priceMicros;
        long lifetimePriceAmount = lifetimePriceInfo.priceMicros;
        // Integer division drops the remainder. For example, yearly priceMicros of 39,990,000
        // divided by 52 gives 769,038, which is shown as about 0.77 per week. Monthly 9,990,000
        // divided by 4 gives 2,497,500.
        long monthPriceWeekAmount = monthPriceAmount / 4L;
        long yearPriceWeekAmount = yearPriceAmount / 52;
        long lifetimePriceWeekAmount = lifetimePriceAmount;

        // The symbol comes from the cached currency code and is shown beside the computed weekly
        // figures and the lifetime amount.
        String currencyCode = App.instance.userPrefs.getCurrencyCode();
        InvoiceManager invoiceManager = InvoiceManager.getInstance();
        String currencySymbol = invoiceManager.currencySymbolFor(currencyCode);
        // Missing prices make the views INVISIBLE rather than GONE, so each card keeps its layout
        // space.
        if (TextUtils.isEmpty(monthPrice)) {
            monthPriceText.setVisibility(View.INVISIBLE);
            monthPriceWeekText.setVisibility(View.INVISIBLE);
            if (monthWeekSymbol != null) {
                monthWeekSymbol.setVisibility(View.INVISIBLE);
                monthWeekText.setVisibility(View.INVISIBLE);
            }
        } else {
            // 月当前价
            monthPriceText.setText(monthPrice);
            monthPriceText.setVisibility(View.VISIBLE);
            if (monthWeekSymbol != null) {
                monthWeekSymbol.setVisibility(View.VISIBLE);
                monthWeekText.setVisibility(View.VISIBLE);
            }
            // 月平均周价
            monthPriceWeekText.setVisibility(View.VISIBLE);
            // A zero weekly amount blanks both the text and the symbol. This happens when
            // priceMicros is 0, or any value under 4 after the division by 4.
            if (monthPriceWeekAmount == 0) {
                monthPriceWeekText.setText("");
                if (monthWeekSymbol != null) {
                    monthWeekSymbol.setText("");
                }
            } else {
                // Dividing by 1,000,000 turns micros into currency units before formatting, so
                // 2,497,500 becomes 2.4975.
                String s = CommonUtils.formatPrice(monthPriceWeekAmount * 1.0 / 1000000.0);
                monthPriceWeekText.setText(s);
                if (monthWeekSymbol != null) {
                    monthWeekSymbol.setText(currencySymbol);
                }
            }
        }
        // 年当前价
        if (!TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(App.instance.userPrefs.getYearOriginalPrice())) {
            // The year card is shown only when both the loaded year price and the cached original
            // year price are non-empty. Otherwise all of its price views are made invisible.
            yearPriceText.setVisibility(View.VISIBLE);
            yearPriceWeekText.setVisibility(View.VISIBLE);
            // 年平均周价
            if (monthWeekSymbol != null) {
                yearWeekSymbol.setVisibility(View.VISIBLE);
                yearWeekText.setVisibility(View.VISIBLE);
            }
            // Same zero rule as the month card: yearly micros under 52 give 0 and blank the weekly
            // text and symbol.
            if (yearPriceWeekAmount == 0) {
                yearPriceWeekText.setText("");
                if (monthWeekSymbol != null) {
                    yearWeekSymbol.setText("");
                }
            } else {
                String s = CommonUtils.formatPrice(yearPriceWeekAmount * 1.0 / 1000000.0);
                yearPriceWeekText.setText(s);
                if (monthWeekSymbol != null) {
                    yearWeekSymbol.setText(currencySymbol);
                }
            }
            // The year card shows the raw price string, unlike the lifetime card below.
            yearPriceText.setText(yearPrice);
        } else {
            yearPriceText.setVisibility(View.INVISIBLE);
            yearPriceWeekText.setVisibility(View.INVISIBLE);
            if (monthWeekSymbol != null) {
                yearWeekSymbol.setVisibility(View.INVISIBLE);
                yearWeekText.setVisibility(View.INVISIBLE);
            }
        }
        // lifetime
        if (TextUtils.isEmpty(lifetimePrice)) {
            // With no lifetime price, the text and its symbol are hidden but keep their space.
            lifetimePriceText.setVisibility(View.INVISIBLE);
            if (monthWeekSymbol != null) {
                lifetimeWeekSymbol.setVisibility(View.INVISIBLE);
            }
        } else {
            lifetimePriceText.setVisibility(View.VISIBLE);
            if (monthWeekSymbol != null) {
                lifetimeWeekSymbol.setVisibility(View.VISIBLE);
            }
            // The lifetime card shows its full micros amount formatted with the currency symbol,
            // not the price string. For example, 59,990,000 becomes 59.99.
            String s = CommonUtils.formatPrice(lifetimePriceWeekAmount * 1.0 / 1000000.0);
            lifetimePriceText.setText(s);
            if (monthWeekSymbol != null) {
                lifetimeWeekSymbol.setText(currencySymbol);
            }
        }
        // priceLoaded is true only when the month, year, cached original year and lifetime prices
        // are all non-empty, the same conditions the cards above use.
        boolean priceLoaded = !TextUtils.isEmpty(monthPrice) && !TextUtils.isEmpty(yearPrice) && !TextUtils.isEmpty(App.instance.userPrefs.getYearOriginalPrice()) && !TextUtils.isEmpty(lifetimePrice);
        // The current trackingSent value goes in and the returned flag replaces it.
        trackingSent = Analytics.trackPriceShow("mem", trackingSent, priceLoaded);
    }

    /**
     * Starts false and is only updated by the trackPriceShow call in initPriceViews.
     */
    public boolean trackingSent = false;

    /**
     * The click is tracked before any check, so it is logged even when the presenter is missing or
     * the type is -1. A type of -1 stops the purchase before BillingManager is called.
     */
    public final void purchase(int type) {
        Analytics.trackPurchaseClick(fromSource, "mem", trackId);
        if (billingPresenter != null) {
            if (type == -1) {
                return;
            }
            billingPresenter.startPurchase("mem", type, trackId, fromSource, lpSuffix, infoExtra, normalTag, DEFAULT_STATE);
        }
    }
}
