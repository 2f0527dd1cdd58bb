/*
 * Builds a plan-choice screen whose month, year and all-plan cards exist twice, as view sets
 * suffixed 1 and 2, and every change is written to both sets. initView binds the views, then
 * refreshPriceViews fills prices from App.instance.prefs or shows loading views while they are
 * empty; onEvent repeats that refresh on the UI thread for codes 102 and 103. Tapping a card calls
 * highlightPlan, which stores the selectedPlanIndex that the vip_btn click hands to
 * billingManager.startPurchase. Feature tiles open VipBillingActivity8Second, and the toolbar's
 * right button starts a throttled connect and reconnect on billingManager.
 */
package com.cyveria.invoice.billing;

import analytics.Analytics;
import aa.DelayedPriceRefreshTask;
import analytics.Analytics;
import analytics.Analytics;
import aa.LayoutUtils;
import aa.PricesRefreshTask;
import aa.ToolbarStyler;
import aa.SourceNames;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.m_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;


import com.cyveria.invoice.util.CommonUtils;

import analytics.Analytics;

import event.EventMessage;

public class VipBillingActivity8Christmas extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    /**
     * Created in initView with this activity, then used by the continue button, the two restore
     * runnables and onDestroy, each of which checks it for null before calling it.
     */
    public BillingManager billingManager;

    public View vipButton;
    public TextView vipBtnText;

    public View vipAllLoading2;
    public View vipAllLoading1;

    /**
     * Each field ending in 2 mirrors the field ending in 1 with the same stem; highlightPlan and
     * refreshPriceViews always change both sets the same way, so the two sets show the same
     * prices, selection and loading state.
     */
    public TextView vipMonthCount2;
    public TextView vipMonthTitle2;
    public TextView vipMonthPrice2;
    public TextView vipYearCount2;
    public TextView vipYearTitle2;
    public TextView vipYearRealPrice2;
    public TextView vipAllTitle2;
    public TextView vipAllPrice2;

    public View vipMonthLayout2;
    public View vipYearLayout2;
    public View vipAllLayout2;

    public View vipMonthLoading2;
    public View vipYearLoading2;
    /**
     * Only ever hidden, once the month and year prices are all present; nothing in this class
     * shows it again.
     */
    public View vipYear12Loading2;

    /**
     * Holds the year origin price text written by refreshPriceViews, not a unit, and is drawn with
     * the paint flags set there.
     */
    public TextView vipYearUnit2;

    public TextView vipAllUnit2;

    public TextView vipMonthCount1;
    public TextView vipMonthTitle1;
    public TextView vipMonthPrice1;
    public TextView vipYearCount1;
    public TextView vipYearTitle1;
    public TextView vipYearRealPrice1;
    public TextView vipAllTitle1;
    public TextView vipAllPrice1;

    public View vipMonthLayout1;
    public View vipYearLayout1;
    public View vipAllLayout1;

    public View vipMonthLoading1;
    public View vipYearLoading1;
    public View vipYear12Loading1;

    public TextView vipYearUnit1;

    public TextView vipAllUnit1;
    /**
     * Starts playing only after Lottie reports its composition loaded, through the listener added
     * in initView; onDestroy removes that listener and cancels a running animation.
     */
    public LottieAnimationView arrowAnimation;

    /**
     * -1 means no plan is chosen. highlightPlan sets 0 for the month cards, 6 for the year cards
     * and 7 for the all cards, and onClick starts a purchase only when the value is not -1.
     */
    public int selectedPlanIndex = -1;

    /**
     * Time in milliseconds of the last restore tap that passed the 4000 ms gap in onRightClicked;
     * it starts at 0, so the first tap always passes.
     */
    public long lastRestoreTime;
    /**
     * Replaced in initView by SourceNames.getSourceName(fromCode, channelCode); it is the prefix
     * of the "vip_show" values and is passed to startPurchase.
     */
    public String sourceTag = "";
    /**
     * Read from the "from" intent extra, -1 when the extra is missing; forwarded to startPurchase
     * and to VipBillingActivity8Second.
     */
    public int fromCode = -1;
    /**
     * Replaced in initView by the "info" extra, which is null when absent; the delayed
     * "vip_show_tem" post is guarded by TextUtils.isEmpty, which treats null as empty.
     */
    public String infoExtra = "";
    /**
     * Fixed at "8"; it is appended to the "vip_show" name, passed to startPurchase, and sent to
     * VipBillingActivity8Second as that screen's "info" extra.
     */
    public String channelCode = "8";

    @Override
    public final int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public int getResID() {
        return R.layout.activity_vip_billing8;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void initView(View parent) {
        // The manager is created before any view is bound; onDestroy later disconnects its client.
        billingManager = new BillingManager(this);
        vipButton = parent.findViewById(R.id.vip_btn);
        vipBtnText = parent.findViewById(R.id.vip_btn_text);
        arrowAnimation = parent.findViewById(R.id.arrow_animation);

        vipMonthCount1 = parent.findViewById(R.id.vip_month_count1);
        vipMonthTitle1 = parent.findViewById(R.id.vip_month_title1);
        vipMonthPrice1 = parent.findViewById(R.id.vip_month_price1);
        vipYearCount1 = parent.findViewById(R.id.vip_year_count1);
        vipYearTitle1 = parent.findViewById(R.id.vip_year_title1);
        vipYearRealPrice1 = parent.findViewById(R.id.vip_year_realprice1);
        vipAllTitle1 = parent.findViewById(R.id.vip_all_title1);
        vipAllPrice1 = parent.findViewById(R.id.vip_all_price1);

        vipMonthLayout1 = parent.findViewById(R.id.vip_month1);
        vipYearLayout1 = parent.findViewById(R.id.vip_year1);
        vipAllLayout1 = parent.findViewById(R.id.vip_all1);

        vipMonthLoading1 = parent.findViewById(R.id.vip_month_loading1);
        vipYearLoading1 = parent.findViewById(R.id.vip_year_loading1);
        vipYear12Loading1 = parent.findViewById(R.id.vip_year_12_loading1);
        vipAllLoading1 = parent.findViewById(R.id.vip_all_loading1);

        vipMonthCount2 = parent.findViewById(R.id.vip_month_count2);
        vipMonthTitle2 = parent.findViewById(R.id.vip_month_title2);
        vipMonthPrice2 = parent.findViewById(R.id.vip_month_price2);
        vipYearCount2 = parent.findViewById(R.id.vip_year_count2);
        vipYearTitle2 = parent.findViewById(R.id.vip_year_title2);
        vipYearRealPrice2 = parent.findViewById(R.id.vip_year_realprice2);
        vipAllTitle2 = parent.findViewById(R.id.vip_all_title2);
        vipAllPrice2 = parent.findViewById(R.id.vip_all_price2);

        vipMonthLayout2 = parent.findViewById(R.id.vip_month2);
        vipYearLayout2 = parent.findViewById(R.id.vip_year2);
        vipAllLayout2 = parent.findViewById(R.id.vip_all2);

        vipMonthLoading2 = parent.findViewById(R.id.vip_month_loading2);
        vipYearLoading2 = parent.findViewById(R.id.vip_year_loading2);
        vipYear12Loading2 = parent.findViewById(R.id.vip_year_12_loading2);
        vipAllLoading2 = parent.findViewById(R.id.vip_all_loading2);

        vipYearUnit1 = parent.findViewById(R.id.vip_year_unit1);
        vipYearUnit2 = parent.findViewById(R.id.vip_year_unit2);

        vipAllUnit1 = parent.findViewById(R.id.vip_all_unit1);
        vipAllUnit2 = parent.findViewById(R.id.vip_all_unit2);

        // Lottie calls this listener once the composition has loaded, so playAnimation never runs
        // on an unloaded animation; the null check covers the field being cleared.
        arrowAnimation.addLottieOnCompositionLoadedListener(new m_2() {
            @Override
            public final void a() {
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                }
            }
        });

        // A missing "from" extra gives -1, and a missing "info" extra turns infoExtra from its ""
        // default into null.
        fromCode = getIntent().getIntExtra("from", -1);
        infoExtra = getIntent().getStringExtra("info");

        sourceTag = SourceNames.getSourceName(fromCode, channelCode);

        // The stored vip type is joined to sourceTag with "#"; for example a source name "home"
        // and type 1 give "home#1".
        int userState = App.instance.prefs.getVipType();

        // The same key and value go out twice, first with the plain "vip_show" name and then with
        // channelCode appended, giving "vip_show8".
        Analytics.a().f("vip_show", "key_vip_show", sourceTag + "#" + userState);
        Analytics.a().f("vip_show" + channelCode, "key_vip_show", sourceTag + "#" + userState);
        // The extra "vip_show_tem" event is sent only when an "info" extra exists, and it fires
        // 1000 ms later on the App.instance.f handler, even if the screen has closed by then.
        if (!TextUtils.isEmpty(infoExtra)) {
            App.instance.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    Analytics analytics = Analytics.a();
                    Analytics.b(new StringBuilder().append(sourceTag).append("#"), infoExtra, analytics, "vip_show_tem", "key_vip_show");
                }
            }, 1000L);
        }

        // Card clicks in both sets come to this activity's onClick, which tells them apart by view
        // id, so the six ids must stay unique across both sets.
        vipButton.setOnClickListener(this);
        vipMonthLayout1.setOnClickListener(this);
        vipYearLayout1.setOnClickListener(this);
        vipAllLayout1.setOnClickListener(this);
        vipMonthLayout2.setOnClickListener(this);
        vipYearLayout2.setOnClickListener(this);
        vipAllLayout2.setOnClickListener(this);

        TextView detailText = parent.findViewById(R.id.vip_detail);
        // Lets the detail text scroll inside its own bounds instead of growing the layout.
        detailText.setMovementMethod(ScrollingMovementMethod.getInstance());

        ToolbarView toolbarView = parent.findViewById(R.id.toolbar);
        ToolbarStyler.style(toolbarView, R.color.transparent, R.drawable.ic_close_white, R.drawable.ripple_cycle_20dp, true);
        // The right toolbar button shows the "restore" string, and its clicks reach onRightClicked
        // through the toolbar listener set below.
        toolbarView.setToolbarRightBtnBackground((Drawable) null);
        toolbarView.setToolbarRightBtnForeground(androidx.core.content.ContextCompat.getDrawable(App.instance, R.drawable.ripple_cycle));
        LayoutUtils.applyDimen(App.instance, R.dimen.size_12dp, toolbarView);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(R.string.restore));
        toolbarView.setOnToolbarClickListener(this);

        View statusHolder = parent.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams statusHolderParams = statusHolder.getLayoutParams();
        // The placeholder view is set to the status bar height so the screen content starts below
        // the status bar.
        statusHolderParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusHolder.setLayoutParams(statusHolderParams);

        View templateView = parent.findViewById(R.id.vip_template);
        View custom = parent.findViewById(R.id.vip_custom);
        View invEst = parent.findViewById(R.id.vip_inv_est);
        View client = parent.findViewById(R.id.vip_client);
        View items = parent.findViewById(R.id.vip_items);
        View sign = parent.findViewById(R.id.vip_sign);
        View pay = parent.findViewById(R.id.vip_pay);
        View business = parent.findViewById(R.id.vip_business);
        View tax = parent.findViewById(R.id.vip_tax);

        // The nine feature tiles all go to onClick, which maps each one to a type number and opens
        // the second screen.
        templateView.setOnClickListener(this);
        custom.setOnClickListener(this);
        invEst.setOnClickListener(this);
        client.setOnClickListener(this);
        items.setOnClickListener(this);
        sign.setOnClickListener(this);
        pay.setOnClickListener(this);
        business.setOnClickListener(this);
        tax.setOnClickListener(this);

        ImageView topImg = findViewById(R.id.vip_top_img);
        Configuration config = getResources().getConfiguration();
        // The drawable name ends in the locale's string form, so locale en_US looks for
        // "vip_christmas_top_en_US"; if no drawable has that name, the fixed vip_christmas_top_en
        // image is used.
        String iconName = "vip_christmas_top_" + config.locale;
        Drawable drawable = getDrawableResource(this, iconName);
        if (drawable != null) {
            topImg.setImageDrawable(drawable);
        } else {
            topImg.setImageResource(R.drawable.vip_christmas_top_en);
        }

        // Fills the cards from stored prices right away; the posts below run only when a price is
        // still empty.
        refreshPriceViews();

        // Only an empty year price posts PricesRefreshTask; an empty month or year origin price
        // alone posts nothing here, though refreshPriceViews still shows the loading views for
        // them.
        if (TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            App.instance.handler.post(new PricesRefreshTask(this));
        }
        // Only getAllPrice is tested here, not the all origin price, and DelayedPriceRefreshTask
        // is posted 2000 ms later instead of at once.
        if (TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            App.instance.handler.postDelayed(new DelayedPriceRefreshTask(this), 2000L);
        }
    }

    /**
     * Looks a drawable up by name with Resources.getIdentifier in the app's own package; a null or
     * empty name, or a name with no match (identifier 0), returns null so the caller can fall back
     * to a fixed image.
     */
    public static Drawable getDrawableResource(Context context, String resourceName) {
        if (!TextUtils.isEmpty(resourceName)) {
            Resources resources = context.getResources();
            int resId = resources.getIdentifier(resourceName, "drawable", context.getPackageName());
            if (resId != 0) {
                return resources.getDrawable(resId);
            }
        }
        return null;
    }

    /**
     * Resets every card in both sets to dimmed, base background and normal text, then raises the
     * pair that matches viewId. A tap on either set lights both, so vip_month2 also lights
     * vipMonthLayout1. An id outside the six card ids leaves every card dimmed and
     * selectedPlanIndex unchanged. If any of the three price views is still null, nothing changes
     * at all.
     */
    public final void highlightPlan(int viewId) {
        if (vipMonthPrice1 != null && vipYearRealPrice1 != null && vipAllPrice1 != null) {
            // Paints of the plan labels, used to toggle bold text
            android.graphics.Paint p1 = this.vipMonthCount1.getPaint();
            android.graphics.Paint p2 = this.vipMonthTitle1.getPaint();
            android.graphics.Paint p3 = this.vipYearCount1.getPaint();
            android.graphics.Paint p4 = this.vipYearTitle1.getPaint();
            android.graphics.Paint p5 = this.vipAllTitle1.getPaint();
            android.graphics.Paint p6 = this.vipMonthCount2.getPaint();
            android.graphics.Paint p7 = this.vipMonthTitle2.getPaint();
            android.graphics.Paint p8 = this.vipYearCount2.getPaint();
            android.graphics.Paint p9 = this.vipYearTitle2.getPaint();
            android.graphics.Paint p10 = this.vipAllTitle2.getPaint();
            
            // Reset bold
            p1.setFakeBoldText(false);
            p2.setFakeBoldText(false);
            p3.setFakeBoldText(false);
            p4.setFakeBoldText(false);
            p5.setFakeBoldText(false);
            p6.setFakeBoldText(false);
            p7.setFakeBoldText(false);
            p8.setFakeBoldText(false);
            p9.setFakeBoldText(false);
            p10.setFakeBoldText(false);
            
            // Dim all layouts
            this.vipMonthLayout1.setAlpha(0.6f);
            this.vipMonthLayout2.setAlpha(0.6f);
            this.vipYearLayout1.setAlpha(0.6f);
            this.vipYearLayout2.setAlpha(0.6f);
            this.vipAllLayout1.setAlpha(0.6f);
            this.vipAllLayout2.setAlpha(0.6f);
            
            // Set base background
            this.vipMonthLayout1.setBackgroundResource(R.drawable.shape_vip_item_bg);
            this.vipMonthLayout2.setBackgroundResource(R.drawable.shape_vip_item_bg);
            this.vipYearLayout1.setBackgroundResource(R.drawable.shape_vip_item_bg);
            this.vipYearLayout2.setBackgroundResource(R.drawable.shape_vip_item_bg);
            this.vipAllLayout1.setBackgroundResource(R.drawable.shape_vip_item_bg);
            this.vipAllLayout2.setBackgroundResource(R.drawable.shape_vip_item_bg);
            
            if (viewId == R.id.vip_month1 || viewId == R.id.vip_month2) {
                this.vipMonthLayout1.setAlpha(1.0f);
                this.vipMonthLayout2.setAlpha(1.0f);
                this.vipMonthLayout1.setBackgroundResource(R.drawable.shape_vip_item_bold_bg_v2);
                this.vipMonthLayout2.setBackgroundResource(R.drawable.shape_vip_item_bold_bg_v2);
                p1.setFakeBoldText(true);
                p2.setFakeBoldText(true);
                p6.setFakeBoldText(true);
                p7.setFakeBoldText(true);
                this.selectedPlanIndex = 0;
            } else if (viewId == R.id.vip_year1 || viewId == R.id.vip_year2) {
                this.vipYearLayout1.setAlpha(1.0f);
                this.vipYearLayout2.setAlpha(1.0f);
                this.vipYearLayout1.setBackgroundResource(R.drawable.shape_vip_item_bold_bg_v2);
                this.vipYearLayout2.setBackgroundResource(R.drawable.shape_vip_item_bold_bg_v2);
                p3.setFakeBoldText(true);
                p4.setFakeBoldText(true);
                p8.setFakeBoldText(true);
                p9.setFakeBoldText(true);
                this.selectedPlanIndex = 6;
            } else if (viewId == R.id.vip_all1 || viewId == R.id.vip_all2) {
                this.vipAllLayout1.setAlpha(1.0f);
                this.vipAllLayout2.setAlpha(1.0f);
                this.vipAllLayout1.setBackgroundResource(R.drawable.shape_vip_item_bold_bg_v2);
                this.vipAllLayout2.setBackgroundResource(R.drawable.shape_vip_item_bold_bg_v2);
                // The all cards have no count view, so only their two titles turn bold, against
                // four labels for month or year.
                p5.setFakeBoldText(true);
                p10.setFakeBoldText(true);
                this.selectedPlanIndex = 7;
            }
            
            // Invalidate all text views
            this.vipMonthCount1.postInvalidate();
            this.vipMonthCount1.postInvalidate();
            this.vipMonthTitle1.postInvalidate();
            this.vipYearCount1.postInvalidate();
            this.vipYearTitle1.postInvalidate();
            this.vipAllTitle1.postInvalidate();
            this.vipMonthCount2.postInvalidate();
            this.vipMonthTitle2.postInvalidate();
            this.vipYearCount2.postInvalidate();
            this.vipYearTitle2.postInvalidate();
            this.vipAllTitle2.postInvalidate();
        }
    }

    /**
     * Handles month and year together and the all plan separately, so one group can show prices
     * while the other still shows its loading views. Cards are disabled while their prices are
     * empty, and a disabled view fires no click, so highlightPlan cannot be reached from those
     * cards until prices arrive. It touches views, so it must run on the UI thread after initView;
     * onEvent posts it with runOnUiThread.
     */
    public final void refreshPriceViews() {
        // Any one of the three empty values puts both month and year cards in both sets back into
        // loading, even when the other two values are set.
        if (TextUtils.isEmpty(App.instance.prefs.getMonthlyPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearOriginPrice()) || TextUtils.isEmpty(App.instance.prefs.getYearPrice())) {
            this.vipMonthLoading1.setVisibility(View.VISIBLE);
            this.vipYearLoading1.setVisibility(View.VISIBLE);
            this.vipMonthPrice1.setVisibility(View.INVISIBLE);
            this.vipYearRealPrice1.setVisibility(View.INVISIBLE);
            this.vipMonthLayout1.setEnabled(false);
            this.vipYearLayout1.setEnabled(false);
            
            this.vipMonthLoading2.setVisibility(View.VISIBLE);
            this.vipYearLoading2.setVisibility(View.VISIBLE);
            this.vipMonthPrice2.setVisibility(View.INVISIBLE);
            this.vipYearRealPrice2.setVisibility(View.INVISIBLE);
            this.vipMonthLayout2.setEnabled(false);
            this.vipYearLayout2.setEnabled(false);
        } else {
            this.vipMonthLoading1.setVisibility(View.GONE);
            this.vipYearLoading1.setVisibility(View.GONE);
            this.vipMonthPrice1.setVisibility(View.VISIBLE);
            this.vipYearRealPrice1.setVisibility(View.VISIBLE);
            this.vipMonthLayout1.setEnabled(true);
            this.vipYearLayout1.setEnabled(true);
            
            this.vipMonthLoading2.setVisibility(View.GONE);
            this.vipYearLoading2.setVisibility(View.GONE);
            this.vipMonthPrice2.setVisibility(View.VISIBLE);
            this.vipYearRealPrice2.setVisibility(View.VISIBLE);
            this.vipMonthLayout2.setEnabled(true);
            this.vipYearLayout2.setEnabled(true);
            
            String vipMonthText = App.instance.prefs.getMonthlyPrice();
            String yearOriginal = App.instance.prefs.getYearOriginPrice();
            String yearReal = App.instance.prefs.getYearPrice();
            
            this.vipYear12Loading1.setVisibility(View.GONE);
            this.vipYear12Loading2.setVisibility(View.GONE);
            
            this.vipMonthPrice1.setText((CharSequence)vipMonthText);
            this.vipYearRealPrice1.setText((CharSequence)yearReal);
            this.vipMonthPrice2.setText((CharSequence)vipMonthText);
            this.vipYearRealPrice2.setText((CharSequence)yearReal);
            
            // The big year price shows yearReal, while the unit views show yearOriginal with the
            // paint flags set just below.
            this.vipYearUnit1.setText((CharSequence)yearOriginal);
            this.vipYearUnit2.setText((CharSequence)yearOriginal);
            this.vipYearUnit1.getPaint().setFlags(17);
            this.vipYearUnit2.getPaint().setFlags(17);
            
            // A default plan is picked only when nothing is selected yet and App.instance.isVip() is false. A
            // later price refresh therefore never overrides a plan the user tapped, and a user who
            // already bought gets no selection.
            if (!App.instance.isVip() && this.selectedPlanIndex == -1) {
                // vip_year1 lights both year cards and sets selectedPlanIndex to 6.
                this.highlightPlan(R.id.vip_year1);
            }
        }

        // The all plan needs both its origin price and its price; if either is empty, both all
        // cards stay disabled and show their loading views.
        if (TextUtils.isEmpty(App.instance.prefs.getAllOriginPrice()) || TextUtils.isEmpty(App.instance.prefs.getAllPrice())) {
            this.vipAllLoading1.setVisibility(View.VISIBLE);
            this.vipAllPrice1.setVisibility(View.INVISIBLE);
            this.vipAllLayout1.setEnabled(false);
            
            this.vipAllLoading2.setVisibility(View.VISIBLE);
            this.vipAllPrice2.setVisibility(View.INVISIBLE);
            this.vipAllLayout2.setEnabled(false);
        } else {
            this.vipAllLoading1.setVisibility(View.GONE);
            this.vipAllPrice1.setVisibility(View.VISIBLE);
            this.vipAllLayout1.setEnabled(true);
            
            this.vipAllLoading2.setVisibility(View.GONE);
            this.vipAllPrice2.setVisibility(View.VISIBLE);
            this.vipAllLayout2.setEnabled(true);
            
            String allOriginal = App.instance.prefs.getAllOriginPrice();
            String allPrice = App.instance.prefs.getAllPrice();
            this.vipAllPrice1.setText((CharSequence)allPrice);
            this.vipAllPrice2.setText((CharSequence)allPrice);
            
            this.vipAllUnit1.setText((CharSequence)allOriginal);
            this.vipAllUnit2.setText((CharSequence)allOriginal);
            this.vipAllUnit1.getPaint().setFlags(17);
            this.vipAllUnit2.getPaint().setFlags(17);
        }
        
        // The button state is set on every call, whatever the prices are, so a user for whom
        // isVip() is true sees the already-bought text and a disabled button even while prices
        // load.
        if (App.instance.isVip()) {
            this.vipBtnText.setText(R.string.vip_btn_alreadybuy);
            this.vipButton.setEnabled(false);
        } else {
            this.vipBtnText.setText(R.string.vip_continue);
            this.vipButton.setEnabled(true);
        }
    }

    @Override
    public void onBackClicked(View view) {
        // Closing through the toolbar passes "vip_close" before finishing, while the system back
        // path below passes it after super.onBackPressed.
        Analytics.a().e("vip_close");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.a().e("vip_close");
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        switch (viewId) {
            case R.id.vip_btn:
                // With no selection (-1) or no manager, nothing is started, but the "vip_continue"
                // calls below still run on every tap.
                if (billingManager != null && selectedPlanIndex != -1) {
                    billingManager.startPurchase(selectedPlanIndex, sourceTag, fromCode, channelCode, infoExtra);
                }

                Analytics analytics = Analytics.b("vip_continue");
                Analytics.c(new StringBuilder("vip_continue"), channelCode, analytics);

                break;

            case R.id.vip_month1:
            case R.id.vip_month2:
            case R.id.vip_year1:
            case R.id.vip_year2:
            case R.id.vip_all1:
            case R.id.vip_all2:
                highlightPlan(viewId);

                break;

            case R.id.vip_template:
            case R.id.vip_custom:
            case R.id.vip_inv_est:
            case R.id.vip_client:
            case R.id.vip_items:
            case R.id.vip_sign:
            case R.id.vip_pay:
            case R.id.vip_business:
            case R.id.vip_tax:

                // Every tile id reaching this inner switch has its own case, so type ends between
                // 1 and 9 and 0 stays only for ids outside the list; for example vip_tax gives 6,
                // vip_business 7 and vip_pay 9.
                int type = 0;

                switch (view.getId()) {
                    case R.id.vip_template:
                        type = 1;

                        break;
                    case R.id.vip_custom:
                        type = 2;

                        break;
                    case R.id.vip_inv_est:
                        type = 3;

                        break;
                    case R.id.vip_client:
                        type = 4;

                        break;
                    case R.id.vip_items:
                        type = 5;

                        break;
                    case R.id.vip_tax:
                        type = 6;

                        break;
                    case R.id.vip_business:
                        type = 7;

                        break;
                    case R.id.vip_sign:
                        type = 8;
                        break;
                    case R.id.vip_pay:
                        type = 9;
                        break;
                    default:
                        break;
                }

                // The second screen gets fromCode as "from", channelCode (not infoExtra) as
                // "info", and the tile's type number.
                Intent intent = new Intent(this, VipBillingActivity8Second.class);
                intent.putExtra("from", fromCode);
                intent.putExtra("info", channelCode);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The manager's client is disconnected each time the activity is destroyed, including when
        // the null check fails for nothing else.
        if (billingManager != null) {
            billingManager.disconnectClient();
        }

        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            // Clean-up runs after super.onDestroy. The listeners are always removed, while the
            // animation is cancelled only when it is running.
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Codes 102 and 103 both refresh the prices, and any other code is ignored; runOnUiThread
        // keeps the view updates on the UI thread whichever thread delivers the event.
        switch (event.a) {
            case 102:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshPriceViews();
                    }
                });
                break;
            case 103:
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshPriceViews();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public void onRightClicked(View view) {
        // The toast and "adfree_restore" come on every tap, but only a tap more than 4000 ms after
        // the last accepted one starts the connect work. For example, taps at 10000 ms and 13000
        // ms both show the toast, the second posts nothing, and lastRestoreTime stays 10000.
        if (!isFinishing()) {
            Toast.makeText(this, R.string.vip_restore, Toast.LENGTH_SHORT).show();
            Analytics.a().e("adfree_restore");
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastRestoreTime > 4000L) {
                lastRestoreTime = currentTimeMillis;
                // connectClient is posted at once and reconnectClient 2000 ms later; each runnable
                // checks the manager and the network when it runs, not when it is posted.
                App.instance.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (VipBillingActivity8Christmas.this.billingManager != null) {
                            if (CommonUtils.isNetworkAvailable()) {
                                VipBillingActivity8Christmas.this.billingManager.connectClient();
                            } else {
                                // With no network, no connection is tried and
                                // "adfree_request_fail" is passed with reason "none_network"
                                // instead; the delayed runnable repeats the same check on its own.
                                Analytics.a().f("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                });
                App.instance.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (VipBillingActivity8Christmas.this.billingManager != null) {
                            if (CommonUtils.isNetworkAvailable()) {
                                VipBillingActivity8Christmas.this.billingManager.reconnectClient();
                            } else {
                                Analytics.a().f("adfree_request_fail", "reason", "none_network");
                            }
                        }
                    }
                }, 2000L);
            }
        }
    }
}
