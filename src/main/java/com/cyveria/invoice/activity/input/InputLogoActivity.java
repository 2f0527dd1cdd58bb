/*
 * Shows the available logos in a selectable grid and guards leaving the screen when the choice has
 * changed. initView reads the starting logo key from the intent's "info" extra into both
 * initialLogo and selectedLogo. It then hands the list from TemplateHelper to a PickerAdapter with
 * that key preselected and sizes the grid to the screen. Back presses go through
 * handleBackPressed, which lets the base class close the screen only when allowBackPress finds the
 * two keys still equal; otherwise a save/discard dialog appears instead.
 */
package com.cyveria.invoice.activity.input;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.model.l_2;

import analytics.Analytics;
import app.callback.MultiCallback;
import event.EventMessage;
import app.invoice.ui.PickerAdapter;

import com.cyveria.invoice.App;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.activity.AcknowledgeListener;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.LogoData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.LogoSpanSizeLookup;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

public class InputLogoActivity extends BaseActivity implements View.OnClickListener {
    public LogoData logoData;
    public PickerAdapter logoAdapter;
    /**
     * Compared with initialLogo by allowBackPress; both stay null when the intent has no extra
     * containing "logo_".
     */
    public String selectedLogo;
    public String initialLogo;

    public boolean allowBackPress() {
        // TextUtils.equals treats two nulls as equal, so a screen opened without a logo and left
        // unchanged closes at once.
        if (TextUtils.equals(selectedLogo, initialLogo)) {
            return true;
        } else {
            DialogUtils.showTwoButtonDialog(InputLogoActivity.this, R.string.dialog_leave_save_new, R.string.global_save, R.string.discard,
                    new l_2(18, this), new AcknowledgeListener(7));
            // Returning false keeps the screen open; what happens next is left to the dialog's two
            // listeners.
            return false;
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
    }

    @Override
    public void handleBackPressed() {
        if (allowBackPress()) {
            super.handleBackPressed();
        }
        // Logged on every back press, including ones the dialog holds back.
        Analytics.getInstance().logEvent("invoice_from_logo_tem_backkey");
    }

    @Override
    public int getResID() {
        return R.layout.activity_logo;
    }

    @Override
    public void initView(View root) {
        if (getIntent() != null) {
            String logo = getIntent().getStringExtra("info");
            if (!TextUtils.isEmpty(logo) && logo.contains("logo_")) {
                // the five characters after "logo_" identify the logo
                int index = logo.indexOf("logo_");
                // For example "x/logo_ab123.png" gives index 2 and substring(7, 12), which is
                // "ab123"; substring needs at least five characters after "logo_" here.
                initialLogo = logo.substring(index + 5, index + 10);
                selectedLogo = initialLogo;
            }
        }
        Analytics.getInstance().logEvent("invoice_from_logo_tem_show");

        ToolbarView toolbar = (ToolbarView) findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.input_invoice_business_select_logo);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new LogoToolbarBackListener(this));
        toolbar.setOnToolbarClickListener(new LogoToolbarTrackingListener(this));

        RecyclerView mLogoRv = findViewById(R.id.logo_rv);

        List<LogoData> logoList = TemplateHelper.loadLogoList();
        logoAdapter = new PickerAdapter(0);
        logoAdapter.setList(logoList);
        // Preselects the starting logo, or passes null when the intent gave none.
        logoAdapter.setSelectKey(initialLogo);
        logoAdapter.setCallback(new MultiCallback(18, this));

        // Two columns by default; four only when the smallest screen width is at least 600dp and
        // the device is in landscape, so a narrower device in landscape still gets two.
        int span = 2;
        Configuration croOrientation = getResources().getConfiguration();
        if (croOrientation.smallestScreenWidthDp >= 600) {
            if (croOrientation.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                span = 4;
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, span);
        LogoSpanSizeLookup spanSizeLookup = new LogoSpanSizeLookup(logoList.size(), span);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        mLogoRv.setNestedScrollingEnabled(false);
        mLogoRv.setAdapter(logoAdapter);
        mLogoRv.setLayoutManager(gridLayoutManager);
        mLogoRv.setItemAnimator(null);

        CommonUtils.setStatusBarLightMode(InputLogoActivity.this, true);
        // The placeholder view at the top is given the real status bar height so the layout starts
        // below the light-mode status bar.
        View statusbarHolder = root.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(params);
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }
}
