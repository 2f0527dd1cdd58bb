/*
 * Shows one client's documents and totals: the name and id arrive as intent extras, a three-tab
 * strip switches the pager between invoice, estimate and quote pages, and a second strip filters
 * them by status. Page changes, filter changes, edit results and resumes all lead to
 * loadClientSummary, which numbers each request from requestCounter and hands the page index and
 * filterIndex to a background ClientSummaryLoader. initView must run first, since the other
 * methods read the views it binds, and it sets ready last so onResume reloads only after setup.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.w0_2;
import androidx.core.view.ViewCompat;
import androidx.work.impl.model.c_2;

import com.google.android.material.sidesheet.d_2;
import com.google.android.material.tabs.TabLayout;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.CommonActionPopupWindow;
import com.cyveria.invoice.view.NoScrollViewPager;
import com.cyveria.invoice.view.ToolbarView;

import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.InvoiceListAdapter;
import analytics.Analytics;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import app.listener.ListenerDispatcher;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public class ClientDetailActivity extends BaseActivity {

    /**
     * Intent keys read in initView; a missing name falls back to the generic client title and a
     * missing id to 0.
     */
    public static final String EXTRA_CLIENT_NAME = "client_name";
    public static final String EXTRA_CLIENT_ID = "client_id";

    /**
     * Request code matched in onActivityResult; any other code, or a result other than RESULT_OK,
     * is ignored.
     */
    private static final int REQ_EDIT_CLIENT = 5;

    public String clientName;
    /**
     * 0 means no id was passed, and showClientMenu then starts no background task.
     */
    public long clientId;
    /**
     * Null until set by onActivityResult or by code outside this class; showClientMenu shows no
     * popup while it is null.
     */
    public Client client;
    public ToolbarView toolbar;
    public TabLayout documentTabs;
    public TabLayout statusFilterTabs;
    public NoScrollViewPager pager;
    public TextView totalAmountView;
    public TextView unpaidAmountView;
    public TextView overdueAmountView;
    public InvoiceListAdapter invoiceAdapter;
    /**
     * Two estimate adapters are built with opposite flags, and each gets a listener carrying the
     * same flag.
     */
    public EstimateListAdapter listAdapter;
    public EstimateListAdapter selectionAdapter;
    /**
     * Position in the status filter strip; reset to 0, the All entry, whenever the document tab
     * changes, and passed to each summary load.
     */
    public int filterIndex;
    /**
     * Incremented before each load, so the first load gets 1 and every later one a larger id.
     */
    public int requestCounter;
    /**
     * False until initView finishes, so onResume does not load before the views and intent values
     * exist.
     */
    public boolean ready;
    public final c_2[] holders = new c_2[3];

    @Override
    public int getResID() {
        return R.layout.activity_client_detail;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public void initView(View view) {
        View statusbarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbarHolder.getLayoutParams();
        // Sizes the placeholder view to the status bar height so the content starts below the bar.
        params.height = CommonUtils.getStatusBarHeight(this);
        statusbarHolder.setLayoutParams(params);

        clientName = getIntent().getStringExtra(EXTRA_CLIENT_NAME);
        clientId = getIntent().getLongExtra(EXTRA_CLIENT_ID, 0L);

        toolbar = (ToolbarView) view.findViewById(R.id.toolbar);
        // A null, empty or whitespace-only name shows the generic client title instead.
        toolbar.setToolbarTitle(clientName == null || clientName.trim().isEmpty() ? getString(R.string.client) : clientName);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarTitleColor(ContextCompat.getColor(this, R.color.design_text_primary_100));
        toolbar.setToolbarLayoutBackColor(ContextCompat.getColor(this, R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setToolbarRightBtn0Show(true);
        toolbar.setToolbarRightBtn0Res(R.drawable.ic_more_black3);
        toolbar.setOnToolbarClickListener(new ClientDetailToolbarListener(this));
        toolbar.setOnToolbarRight0ClickListener(new ClientDetailRightClickListener(this));

        documentTabs = (TabLayout) view.findViewById(R.id.client_document_tabs);
        statusFilterTabs = (TabLayout) view.findViewById(R.id.client_status_filters);
        pager = (NoScrollViewPager) view.findViewById(R.id.client_document_pager);
        totalAmountView = (TextView) view.findViewById(R.id.client_total_amount);
        unpaidAmountView = (TextView) view.findViewById(R.id.client_unpaid_amount);
        overdueAmountView = (TextView) view.findViewById(R.id.client_overdue_amount);
        View createBtn = view.findViewById(R.id.client_detail_create);
        // The layout's bottom margin is read before the insets listener is attached and is handed
        // to it; requestApplyInsets then asks for insets at once, so the listener runs without
        // waiting for a later inset change.
        int bottomMargin = ((ViewGroup.MarginLayoutParams) createBtn.getLayoutParams()).bottomMargin;
        BottomMarginInsetsListener insetsListener = new BottomMarginInsetsListener(bottomMargin, 1);
        ViewCompat.setOnApplyWindowInsetsListener(createBtn, insetsListener);
        ViewCompat.requestApplyInsets(createBtn);
        createBtn.setOnClickListener(new d_2(5, this));

        invoiceAdapter = new InvoiceListAdapter();
        invoiceAdapter.listener = new ActivityCallbackHandler(1, this);
        listAdapter = new EstimateListAdapter(false);
        listAdapter.listener = new w0_2(1, this, false);
        selectionAdapter = new EstimateListAdapter(true);
        selectionAdapter.listener = new w0_2(1, this, true);
        pager.setAdapter(new ClientDetailPagerAdapter(this));
        // ViewPager keeps up to this many pages on each side of the current one alive, so
        // switching between the three tabs does not rebuild pages.
        pager.setOffscreenPageLimit(3);
        // The last tab is added without a divider; updateDocumentTabStyles later recomputes every
        // divider anyway.
        addDocumentTab(R.string.invoice, true);
        addDocumentTab(R.string.estimate, true);
        addDocumentTab(R.string.quote, false);
        // The listener is attached after the tabs are added, because TabLayout selects the first
        // tab added to an empty strip and would otherwise report that selection during setup.
        documentTabs.addOnTabSelectedListener(new InvoiceOptionsHost(this));
        updateDocumentTabStyles();
        // Starts on the invoice page, which also builds the invoice status filters and starts a
        // summary load.
        selectDocumentTab(0);
        loadClientSummary();
        ready = true;
        Analytics holder = Analytics.instance;
        Analytics.getInstance().logEvent("client_page_show");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_EDIT_CLIENT || resultCode != RESULT_OK) {
            return;
        }
        // The edited client is read from InvoiceManager's shared edit slot, not from the result
        // intent; an empty slot leaves everything unchanged.
        Client updatedClient = InvoiceManager.getInstance().getEditClient();
        if (updatedClient == null) {
            return;
        }
        InvoiceManager.saveClient(updatedClient);
        client = updatedClient;
        clientName = updatedClient.getName();
        // Unlike initView this checks only for null or empty, so a whitespace-only name is shown
        // as it is.
        toolbar.setToolbarTitle(TextUtils.isEmpty(clientName) ? getString(R.string.client) : clientName);
        loadClientSummary();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on each return to the screen so changes made elsewhere appear; before initView
        // has run the flag is false and nothing loads.
        if (ready) {
            loadClientSummary();
        }
    }

    public final void addDocumentTab(int titleRes, boolean divider) {
        // Inflated without attaching to the strip, since setCustomView and addTab place the view.
        View view = LayoutInflater.from(this).inflate(R.layout.item_india_mode_tab, documentTabs, false);
        TextView label = view.findViewById(R.id.india_mode_tab_label);
        label.setText(titleRes);
        View tabDivider = view.findViewById(R.id.india_mode_tab_divider);
        tabDivider.setVisibility(divider ? View.VISIBLE : View.GONE);
        documentTabs.addTab(documentTabs.newTab().setCustomView(view));
    }

    public final void loadClientSummary() {
        // With no usable name nothing is loaded and requestCounter stays unchanged, even when
        // clientId is set.
        if (clientName == null || clientName.trim().isEmpty()) {
            return;
        }
        int requestId = ++requestCounter;
        // Page 0 is used while the pager has not been bound.
        int index = pager == null ? 0 : pager.getCurrentItem();
        // The loader runs off the UI thread and receives the page, the filter and this request's
        // id.
        App.instance.executeAsync(new ClientSummaryLoader(this, index, filterIndex, requestId));
    }

    public final void selectDocumentTab(int index) {
        if (pager != null) {
            // Passing false jumps straight to the page without a scroll animation.
            pager.setCurrentItem(index, false);
        }
        filterIndex = 0;
        if (statusFilterTabs != null) {
            List<String> filters = new ArrayList<>();
            filters.add(getString(R.string.all_global));
            // Index 0 gets five filters: All, Overdue, Unpaid, Partially paid and Paid. Any other
            // index gets All, Pending, Approved, Overdue and Cancelled, so the same filter
            // position means a different status on each page.
            if (index == 0) {
                filters.add(getString(R.string.status_overdue));
                filters.add(getString(R.string.invoice_status_unpaid));
                filters.add(getString(R.string.invoice_status_partially_paid));
                filters.add(getString(R.string.invoice_status_paid));
            } else {
                filters.add(getString(R.string.estimate_status_pending));
                filters.add(getString(R.string.estimate_status_approved));
                filters.add(getString(R.string.status_overdue));
                filters.add(getString(R.string.cancelled));
            }
            // Old listeners are cleared before the tabs are removed, so the listener built for the
            // previous page index does not react to the rebuild.
            statusFilterTabs.clearOnTabSelectedListeners();
            statusFilterTabs.removeAllTabs();
            for (String filter : filters) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_client_status_filter_tab,
                        statusFilterTabs, false);
                TextView label = view.findViewById(R.id.client_status_filter_label);
                label.setText(filter);
                statusFilterTabs.addTab(statusFilterTabs.newTab().setCustomView(view));
            }
            // The new listener carries this page index, so its callbacks know which filter list
            // they belong to.
            statusFilterTabs.addOnTabSelectedListener(new ClientDetailTabListener(this, index));
            // Posted so it runs on a later pass of the UI thread, once the rebuilt strip is in
            // place.
            statusFilterTabs.post(new ClientDetailTask2(this, 1));
        }
        loadClientSummary();
    }

    public final void showClientMenu(View anchor) {
        // Without a loaded client no popup appears now: a nonzero clientId starts ClientDetailTask
        // in the background with the anchor, and an id of 0 does nothing.
        if (client == null) {
            if (clientId != 0L) {
                App.instance.executeAsync(new ClientDetailTask(this, anchor, 1));
            }
            return;
        }
        CommonActionPopupWindow popupWindow = new CommonActionPopupWindow(this);
        ArrayList<CommonActionPopupWindow.ActionItem> actions = new ArrayList<>();
        actions.add(new CommonActionPopupWindow.ActionItem(getString(R.string.edit_general),
                R.drawable.preview_ic_edit, new ClientDetailActionListener(this, 3)));
        actions.add(new CommonActionPopupWindow.ActionItem(getString(R.string.client_contact),
                R.drawable.ic_action_send_email, new ListenerDispatcher(3, this, anchor)));
        actions.add(new CommonActionPopupWindow.ActionItem(getString(R.string.global_delete),
                R.drawable.more_ic_del2, new ClientDetailActionListener(this, 0), true, true, false));
        popupWindow.show(anchor, actions);
    }

    public static void runIfNotExported(ClientDetailActivity activity, Invoice invoice, int requestCode,
            Runnable runnable) {
        // The paywall opens with the given request code when BillingManager reports that the
        // invoice's export count has reached the limit; otherwise runnable runs at once on the
        // calling thread.
        if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoice.getExportTimes())) {
            com.cyveria.invoice.billing.BillingManager.showPaywall(activity,
                requestCode, null);
        } else {
            runnable.run();
        }
    }

    public static int[] documentTypesFor(int filterIndex) {
        // Maps a status filter position to type codes: 2 and 4 give {1}, 3 gives {2}, 5 gives {3},
        // and 0, 1 or any other value gives all three. For example, filterIndex 3 returns {2}.
        switch (filterIndex) {
            case 2:
            case 4:
                return new int[]{1};
            case 3:
                return new int[]{2};
            case 5:
                return new int[]{3};
            default:
                return new int[]{1, 2, 3};
        }
    }

    public final void updateDocumentTabStyles() {
        int selected = documentTabs.getSelectedTabPosition();
        for (int i = 0; i < documentTabs.getTabCount(); i++) {
            TabLayout.Tab tab = documentTabs.getTabAt(i);
            View view = tab == null ? null : tab.getCustomView();
            TextView label = view == null ? null : view.findViewById(R.id.india_mode_tab_label);
            if (label != null) {
                label.setTextColor(ContextCompat.getColor(this,
                        tab.isSelected() ? R.color.design_text_primary_100 : R.color.design_text_primary_48));
                label.setTypeface(ResourcesCompat.getFont(this,
                        tab.isSelected() ? R.font.roboto_m : R.font.roboto_r));
            }
            View divider = view == null ? null : view.findViewById(R.id.india_mode_tab_divider);
            if (divider != null) {
                // A divider is hidden on the selected tab, on the tab just before it and on the
                // last tab. With three tabs and tab 0 selected, only tab 1 shows its divider; with
                // tab 1 selected, none do.
                boolean hide = i == selected || i + 1 == selected;
                divider.setVisibility(hide || i == documentTabs.getTabCount() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public final void updateStatusFilterStyles() {
        int selected = statusFilterTabs.getSelectedTabPosition();
        // When nothing is selected but tabs exist, the first tab (All) is styled as active,
        // matching filterIndex being reset to 0.
        if (selected < 0 && statusFilterTabs.getTabCount() > 0) {
            selected = 0;
        }
        for (int i = 0; i < statusFilterTabs.getTabCount(); i++) {
            TabLayout.Tab tab = statusFilterTabs.getTabAt(i);
            View view = tab == null ? null : tab.getCustomView();
            TextView label = view == null ? null : view.findViewById(R.id.client_status_filter_label);
            if (label != null) {
                boolean active = i == selected;
                label.setTextColor(ContextCompat.getColor(this,
                        active ? R.color.design_brand_primary_100 : R.color.design_text_primary_100));
                label.setTypeface(ResourcesCompat.getFont(this,
                        active ? R.font.roboto_s : R.font.roboto_r));
            }
        }
    }
}
