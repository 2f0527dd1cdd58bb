/*
 * Screen for picking a document template from tabbed pages, with one InputTemplateFragment for
 * each entry in TimeRangeLabels.templateTypes. initView reads the starting template id and the
 * "from" extra (input or guide), then builds the toolbar, tabs and pager. A tap in a fragment
 * arrives in onItemsClick, which stores the id and calls applyTemplateSelection. That method
 * either opens a paywall for a vip template when the user is not pro, or writes the id to the
 * primary business, resets its custom style, saves it and finishes with RESULT_OK. fromGuide and
 * fromInput change the toolbar look, the keys passed to createDocumentParams and, for the guide,
 * the back behaviour.
 */
package com.cyveria.invoice.activity.input;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.fragment.InputTemplateFragment;
import com.cyveria.invoice.model.Business;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.ToolbarView;

import app.constants.TimeRangeLabels;
import androidx.core.content.res.ResourcesCompat;
import app.invoice.ui.OnTemplateClickListener;
import app.invoice.ui.TemplatePagerAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public class InputTemplateActivity extends BaseDocumentChildActivity implements OnTemplateClickListener {
    public ToolbarView toolbar;
    /**
     * Starts at 10013, the same default initView uses when the intent has no "info" extra; each
     * tap in onItemsClick replaces it.
     */
    public int templateId = 10013;
    /**
     * Set only when the "from" extra equals "guide"; any other value, or no extra, leaves it
     * false.
     */
    public boolean fromGuide = false;
    /**
     * Set only when the "from" extra equals "input"; the two flags cannot both be true, because
     * the extra matches at most one of the strings.
     */
    public boolean fromInput = false;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Template id after initView has resolved it, kept so applyTemplateSelection can tell whether
     * the saved id differs from the one the screen opened with.
     */
    public int initialTemplateId;
    /**
     * An "info" extra of 0 means the primary business's current template is used.
     */
    public static final int NO_TEMPLATE = 0;

    @Override
    public int getResID() {
        return R.layout.activity_template;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public void handleBackPressed() {
        // Backing out of the guide still writes template 10005 to the primary business, resets its
        // custom style, saves it and returns RESULT_OK, so the caller gets a result even without a
        // pick.
        if (fromGuide) {
            Business business = InvoiceManager.getInstance().getPrimaryBusiness();
            business.setTemplateId(10005);
            business.resetCustomStyleConfig();
            InvoiceManager.saveBusiness(business);
            setResult(Activity.RESULT_OK);
            createDocumentParams().c("main_temp_list_back");
        }
        if (fromInput) {
            createDocumentParams().c("invoice_template_select_backkey");
        }
        super.handleBackPressed();
    }

    @Override
    public void initView(View view) {
        if (getIntent() != null) {
            // Without an "info" extra the id stays 10013; the NO_TEMPLATE check below only fires
            // for an explicit 0.
            templateId = getIntent().getIntExtra("info", 10013);
            String from = getIntent().getStringExtra("from");
            if (from != null && !from.isEmpty()) {
                if (from.equals("input")) {
                    fromInput = true;
                }
                if (from.equals("guide")) {
                    fromGuide = true;
                }
            }
        }

        if (templateId == NO_TEMPLATE) {
            // Fall back to the business's current template.
            templateId = InvoiceManager.getInstance().getPrimaryBusiness().getTemplateId();
        }
        initialTemplateId = templateId;

        toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitle(R.string.guide_title);
        toolbar.setToolbarTitleFont(R.font.roboto_m);
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new InputTemplateToolbarListener(this));
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.global_save));
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp));
        toolbar.setToolbarRightBtnFont(R.font.roboto_m);

        // For the guide, the left icon is set a second time, after the default back icon, this
        // time to the close icon.
        if (fromGuide) {
            toolbar.setToolbarLeftResources(R.drawable.nav_icon_close);
        }

        if (fromInput) {
            createDocumentParams().c("invoice_template_select_show");
        }
        if (fromGuide) {
            createDocumentParams().c("main_temp_list_show");
        }

        // In the guide the Save text starts in the disabled colour; onItemsClick switches it to
        // colorAccent after the first pick.
        if (fromGuide) {
            toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.action_text_disabled));
        } else {
            toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.colorAccent));
        }

        // The placeholder view takes the status bar's height so the layout starts below the status
        // bar.
        View statuband = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams lp = statuband.getLayoutParams();
        lp.height = CommonUtils.getStatusBarHeight(App.instance);
        statuband.setLayoutParams(lp);
        CommonUtils.setLightStatusBar(this, true);

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        TemplatePagerAdapter adapter = new TemplatePagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // Seven tab titles in a fixed order; the loop below reads this list by position in
        // TimeRangeLabels.templateTypes, so if that list holds more than seven entries, list.get
        // throws.
        List<String> list = new ArrayList<>();
        list.add(getResources().getString(R.string.template_type_recommend));
        list.add(getResources().getString(R.string.template_type_simple));
        list.add(getResources().getString(R.string.template_type_classic));
        list.add(getResources().getString(R.string.template_type_professional));
        list.add(getResources().getString(R.string.template_type_colorful));
        list.add(getResources().getString(R.string.template_type_geometric));
        list.add(getResources().getString(R.string.template_type_creative));

        for (int i = 0; i < TimeRangeLabels.templateTypes.size(); i++) {
            // Each fragment gets the starting templateId, both flags, its template type cast from
            // templateTypes, and this activity as the click listener.
            InputTemplateFragment fragment = new InputTemplateFragment(templateId, fromInput, fromGuide, (Integer) TimeRangeLabels.templateTypes.get(i), this);
            adapter.fragments.add(fragment);
            adapter.titles.add(list.get(i));
        }

        viewPager.setAdapter(adapter);
        // Passing false for autoRefresh means the tabs are built once from the adapter's titles.
        tabLayout.setupWithViewPager(viewPager, false);

        // Each tab gets a custom view inflated from template_tab_item that carries the tab's text;
        // the cast requires that layout's root to be a TextView.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View tabView = LayoutInflater.from(this).inflate(R.layout.template_tab_item, null);
                ((TextView) tabView).setText(tab.getText());
                tab.setCustomView(tabView);
            }
        }

        tabLayout.addOnTabSelectedListener(new InputTemplateTabListener(this));

        // The first tab gets the bold font and primary text colour directly here; the instanceof
        // check skips a missing or non-TextView custom view.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView instanceof TextView) {
                ((TextView) tabView).setTypeface(ResourcesCompat.getFont(InputTemplateActivity.this, R.font.roboto_b));
                ((TextView) tabView).setTextColor(getResources().getColor(R.color.design_text_primary_100));
            }
        }
    }

    @Override
    public void onItemsClick(View view, int leaveOverdue, int res) {
        // leaveOverdue carries the tapped template id; the Save text turns colorAccent, which
        // matters for the guide, where it started disabled.
        templateId = leaveOverdue;
        toolbar.setToolbarRightBtnTextColor(getResources().getColor(R.color.colorAccent));
        if (fromInput) {
            createDocumentParams().f("invoice_template_select_click", "key", templateId + "", false);
        }
        if (fromGuide) {
            createDocumentParams().f("main_temp_list_click", "key", templateId + "", false);
        }

        Business b = InvoiceManager.getInstance().getPrimaryBusiness();
        // Shows the template_not_logo message when the business has a non-empty logo and res is 1,
        // 3 or 7; the selection still goes ahead.
        if (b.getLogo() != null && !b.getLogo().isEmpty() && (res == 1 || res == 3 || res == 7)) {
            Toast.makeText(this, R.string.template_not_logo, Toast.LENGTH_SHORT).show();
        }
        applyTemplateSelection();
    }

    public final void applyTemplateSelection() {
        // Looks the style up by id in the exporter's templateStyles; for an unknown id nothing
        // happens and the activity stays open.
        TemplateStyle templateStyle = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(templateId);
        if (templateStyle != null) {
            // A vip template for a non-pro user opens the paywall with source 59 from the guide
            // and 20 otherwise, passing the id as text; nothing is saved.
            if (!App.instance.isProUser() && templateStyle.vip) {
                if (fromGuide) {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(this, 59, templateId + "");
                } else {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(this, 20, templateId + "");
                }
            } else {
                // The same save steps as the guide back path, but with the chosen id.
                Business business = InvoiceManager.getInstance().getPrimaryBusiness();
                business.setTemplateId(templateId);
                business.resetCustomStyleConfig();
                InvoiceManager.saveBusiness(business);
                setResult(Activity.RESULT_OK);
                finish();

                // These calls still run after finish, since finish only schedules the activity to
                // close.
                if (fromGuide) {
                    createDocumentParams().c("main_temp_list_save");
                }
                if (fromInput) {
                    createDocumentParams().f("invoice_template_select_save", "key", templateId + "", false);
                    // The real-save key is passed only when the id changed; for example, opening
                    // with 10013 and saving 10013 skips it.
                    if (initialTemplateId != templateId) {
                        createDocumentParams().c("invoice_template_select_real_save");
                    }
                }
            }
        }
    }
}
