/*
 * Activity offering three paid plans as clickable cards, with a banner carousel above them and a
 * toolbar whose back action logs "vip_close" and closes the screen. Plan prices are read from
 * App.instance.preferences. Any that are missing are fetched by runnables posted to the app
 * handler. updateViews redraws the cards from whatever prices are stored, and onEvent runs it
 * again for event ids 102 and 103. A card click maps to a position (0, 1 or 2) that
 * BillingManager.startPurchase receives along with fromSource. The billing client is disconnected
 * in onDestroy.
 */
package com.cyveria.invoice.billing;

import adapter.VipBannerAdapter;
import analytics.Analytics;
import event.EventMessage;
import app.common.core.billing.LoadPlanPricesRunnable;
import app.common.core.billing.LoadThirdPlanPriceRunnable;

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

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class VipBillingActivity6Second extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {


    public TextView nameText;
    public TextView phoneText;
    public TextView priceText;
    public CardView cardFirst;
    public CardView cardSecond;
    public CardView cardThird;
    public View infoPlaceholder;
    public View infoPlaceholderTwo;
    public View fundingHint;
    public BillingManager billingPresenter;
    /**
     * -1 means no card chosen yet; onClick sets it to 0, 1 or 2 before starting a purchase.
     */
    public int selectedPosition = -1;
    /**
     * Holds the "from" extra with infoType appended and is sent to analytics and to startPurchase.
     */
    public String fromSource = "";
    public int infoType = -1;

    @Override
    public int getStatusBarColor() {
        return R.color.a5;
    }

    @Override
    public boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.aq;
    }

    @Override
    public void initView(View v) {

        // Created first so that onClick and onDestroy, which both null-check it, find a presenter
        // once the view exists.
        billingPresenter = new BillingManager(this);

        nameText = v.findViewById(R.id.a0h);
        phoneText = v.findViewById(R.id.a1x);
        priceText = v.findViewById(R.id.z3);
        cardFirst = v.findViewById(R.id.a04);
        cardSecond = v.findViewById(R.id.a1h);
        cardThird = v.findViewById(R.id.yt);
        infoPlaceholder = v.findViewById(R.id.a0e);
        infoPlaceholderTwo = v.findViewById(R.id.a1u);
        fundingHint = v.findViewById(R.id.z0);

        fromSource = getIntent().getStringExtra("from");
        infoType = getIntent().getIntExtra("info", -1);
        // Java string concatenation: "home" with info 3 gives "home3", and a missing "from" extra
        // gives "null3".
        fromSource += infoType;

        Analytics.getInstance().logEventWithParam("vip_show6","key_vip_show",fromSource);

        cardFirst.setOnClickListener(this);
        cardSecond.setOnClickListener(this);
        cardThird.setOnClickListener(this);

        Banner banner = findViewById(R.id.bi);
        // infoType values 2 to 9 become the start position unchanged, while any other value,
        // including the default -1, leaves it at 1.
        int startPos = 1;
        switch (infoType) {
            case 2:
                startPos = 2;
                break;
            case 3:
                startPos = 3;
                break;
            case 4:
                startPos = 4;
                break;
            case 5:
                startPos = 5;
                break;
            case 6:
                startPos = 6;
                break;
            case 7:
                startPos = 7;
                break;
            case 8:
                startPos = 8;
                break;
            case 9:
                startPos = 9;
                break;
        }
        banner.setStartPosition(startPos);

        VipBannerAdapter adapter = new VipBannerAdapter(VipBannerBean.getVipBannerBean(this));
        banner.addBannerLifecycleObserver(this);
        banner.setIndicator(new CircleIndicator(this));
        banner.setBannerRound(20);
        banner.setAdapter(adapter);

        ToolbarView toolbarView = v.findViewById(R.id.xo);
        toolbarView.setToolbarLayoutBackGround(R.color.lt);
        toolbarView.setToolbarLeftResources(R.drawable.bs);
        toolbarView.setToolbarLeftBackground(R.drawable.e1);
        toolbarView.setOnToolbarClickListener(this);

        // Sizes the spacer view to the measured status bar height so the content starts below the
        // status bar.
        View statusBar = v.findViewById(R.id.w5);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        int statusBarHeight = CommonUtils.getStatusBarHeight(App.instance);
        layoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(layoutParams);
        // Runs before the price loads are posted, so cached prices show at once and missing ones
        // show placeholders.
        updateViews();

        // The first two prices are loaded together if either is empty, and the third is loaded
        // separately after 2 * 1000 ms.
        if (TextUtils.isEmpty(App.instance.preferences.getFirstPlanPrice()) || TextUtils.isEmpty(App.instance.preferences.getSecondPlanPrice())) {
            App.instance.getHandler().post(new LoadPlanPricesRunnable(this));
        }
        if (TextUtils.isEmpty(App.instance.preferences.getThirdPlanPrice())) {
            App.instance.getHandler().postDelayed(new LoadThirdPlanPriceRunnable(this), 2 * 1000);
        }
    }

    public final void updateViews() {
        // Both of the first two prices must be non-empty; otherwise both cards are disabled and
        // placeholders shown. INVISIBLE keeps the text views' layout space.
        if (!TextUtils.isEmpty(App.instance.preferences.getFirstPlanPrice()) && !TextUtils.isEmpty(App.instance.preferences.getSecondPlanPrice())) {
            infoPlaceholder.setVisibility(View.GONE);
            infoPlaceholderTwo.setVisibility(View.GONE);
            nameText.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            cardFirst.setEnabled(true);
            cardSecond.setEnabled(true);
            String name = App.instance.preferences.getFirstPlanPrice();
            String phone = App.instance.preferences.getSecondPlanPrice();
            nameText.setText(name);
            phoneText.setText(phone);
        } else {
            infoPlaceholder.setVisibility(View.VISIBLE);
            infoPlaceholderTwo.setVisibility(View.VISIBLE);
            nameText.setVisibility(View.INVISIBLE);
            phoneText.setVisibility(View.INVISIBLE);
            cardFirst.setEnabled(false);
            cardSecond.setEnabled(false);
        }
        if (TextUtils.isEmpty(App.instance.preferences.getThirdPlanPrice())) {
            fundingHint.setVisibility(View.VISIBLE);
            cardThird.setEnabled(false);
        } else {
            fundingHint.setVisibility(View.GONE);
            cardThird.setEnabled(true);
            String price = App.instance.preferences.getThirdPlanPrice();
            // Fills the price into the format string R.string.ki, so the third card shows more
            // than the bare price.
            String priceDes = App.instance.getResources().getString(R.string.ki, price);
            priceText.setText(priceDes);
        }
        // Checked last so that a VIP user has all three cards disabled, overriding whatever the
        // price checks enabled above.
        if (App.instance.isVip()) {
            cardFirst.setEnabled(false);
            cardSecond.setEnabled(false);
            cardThird.setEnabled(false);
        }
    }

    @Override
    public void onRightClicked(View view) {

    }

    @Override
    public void onBackClicked(View view) {
        Analytics.getInstance().logEvent("vip_close");
        finish();
    }

    /**
     * Like the toolbar back button, this logs "vip_close" and calls finish() directly instead of
     * super.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        Analytics.getInstance().logEvent("vip_close");
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Card ids map to positions: a04 to 0, a1h to 1 and yt to 2.
        if (id == R.id.yt || id == R.id.a04 || id == R.id.a1h) {
            if (v.getId() == R.id.a04) {
                selectedPosition = 0;
            } else if (v.getId() == R.id.a1h) {
                selectedPosition = 1;
            } else if (v.getId() == R.id.yt) {
                selectedPosition = 2;
            }
            if (billingPresenter != null && selectedPosition != -1) {
                billingPresenter.startPurchase(selectedPosition, fromSource, -1, "6", null);
            }
            // These events are logged on every card click, even when no purchase is started.
            Analytics.getInstance().logEvent("vip_continue");
            Analytics.getInstance().logEvent("vip_continue6");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingPresenter != null) {
            // Releases the billing connection that was opened by the presenter created in
            // initView.
            billingPresenter.disconnectClient();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        int type = event.id;
        // Both ids trigger the same redraw, which picks up any prices stored since the last draw.
        if (type == 102) {
            updateViews();
        } else if (type == 103) {
            updateViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
