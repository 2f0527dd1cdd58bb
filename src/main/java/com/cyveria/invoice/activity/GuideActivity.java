package com.cyveria.invoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import app.invoice.ui.TemplatePagerAdapter2;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.google.android.material.sidesheet.g_2;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * First-run template guide: a pager of the templates plus a trailing "more" page. The chosen
 * template goes to the primary business, then the business-info guide opens.
 */
public class GuideActivity extends BaseActivity {
    public static final int REQUEST_CODE = 18;

    public View guideView;
    public View previewContainer;
    public View previewOverlay;
    public View selectButton;
    public View vipBadge;
    public ArrayList templateIds;
    public HashMap templateStyles;
    /**
     * The select button applies whatever id this holds at the moment of the tap.
     */
    public int selectedTemplateId = 10005;
    public boolean showVipBadge;
    public int lastPage;
    public Timer timer;

    public static void logGuideEvent(String name) {
        Analytics.getInstance().logEvent(name);
    }

    @Override
    public int getResID() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView(View view) {
        logGuideEvent("main_wel_temp_select_show");
        templateIds = CommonUtils.getTemplateIds();
        templateStyles = InvoiceExporter.getInstance().templateStyles;
        showVipBadge = !App.instance.isProUser();
        ViewPager pager = findViewById(R.id.guide_template_pager);
        guideView = pager;
        previewContainer = findViewById(R.id.guide_preview_container);
        previewOverlay = findViewById(R.id.guide_preview_overlay);
        selectButton = findViewById(R.id.guide_select);
        vipBadge = findViewById(R.id.guide_vip);
        TemplatePagerAdapter2 adapter = new TemplatePagerAdapter2();
        adapter.templates = templateIds;
        adapter.sideSheet = new g_2(this, templateIds.size());
        pager.setAdapter(adapter);
        // The listener gets the template count, which leaves out the trailing more page.
        GuidePageChangeListener listener = new GuidePageChangeListener(this, templateIds.size());
        pager.addOnPageChangeListener(listener);
        // ViewPager does not report its first page as selected, so page 0 is passed to the
        // listener by hand.
        listener.onPageSelected(0);
        selectButton.setOnClickListener(v -> selectTemplate(selectedTemplateId));
        findViewById(R.id.guide_skip).setOnClickListener(new GuideClickListener(this, 0));
        findViewById(R.id.guide_close).setOnClickListener(new GuideClickListener(this, 1));
        // A swipe hint plays once if the user has not moved the pager within three seconds.
        timer = new Timer();
        timer.schedule(new GuideTimerTask(this), 3000L);
    }

    /** Applies the template to the primary business and goes on to the business-info guide, for its result. */
    public final void selectTemplate(int templateId) {
        Business business = InvoiceManager.getInstance().getPrimaryBusiness();
        business.setTemplateId(templateId);
        // The custom style config is reset with every template change, before the business is
        // saved.
        business.resetCustomStyleConfig();
        InvoiceManager.getInstance().saveBusiness(business);
        Intent intent = new Intent(this, GuideInputBusinessInfoActivity.class);
        intent.putExtra("from", "guide");
        // Request 2 is handled in onActivityResult, which ends this guide whatever the result.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The full picker has already saved its template to the primary business.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            selectTemplate(InvoiceManager.getInstance().getPrimaryBusiness().getTemplateId());
        } else if (requestCode == 2) {
            // As from Settings and the drawer, the business filled in on RESULT_OK is stored; the guide ends either way.
            if (resultCode == Activity.RESULT_OK) {
                InvoiceManager.saveBusinessRecord(InvoiceManager.getInstance().getPrimaryBusiness(), true);
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so that the hint task cannot fire after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
