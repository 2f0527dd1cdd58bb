/*
 * Lets the user select invoices, estimates, quotes, clients or items, chosen by the EXTRA_TYPE
 * intent value. initView sets up the toolbar, status-bar spacer, list, per-type empty state,
 * select-all and delete controls and, for document types only, status filter tags, then submits an
 * async load. One of four adapter fields is read by the two count helpers in a fixed order.
 * updateSelectionUi combines both counts to refresh the title, select-all checkbox and delete
 * button.
 */
package com.cyveria.invoice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ClientListAdapter;
import app.invoice.ui.EstimateListAdapter;
import app.invoice.ui.InvoiceListAdapter;
import app.invoice.ui.StatusFilterAdapter;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.EstimateListItem;
import com.cyveria.invoice.model.InvoiceListItem;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class MultiSelectActivity extends BaseActivity {

    public ToolbarView toolbar;
    public RecyclerView selectionRecycler;
    public EmptyLayout emptyLayout;
    public View deleteContainer;
    public CheckBox selectAllCheckbox;
    public TextView selectAllText;

    /**
     * Holds one of the TYPE_ constants. A value outside them gets the invoice empty state and no
     * filter tags.
     */
    public int type;
    public long itemId;

    /**
     * Both count helpers check these in the order invoiceAdapter, estimateAdapter, itemAdapter,
     * clientAdapter and use the first non-null one, so a later adapter is ignored while an earlier
     * one is set.
     */
    public InvoiceListAdapter invoiceAdapter;
    public EstimateListAdapter estimateAdapter;
    public ClientListAdapter itemAdapter;
    public com.google.android.material.internal.j_2 clientAdapter;
    /**
     * Raised by one before each async load, so every request gets an id no earlier request had.
     */
    public int tagSelectionCounter;
    public boolean selectAllFlag;
    public int extraCount;

    public static final String EXTRA_TYPE = "multi_select_type";
    public static final String EXTRA_ITEM_ID = "multi_select_item_id";

    public static final int TYPE_INVOICE = 0;
    public static final int TYPE_ESTIMATE = 1;
    public static final int TYPE_QUOTE = 2;
    public static final int TYPE_CLIENT = 3;
    public static final int TYPE_ITEM = 4;

    @Override
    public int getResID() {
        return R.layout.activity_multi_select;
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
    public void initView(View rootView) {
        // A missing extra means TYPE_INVOICE and item id 0.
        type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_INVOICE);
        itemId = getIntent().getLongExtra(EXTRA_ITEM_ID, 0);

        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarTitleSizeSp(20);
        toolbar.setToolbarTitleFont(R.font.roboto_m);
        toolbar.setToolbarBackShow(true);
        toolbar.setToolbarBackEnable(true);
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        // All three right-hand buttons are hidden. The title later shows the selection count set
        // by updateSelectionUi.
        toolbar.setToolbarRightBtn0Show(false);
        toolbar.setToolbarRightBtn1Show(false);
        toolbar.setToolbarRightBtn2Show(false);
        toolbar.setOnToolbarClickListener(new MultiSelectToolbarListener(this));

        // The spacer takes the status-bar height so the content below starts under the status bar.
        View statusbarHolder = rootView.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams spaceParams = statusbarHolder.getLayoutParams();
        spaceParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(spaceParams);

        selectionRecycler = rootView.findViewById(R.id.selection_recycler);
        selectionRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With no item animator, rows rebound after a selection change update without the default
        // change animation.
        selectionRecycler.setItemAnimator(null);

        emptyLayout = rootView.findViewById(R.id.empty_layout);

        // Icon and text depend on type and night mode. Estimates and quotes share icons but differ
        // in text, and any unlisted type takes the invoice pair.
        int emptyIcon;
        int emptyDesc;
        if (type == TYPE_ESTIMATE) {
            if (CommonUtils.isNightMode(this)) {
                emptyIcon = R.drawable.ic_empty_estimate_night;
            } else {
                emptyIcon = R.drawable.ic_empty_estimate;
            }
            emptyDesc = R.string.empty_no_estimates;
        } else if (type == TYPE_QUOTE) {
            if (CommonUtils.isNightMode(this)) {
                emptyIcon = R.drawable.ic_empty_estimate_night;
            } else {
                emptyIcon = R.drawable.ic_empty_estimate;
            }
            emptyDesc = R.string.empty_no_quotes;
        } else if (type == TYPE_CLIENT) {
            if (CommonUtils.isNightMode(this)) {
                emptyIcon = R.drawable.ic_empty_client_night;
            } else {
                emptyIcon = R.drawable.ic_empty_client;
            }
            emptyDesc = R.string.empty_no_clients;
        } else if (type == TYPE_ITEM) {
            if (CommonUtils.isNightMode(this)) {
                emptyIcon = R.drawable.ic_empty_items_night;
            } else {
                emptyIcon = R.drawable.ic_empty_items;
            }
            emptyDesc = R.string.empty_no_items;
        } else {
            if (CommonUtils.isNightMode(this)) {
                emptyIcon = R.drawable.ic_empty_invoice_night;
            } else {
                emptyIcon = R.drawable.ic_empty_invoice;
            }
            emptyDesc = R.string.empty_no_invoices;
        }
        emptyLayout.setEmptyDescId(emptyDesc);
        emptyLayout.setEmptyIconId(emptyIcon);

        deleteContainer = rootView.findViewById(R.id.multi_select_delete_container);
        selectAllCheckbox = rootView.findViewById(R.id.multi_select_all_checkbox);
        selectAllText = rootView.findViewById(R.id.multi_select_all);
        // Index 0 marks the select-all row and index 1 the delete container for the shared
        // listener class.
        rootView.findViewById(R.id.multi_select_all_layout).setOnClickListener(new MultiSelectClickListener(this, 0));
        deleteContainer.setOnClickListener(new MultiSelectClickListener(this, 1));

        RecyclerView tagRecycler = rootView.findViewById(R.id.tag_recycler);

        // Status filter tags exist only for invoices, estimates and quotes
        if (type == TYPE_INVOICE || type == TYPE_ESTIMATE || type == TYPE_QUOTE) {
            ArrayList<Object> tags = new ArrayList<>();
            tags.add(getString(R.string.all_global));
            tags.add(getString(R.string.all_global));
            // Invoices get unpaid, partially paid, overdue and paid tags. Estimates and quotes
            // share pending, approved, overdue and cancelled.
            if (type == TYPE_INVOICE) {
                tags.add(getString(R.string.invoice_status_unpaid));
                tags.add(getString(R.string.invoice_status_partially_paid));
                tags.add(getString(R.string.status_overdue));
                tags.add(getString(R.string.invoice_status_paid));
            } else {
                tags.add(getString(R.string.estimate_status_pending));
                tags.add(getString(R.string.estimate_status_approved));
                tags.add(getString(R.string.status_overdue));
                tags.add(getString(R.string.cancelled));
            }
            // Tag taps reach this activity through a MultiSelectCallback wrapping it.
            StatusFilterAdapter filterAdapter = new StatusFilterAdapter(this, tags, new MultiSelectCallback(this));
            tagRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            tagRecycler.setAdapter(filterAdapter);
        } else {
            // With no tag row, the list's top margin is zeroed so it is not left below an empty
            // gap.
            tagRecycler.setVisibility(View.GONE);
            int recyclerMargin = 0;
            ((ViewGroup.MarginLayoutParams) selectionRecycler.getLayoutParams()).topMargin = recyclerMargin;
        }

        int requestId = ++tagSelectionCounter;
        // The fresh request id goes with the task so the load can be matched to this request.
        App.instance.executeAsync(new com.google.android.material.sidesheet.f(requestId, 1, this));
    }

    /**
     * Counts the rows that can be selected. For invoices and estimates only InvoiceItem or
     * EstimateItem entries count, so a list of 5 such items plus 2 other entries gives 5. Client
     * and item lists count every entry. The result is 0 when no adapter is set.
     */
    public final int getSelectableCount() {
        if (invoiceAdapter != null) {
            int count = 0;
            for (InvoiceListItem item : (ArrayList<InvoiceListItem>) invoiceAdapter.invoices) {
                if (item instanceof InvoiceListItem.InvoiceItem) {
                    count++;
                }
            }
            return count;
        }
        if (estimateAdapter != null) {
            int count = 0;
            for (EstimateListItem item : (ArrayList<EstimateListItem>) estimateAdapter.items) {
                if (item instanceof EstimateListItem.EstimateItem) {
                    count++;
                }
            }
            return count;
        }
        if (itemAdapter != null) {
            return itemAdapter.clients.size();
        }
        if (clientAdapter != null) {
            return clientAdapter.items.size();
        }
        return 0;
    }

    /**
     * Despite its name, returns how many entries are selected, read from each adapter's own
     * selection collection. It uses the same adapter order as getSelectableCount, so both describe
     * the same list.
     */
    public final int getAdapterItemCount() {
        if (invoiceAdapter != null) {
            return invoiceAdapter.selectedCreateTimes.size();
        }
        if (estimateAdapter != null) {
            return estimateAdapter.selectedDates.size();
        }
        if (itemAdapter != null) {
            return itemAdapter.selectedPositions.size();
        }
        if (clientAdapter != null) {
            return ((ArrayList) clientAdapter.selection).size();
        }
        return 0;
    }

    public final void applyRecyclerPadding() {
        float density = getResources().getDisplayMetrics().density;
        // Converts 15dp to pixels, rounding to nearest: density 2.75 gives 15 × 2.75 + 0.5 =
        // 41.75, cast to 41 px. Only left and right change, and top and bottom padding are kept.
        int padding = (int)(15 * density + 0.5f);
        selectionRecycler.setPadding(padding, selectionRecycler.getPaddingTop(),
                padding, selectionRecycler.getPaddingBottom());
    }

    public final void setEmptyState(boolean isEmpty) {
        emptyLayout.setEmptyStatus(isEmpty ? EmptyLayout.STATUS_EMPTY : EmptyLayout.STATUS_CONTENT);
    }

    /**
     * With 3 of 5 selected the checkbox is cleared, the text reads select all and delete is
     * enabled. With 5 of 5 the box is checked and the text offers unselect all. The total > 0
     * check stops an empty list, 0 of 0, from showing as all selected. Alpha stays 1.0 either way.
     */
    public final void updateSelectionUi() {
        int selected = getAdapterItemCount();
        int total = getSelectableCount();
        toolbar.setToolbarTitle(getString(R.string.selected_title_fmt, selected));
        boolean allSelected = total > 0 && total == selected;
        selectAllCheckbox.setChecked(allSelected);
        selectAllText.setText(allSelected ? R.string.unselect_all : R.string.select_all);
        boolean hasSelection = selected > 0;
        deleteContainer.setEnabled(hasSelection);
        deleteContainer.setAlpha(1.0f);
    }
}
