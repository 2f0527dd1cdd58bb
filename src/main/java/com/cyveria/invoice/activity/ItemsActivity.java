/*
 * Lists saved items with a search mode, a multi-select mode and a floating add button, and saves
 * items returned from the item editor. Reloads are debounced: loadItems stores the keyword, then
 * reposts reloadRunnable on the app main handler 250 ms later, so a burst of calls collapses into
 * one run. Events 311 and 305 reload the list while the screen is resumed, or set pendingReload so
 * that onResume reloads once. toolbarMode decides which toolbar buttons, title and FAB are shown.
 * Back presses return from search or check mode to normal before leaving the screen.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.List;

import app.analytics.MultiListener;
import event.EventMessage;
import androidx.core.view.ViewCompat;

public class ItemsActivity extends BaseActivity {
    public RecyclerView recyclerView;

    public EmptyLayout emptyLayout;
    /**
     * Set when a reload event arrives while paused; onResume performs the reload and clears it.
     */
    public boolean pendingReload;
    /**
     * Read when formatting the check-mode title in setToolbarMode and updateSize.
     */
    public int selectedCount;
    public com.google.android.material.internal.j_2 itemsAdapter;
    public View fabButton;
    public View fabLayout;
    /**
     * True only between onResume and onPause; onEvent uses it to reload now or defer.
     */
    public boolean resumed = false;
    public static final int NO_FLAG_VALUE = 0;

    public ToolbarMode toolbarMode = ToolbarMode.TYPE_NORMAL;
    public ToolbarView toolbarView;
    /**
     * Written by loadItems just before reloadRunnable is scheduled; the first load in initView
     * stores null here.
     */
    public String searchKeyword = "";
    /**
     * Kept as a field so loadItems can remove the same instance from the handler before posting it
     * again.
     */
    public final ItemsLoadRunnable reloadRunnable = new ItemsLoadRunnable(this, 0);
    public final ItemsLoadRunnable clearRunnable = new ItemsLoadRunnable(this, 1);

    @Override
    public int getResID() {
        return R.layout.fragment_client_management;
    }

    @Override
    public void onEvent(EventMessage message) {
        // Reloading while paused is deferred. Several events while paused still cause only one
        // reload on resume.
        if (message.id == 311 || message.id == 305) {
            if (resumed) {
                loadItems(null);
            } else {
                pendingReload = true;
            }
        }
    }

    @Override
    public void initView(View contentView) {
        toolbarView = contentView.findViewById(R.id.toolbar);
        Resources resources = getResources();

        toolbarView.setToolbarLayoutBackColor(resources.getColor(R.color.design_page_bg_100));
        toolbarView.setToolbarTitleColor(resources.getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarEditTextColor(resources.getColor(R.color.design_text_primary_100));
        toolbarView.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        // emptyLayout is not looked up yet at this point, so the empty-icon update inside
        // setToolbarMode returns early. updateEmptyIcon is called again below once emptyLayout
        // exists.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        toolbarView.setOnToolbarClickListener(new ItemsToolbarClickListener(this));
        toolbarView.setOnToolbarRight0ClickListener(new ItemsRight0ClickListener(this));
        toolbarView.setOnToolbarRight1ClickListener(new ItemsRight1ClickListener(this));
        toolbarView.setOnToolbarRight2ClickListener(new ItemsToolbarClickListener2(this));
        toolbarView.setOnToolbarEditTextListener(new ItemsToolbarTextListener(this));
        ViewCompat.setOnApplyWindowInsetsListener(toolbarView, new MultiListener(15));
        ViewCompat.requestApplyInsets(toolbarView);

        recyclerView = contentView.findViewById(R.id.client_recyclerview);

        emptyLayout = contentView.findViewById(R.id.empty_layout);
        fabButton = contentView.findViewById(R.id.fab_btn);
        fabLayout = contentView.findViewById(R.id.fab_layout);
        if (fabLayout != null) {
            // The layout's own bottom margin is captured before any insets are applied and passed
            // to the insets listener.
            int defaultBottomMargin = ((ViewGroup.MarginLayoutParams)
                    fabLayout.getLayoutParams()).bottomMargin;
            ViewCompat.setOnApplyWindowInsetsListener(fabLayout, new BottomMarginInsetsListener(defaultBottomMargin, 2));
            ViewCompat.requestApplyInsets(fabLayout);
        }
        updateEmptyIcon(false);
        emptyLayout.setEmptyDescId(R.string.input_search_no_item_data);

        fabButton.setOnClickListener(new com.google.android.material.sidesheet.d_2(8, this));

        InvoiceManager.getInstance().getPrimaryBusiness();
        itemsAdapter = new com.google.android.material.internal.j_2();
        itemsAdapter.host = new ActivityCallbackHandler(6, this);

        LinearLayoutManager itemsViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(itemsAdapter);
        recyclerView.setLayoutManager(itemsViewLayoutManager);
        recyclerView.setItemAnimator(null);
        if (emptyLayout != null) {
            // STATUS_LOADING is set before the first load is scheduled.
            emptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);
        }
        // The first load goes through the same 250 ms debounce as searches, so the loading state
        // set above stays visible until it runs.
        loadItems(null);
    }

    @Override
    public void handleBackPressed() {
        // Search mode and check mode each go back to normal mode and consume the back press. Check
        // mode also turns off selection in the adapter. Only normal mode falls through to the
        // default back handling.
        if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
            setToolbarMode(ToolbarMode.TYPE_NORMAL);
            return;
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            setToolbarMode(ToolbarMode.TYPE_NORMAL);
            if (itemsAdapter != null) {
                itemsAdapter.setSelectionMode(false);
            }
            return;
        }
        super.handleBackPressed();
    }

    public void delete(List<Items> selectedItems) {
        // An empty list returns with no dialog, but a null list is not rejected and still reaches
        // the confirmation dialog.
        if (selectedItems != null && selectedItems.size() == 0) {
            return;
        }
        DialogUtils.showConfirmDialog(this, R.string.delete_items_title, R.string.global_delete,
                new androidx.work.impl.model.u_2(11, this, selectedItems));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 7 is the add-item request: the new item from the manager is saved and itemCount is
        // incremented. 10 is the edit request from openItemEditor: the edited item is saved and
        // the count is left unchanged. A cancelled result or a null item does nothing.
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                Items newItem = InvoiceManager.getInstance().getItem();
                if (newItem != null) {
                    InvoiceManager.getInstance().saveItems(newItem);
                    InvoiceManager.getInstance().itemCount++;
                }
            }
        } else if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Items editedItem = InvoiceManager.getInstance()
                        .getEditItem();
                if (editedItem != null) {
                    InvoiceManager.getInstance().saveItems(editedItem);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (pendingReload) {
            loadItems(null);
            pendingReload = false;
        }
    }

    public final void loadItems(String keyword) {
        // Cancelling the pending run before posting keeps at most one queued load. For example,
        // calls 100 ms apart for "a" then "ab" run once, 250 ms after the second call, with "ab".
        searchKeyword = keyword;
        App.instance.mainHandler.removeCallbacks(reloadRunnable);
        App.instance.mainHandler.postDelayed(reloadRunnable, 250);
    }

    public final void setFabVisible(boolean visible) {
        if (fabLayout == null) {
            return;
        }
        if (visible) {
            fabLayout.setVisibility(View.VISIBLE);
        } else {
            fabLayout.setVisibility(View.GONE);
        }
    }

    public final void setToolbarMode(ToolbarMode mode) {
        // With no toolbar the mode is not recorded either, so toolbarMode keeps its previous
        // value.
        if (toolbarView == null) {
            return;
        }
        toolbarMode = mode;
        updateEmptyIcon(toolbarMode == ToolbarMode.TYPE_SEARCH);
        // Search mode keeps only a close button on slot 0, shows a search icon on the left with
        // back disabled, focuses the text field and hides the FAB.
        if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
            toolbarView.setToolbarTitle("");
            toolbarView.setToolbarRightBtn0Show(true);
            toolbarView.setToolbarRightBtn0Res(R.drawable.ic_close_black_24dp);
            toolbarView.setToolbarRightBtn1Show(false);
            toolbarView.setToolbarRightBtn2Show(false);
            toolbarView.setToolbarBackShow(true);
            toolbarView.setToolbarBackEnable(false);
            toolbarView.setToolbarLeftResources(R.drawable.ic_search_black);
            toolbarView.setToolbarEditTextShow(true);
            toolbarView.setToolbarEditTextRequestFocus();
            setFabVisible(false);
        } else if (toolbarMode == ToolbarMode.TYPE_NORMAL) {
            toolbarView.setToolbarTitle(R.string.item_manangement);
            toolbarView.setToolbarRightBtn0Show(false);
            toolbarView.setToolbarRightBtn1Show(true);
            toolbarView.setToolbarRightBtn1Res(R.drawable.ic_search_black);
            toolbarView.setToolbarRightBtn2Show(true);
            toolbarView.setToolbarRightBtn2Res(R.drawable.ic_action_delete_black);
            toolbarView.setToolbarBackShow(true);
            toolbarView.setToolbarBackEnable(true);
            toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
            toolbarView.setToolbarEditTextShow(false);
            toolbarView.setToolbarEditTextHide();
            setFabVisible(true);
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            toolbarView.setToolbarTitle(
                    App.instance
                            .getResources()
                            .getString(R.string.selected_title_fmt,
                                    selectedCount));
            toolbarView.setToolbarRightBtn0Show(false);
            toolbarView.setToolbarRightBtn1Show(true);
            toolbarView.setToolbarRightBtn1Res(R.drawable.ic_select_all_black);
            toolbarView.setToolbarRightBtn2Show(true);
            toolbarView.setToolbarRightBtn2Res(R.drawable.ic_action_delete_black);
            toolbarView.setToolbarBackShow(true);
            toolbarView.setToolbarBackEnable(true);
            toolbarView.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
            toolbarView.setToolbarEditTextShow(false);
            toolbarView.setToolbarEditTextHide();
            setFabVisible(false);
        }
    }

    public final void updateEmptyIcon(boolean searching) {
        if (emptyLayout == null) {
            return;
        }
        boolean dark = CommonUtils.isDarkMode(this);
        // Picks one of four icons: search or items, each in a night or day variant, depending on
        // the current dark mode.
        emptyLayout.setEmptyIconId(
                searching
                        ? (dark ? R.drawable.ic_empty_search_night : R.drawable.ic_empty_search)
                        : (dark ? R.drawable.ic_empty_items_night
                                : R.drawable.ic_empty_items));
    }

    public void updateSize() {
        // The title is refreshed only in check mode. For example, selectedCount 3 is formatted
        // through selected_title_fmt; in other modes nothing changes.
        if (toolbarView != null && toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            toolbarView.setToolbarTitle(
                    App.instance
                            .getResources()
                            .getString(R.string.selected_title_fmt,
                                    selectedCount));
        }
    }

    public static void openItemEditor(ItemsActivity activity, Items items) {
        // Setting the edit item and clearing the new item lets the request-10 result read the
        // edited item through getEditItem.
        InvoiceManager.getInstance().setEditItem(items);
        InvoiceManager.getInstance().setItem(null);
        Intent intent = new Intent(activity, InputItemsInfoActivity.class);
        intent.putExtra("from", "manage");
        activity.startActivityForResult(intent, 10);
    }
}
