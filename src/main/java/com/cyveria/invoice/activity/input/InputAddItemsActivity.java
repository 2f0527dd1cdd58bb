/*
 * Shows the user's saved items in a list, with a normal/search toolbar, a sort row, a count and an
 * add-new entry. initView reads the "from" extra, sets up the toolbar, adapter and RecyclerView,
 * marks the list as loading and schedules a first search with a null keyword. Searches are
 * debounced: each request reposts one shared runnable 250 ms later on the main handler. Creating
 * an item clears InvoiceManager's edit item and item, then opens InputItemsInfoActivity with
 * request code 7. An OK result saves the item InvoiceManager holds, increments its itemCount and
 * finishes this screen with RESULT_OK.
 */
package com.cyveria.invoice.activity.input;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.MultiListAdapter;
import holder.AppConfig;
import event.EventMessage;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public class InputAddItemsActivity extends BaseDocumentChildActivity implements View.OnClickListener {

    public ToolbarView toolbar;
    public ToolbarMode toolbarMode;
    public MultiListAdapter itemsAdapter;
    public RecyclerView itemsRecyclerView;
    public EmptyLayout emptyLayout;
    public TextView createdText;
    public TextView countText;
    public View sortLayout;
    public long createTime;
    /**
     * Holds the keyword for the next debounced search; scheduleSearch overwrites it, with null on
     * the first load from initView.
     */
    public String searchKeyword = "";
    public boolean fromInput = false;
    public View emptyGroupView;

    /**
     * Sort index loaded from user prefs in initView; getSortLabel shows 1 as oldest, 2 as A-Z, 3
     * as Z-A and any other value as newest.
     */
    public int sortType = 0;
    /**
     * Both runnables get this activity and a different int argument. scheduleSearch cancels and
     * reposts only searchRunnable, so at most one search is pending at a time.
     */
    public final InputAddItemsRunnable searchRunnable = new InputAddItemsRunnable(this, 0);
    public final InputAddItemsRunnable emptyStateRunnable = new InputAddItemsRunnable(this, 1);

    public static final int REQUEST_CODE_NONE = 0;

    @Override
    public int getResID() {
        return R.layout.activity_input_add_items;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public void handleBackPressed() {
        // The press goes to super only in TYPE_NORMAL, so in search mode it does not take the
        // default back handling. The analytics event below is still logged in either mode when
        // fromInput is set.
        if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            super.handleBackPressed();
        }
        if (fromInput) {
            createDocumentParams().logEvent("invoice_items_backkey");
        }
    }

    @Override
    public void initView(View view) {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            // fromInput is set only when the extra is exactly "input"; a missing or empty extra
            // leaves it false.
            if (from != null && !from.isEmpty() && from.equals("input")) {
                fromInput = true;
            }
        }
        if (fromInput) {
            createDocumentParams().logEventNow("invoice_items_show");
        }
        CommonUtils.setStatusBarStyle(this, true);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarEditTextColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarEditTextCursorDrawable(null);
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        // The toolbar must already be assigned, because setToolbarMode returns early while it is
        // null. emptyLayout is still null at this point, so the icon update inside setToolbarMode
        // is skipped.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        toolbar.setOnToolbarClickListener(new InputAddItemsToolbarListener(this));
        toolbar.setOnToolbarRight1ClickListener(new InputAddItemsSearchListener(this));
        toolbar.setOnToolbarEditTextListener(new ItemsSearchListener(this));

        View add_invoice_items_edit_view = findViewById(R.id.input_invoice_items_new);
        emptyGroupView = findViewById(R.id.input_invoice_items_new_group);
        itemsRecyclerView = findViewById(R.id.input_invoice_items_recyclerview);
        emptyLayout = findViewById(R.id.empty_layout);

        // Repeats the icon update now that emptyLayout exists, picking the non-search items icon.
        updateEmptyIcon(false);
        emptyLayout.setEmptyDescId(R.string.input_search_no_item_data);
        add_invoice_items_edit_view.setOnClickListener(this);
        // createTime of the primary business; it is read here but not used again in this class.
        createTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();

        MultiListAdapter adapter = new MultiListAdapter(5);
        adapter.items = new ArrayList<>();
        // Starts at -1, which is outside every row index, so no row begins selected.
        adapter.selectedPosition = -1;
        itemsAdapter = adapter;
        adapter.extraData = new InputAddItemsHolder(this);
        AppConfig appComponent = App.appComponent;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // With no item animator, refreshed results replace the rows without change animations.
        itemsRecyclerView.setNestedScrollingEnabled(false);
        itemsRecyclerView.setAdapter(itemsAdapter);
        itemsRecyclerView.setLayoutManager(layoutManager);
        itemsRecyclerView.setItemAnimator(null);
        // STATUS_LOADING is set before the first results load; setEmptyState shows the sort row
        // and count only for STATUS_CONTENT.
        setEmptyState(EmptyLayout.STATUS_LOADING);
        // The first search runs 250 ms after setup with a null keyword.
        scheduleSearch(null);

        // With zero items, the editor opens at once with request 7 over the still-loading list.
        // Its OK result then saves the new item and closes this screen too.
        if (InvoiceManager.getInstance().itemCount == 0) {
            InvoiceManager.getInstance().setEditItem(null);
            InvoiceManager.getInstance().setItem(null);
            Intent iToInfo = new Intent(this, InputItemsInfoActivity.class);
            if (fromInput) {
                iToInfo.putExtra("from", "input");
                createDocumentParams().logEventNow("invoice_items_create");
            }
            startActivityForResult(iToInfo, 7);
            createDocumentParams().logEvent("invoice_create_items_new_direct");
        }

        View statusbar = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusbar.getLayoutParams();
        // The placeholder view is sized to the system status bar height so the content starts
        // below it.
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusbar.setLayoutParams(params);

        sortLayout = view.findViewById(R.id.sort_layout);
        createdText = view.findViewById(R.id.created);
        countText = view.findViewById(R.id.count_text);
        sortType = App.instance.userPrefs.getSortType();
        List<String> sorts = new ArrayList<>();
        sorts.add(getString(R.string.sort_by_a_z));
        sorts.add(getString(R.string.sort_by_z_a));
        sorts.add(getString(R.string.sort_by_newest));
        sorts.add(getString(R.string.sort_by_oldest));
        createdText.setText(getSortLabel(sortType));
        // Passes the four sort labels, in the order A-Z, Z-A, newest, oldest, to a
        // SendClickListener built with 4 and this activity.
        sortLayout.setOnClickListener(new SendClickListener(4, this, sorts));
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 7 is the item editor. If it returns OK but InvoiceManager holds no item, nothing
        // is saved and the screen stays open.
        if (requestCode == 7) {
            if (resultCode == Activity.RESULT_OK) {
                Items items = InvoiceManager.getInstance().getItem();
                if (items != null) {
                    InvoiceManager.saveItems(items);
                    InvoiceManager.getInstance().itemCount = InvoiceManager.getInstance().itemCount + 1;
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        } else if (requestCode == 8) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.input_invoice_items_new) {
            // Users who are not pro get at most 5 items. With itemCount 4 the editor opens; with
            // itemCount 5 the paywall opens with code 11. The event after this is logged in both
            // cases.
            if (!App.instance.isProUser() && InvoiceManager.getInstance().itemCount >= 5) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(this, 11, null);
            } else {
                InvoiceManager.getInstance().setEditItem(null);
                InvoiceManager.getInstance().setItem(null);
                Intent iToInfo = new Intent(this, InputItemsInfoActivity.class);
                if (fromInput) {
                    iToInfo.putExtra("from", "input");
                    createDocumentParams().logEventNow("invoice_items_create");
                }
                startActivityForResult(iToInfo, 7);
            }
            createDocumentParams().logEvent("invoice_create_items_new");
        }
    }

    /**
     * A non-null empty list returns without a dialog. A null list or any selection goes to the
     * confirm dialog, whose action gets code 14, this activity and the list.
     */
    public void delete(List<Items> choiceList) {
        if (choiceList != null && choiceList.size() == 0) {
            return;
        }
        DialogUtils.showConfirmDialog(this, R.string.delete_items_title, R.string.global_delete,
                new androidx.work.impl.model.u_2(14, this, choiceList));
    }

    /**
     * Sort row and count are shown only for STATUS_CONTENT; every other status hides them. Each view
     * is null-checked because this can run before initView finds them.
     */
    public final void setEmptyState(int emptyStatus) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(emptyStatus);
        }
        if (sortLayout != null) {
            sortLayout.setVisibility(emptyStatus == EmptyLayout.STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
        if (countText != null) {
            countText.setVisibility(emptyStatus == EmptyLayout.STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
    }

    public final String getSortLabel(int sortType) {
        switch (sortType) {
            case 1:
                return getString(R.string.sort_by_oldest);
            case 2:
                return getString(R.string.sort_by_a_z);
            case 3:
                return getString(R.string.sort_by_z_a);
            default:
                return getString(R.string.sort_by_newest);
        }
    }

    /**
     * Returns the toolbar to normal mode and shows the add-new group again.
     */
    public void exitSearchMode() {
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        if (emptyGroupView != null) {
            emptyGroupView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores search mode, switches to the search empty icon and hides the add-new group while
     * searching.
     */
    public void enterSearchMode() {
        setToolbarMode(ToolbarMode.TYPE_SEARCH);
        if (emptyGroupView != null) {
            emptyGroupView.setVisibility(View.GONE);
        }
    }

    /**
     * Debounce: each call drops any pending search and reposts it, so several calls within 250 ms
     * of each other lead to one search, 250 ms after the last call.
     */
    public final void scheduleSearch(String keyword) {
        searchKeyword = keyword;
        App.instance.mainHandler.removeCallbacks(searchRunnable);
        App.instance.mainHandler.postDelayed(searchRunnable, 250);
    }

    /**
     * toolbarMode is recorded only when the toolbar exists. Only TYPE_NORMAL reconfigures the
     * toolbar widgets: title, search button on the right, back arrow, and the edit text hidden.
     */
    public final void setToolbarMode(ToolbarMode mode) {
        if (toolbar == null) {
            return;
        }
        toolbarMode = mode;
        updateEmptyIcon(mode == ToolbarMode.TYPE_SEARCH);
        if (mode == ToolbarMode.TYPE_NORMAL) {
            toolbar.setToolbarTitle(R.string.input_invoice_items_add);
            toolbar.setToolbarRightBtn0Show(false);
            toolbar.setToolbarRightBtn1Show(true);
            toolbar.setToolbarRightBtn1Res(R.drawable.ic_search_black);
            toolbar.setToolbarBackShow(true);
            toolbar.setToolbarBackEnable(true);
            toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
            toolbar.setToolbarEditTextShow(false);
            toolbar.setToolbarEditTextHide();
        }
    }

    /**
     * Picks one of four icons from search mode and night mode, for example the night search icon
     * when searching in dark theme.
     */
    public final void updateEmptyIcon(boolean searchMode) {
        if (emptyLayout == null) {
            return;
        }
        boolean nightMode = CommonUtils.isNightMode(this);
        int iconRes;
        if (searchMode) {
            iconRes = nightMode ? R.drawable.ic_empty_search_night : R.drawable.ic_empty_search;
        } else {
            iconRes = nightMode ? R.drawable.ic_empty_items_night : R.drawable.ic_empty_items;
        }
        emptyLayout.setEmptyIconId(iconRes);
    }
}
