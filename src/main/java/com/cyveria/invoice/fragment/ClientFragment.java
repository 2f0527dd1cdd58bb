/*
 * Drives the client list tab: it wires a ToolbarView with three modes (normal, search, check), a
 * vertical client list, an empty-state view and a sort bar whose label follows the stored client
 * sort preference. Reloads are debounced: scheduleReload records the search text, bumps
 * reloadToken and reposts one shared reloadRunnable 250 ms later on the app's main handler. Events
 * 312 and 305 and the tab being shown trigger reloads; while the tab is not visible they are
 * deferred through pendingReload until onResume or onHiddenChanged shows it. Results from the add
 * and edit client screens are saved through InvoiceManager.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ClientListAdapter;

import analytics.Analytics;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.activity.input.ExportDoneRunnable;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.TimeUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import event.EventMessage;

import androidx.core.content.ContextCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public class ClientFragment extends BaseFragment {

    public RecyclerView clientRecyclerView;
    public EmptyLayout emptyLayout;
    public ToolbarView toolbarView;
    public View fabButton;
    public View fabLayout;
    /**
     * Current toolbar mode; only setToolbarMode writes it, and back press, hiding and resuming all
     * bring it back to TYPE_NORMAL.
     */
    public ToolbarMode toolbarMode = ToolbarMode.TYPE_NORMAL;
    /**
     * Number of selected clients, shown in the check-mode title by setToolbarMode and updateSize.
     */
    public int selectedCount;
    public ClientListAdapter clientAdapter;
    /**
     * Query passed to the last scheduleReload; it becomes null after the unfiltered reloads from
     * initView, events and visibility changes.
     */
    public String searchText = "";
    /**
     * True only while the tab is resumed and not hidden; while false, reload events set
     * pendingReload instead of reloading.
     */
    public boolean isVisibleToUser = false;
    public boolean pendingReload;
    public View sortLayout;

    public TextView sortText;
    public TextView countText;
    /**
     * Cached copy of the stored client sort; onSortChanged compares against it to skip redundant
     * reloads.
     */
    public int sortMode = 0;

    /**
     * Incremented by every scheduleReload call; volatile, so a read on another thread sees the
     * latest value.
     */
    public volatile int reloadToken = 0;
    /**
     * A single shared instance, so removeCallbacks in scheduleReload can cancel a reload that is
     * still waiting.
     */
    public final ExportDoneRunnable reloadRunnable = new ExportDoneRunnable(4, this);

    /**
     * An empty list returns without asking. Otherwise a confirm dialog is shown, and its confirm
     * action is handed this fragment and the list. Nothing happens once the fragment has no
     * activity.
     */
    public void delete(List<Client> list) {
        if (list != null) {
            if (list.size() == 0) {
                return;
            }
        }
        if (getActivity() == null) {
            return;
        }
        DialogUtils.showConfirmDialog(getActivity(), R.string.delete_client_title, R.string.global_delete, new androidx.work.impl.model.c_2(18, this, list, false));
    }

    @Override
    public void initView(View view) {
        toolbarView = (ToolbarView) view.findViewById(R.id.toolbar);
        toolbarView.setToolbarLayoutBackColor(ContextCompat.getColor(requireContext(), R.color.design_page_card_bg1));
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(requireContext(), R.color.design_text_primary_100));
        // Mode is set before the listeners are attached; its FAB and empty-icon steps do nothing
        // yet because those views are looked up further down.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        toolbarView.setOnToolbarClickListener(new ClientToolbarClickListener(this));
        toolbarView.setOnToolbarRight0ClickListener(new ClientToolbarRight0Listener(this));
        toolbarView.setOnToolbarRight1ClickListener(new ClientToolbarRight1Listener(this));
        toolbarView.setOnToolbarRight2ClickListener(new ClientToolbarRight2Listener(this));
        toolbarView.setOnToolbarEditTextListener(new ClientSearchTextListener(this));
        clientRecyclerView = (RecyclerView) view.findViewById(R.id.client_recyclerview);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // setToolbarMode above ran while emptyLayout was still null, so the normal-mode empty icon
        // is applied here.
        updateEmptyIcon(false);
        fabButton = view.findViewById(R.id.fab_btn);
        fabLayout = view.findViewById(R.id.fab_layout);
        emptyLayout.setEmptyDescId(R.string.empty_no_clients);
        fabButton.setOnClickListener(new FragmentClickListener(this, 0));

        InvoiceManager.getInstance().getPrimaryBusiness();
        clientAdapter = new ClientListAdapter();
        clientAdapter.selectionListener = new ClientListCallback(this);
        // Orientation 1 is vertical, and the list is not reversed.
        LinearLayoutManager controlLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        clientRecyclerView.setNestedScrollingEnabled(false);
        clientRecyclerView.setAdapter(clientAdapter);
        clientRecyclerView.setLayoutManager(controlLayoutManager);
        // No item animator, so reloaded rows are redrawn in place without change animations.
        clientRecyclerView.setItemAnimator(null);
        // 60 dp of bottom padding converted to pixels, e.g. 120 px at density 2.0; with
        // clipToPadding off, rows scroll through that padding, so the last row can be brought up
        // past the bottom edge.
        int bottomDpPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        clientRecyclerView.setPadding(clientRecyclerView.getPaddingLeft(),
                clientRecyclerView.getPaddingTop(),
                clientRecyclerView.getPaddingRight(),
                bottomDpPx);
        clientRecyclerView.setClipToPadding(false);

        // STATUS_LOADING keeps the sort bar and count visible; only STATUS_EMPTY hides them.
        updateEmptyState(EmptyLayout.STATUS_LOADING);
        // The first load is unfiltered and arrives after the 250 ms delay.
        scheduleReload(null);

        sortLayout = view.findViewById(R.id.sort_layout);
        sortText = (TextView) view.findViewById(R.id.created);
        countText = (TextView) view.findViewById(R.id.count_text);
        // Menu labels in order A–Z, Z–A, newest, oldest, handed with the fragment to the sort
        // bar's click listener.
        ArrayList<String> sortMenuItems = new ArrayList<String>();
        sortMenuItems.add(getString(R.string.sort_by_a_z));
        sortMenuItems.add(getString(R.string.sort_by_z_a));
        sortMenuItems.add(getString(R.string.sort_by_newest));
        sortMenuItems.add(getString(R.string.sort_by_oldest));
        // Reads the stored sort so the label and sortMode match it before the first onSortChanged
        // comparison.
        sortMode = App.instance.userPrefs.getClientSort();
        sortText.setText(getSortLabel(sortMode));
        sortLayout.setOnClickListener(new SendClickListener(13, this, sortMenuItems));
    }

    /**
     * STATUS_EMPTY hides the sort bar and count; every other status shows them. INVISIBLE keeps
     * their space, so the layout does not shift.
     */
    public final void updateEmptyState(int status) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(status);
        }
        if (status == EmptyLayout.STATUS_EMPTY) {
            if (sortLayout != null) sortLayout.setVisibility(View.INVISIBLE);
            if (countText != null) countText.setVisibility(View.INVISIBLE);
        } else {
            if (sortLayout != null) sortLayout.setVisibility(View.VISIBLE);
            if (countText != null) countText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call replaces searchText and cancels any reload still pending, so three calls 100 ms
     * apart give a single run, 250 ms after the last one.
     */
    public final void scheduleReload(String query) {
        searchText = query;
        reloadToken++;
        App.instance.mainHandler.removeCallbacks(reloadRunnable);
        App.instance.mainHandler.postDelayed(reloadRunnable, 250);
    }

    /**
     * Maps the stored sort code to its label: 2 is A–Z, 3 is Z–A, 1 is oldest, and 0 or any other
     * value is newest.
     */
    public final String getSortLabel(int sort) {
        switch (sort) {
            case 2:
                return getString(R.string.sort_by_a_z);
            case 3:
                return getString(R.string.sort_by_z_a);
            case 1:
                return getString(R.string.sort_by_oldest);
            default:
                return getString(R.string.sort_by_newest);
        }
    }

    /**
     * Runs whenever the tab is shown. It does nothing unless the stored sort differs from
     * sortMode; otherwise it updates the label, scrolls to the top and reloads, keeping the
     * current search text.
     */
    public final void onSortChanged() {
        int newSort = App.instance.userPrefs.getClientSort();
        if (newSort == sortMode) return;
        sortMode = newSort;
        if (sortText != null) sortText.setText(getSortLabel(sortMode));
        if (clientRecyclerView != null && clientRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) clientRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        scheduleReload(searchText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 3 returns a new client and request 5 an edited one, both read back from
        // InvoiceManager. Any other code, a result other than RESULT_OK, or a null client saves
        // nothing.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Client client = InvoiceManager.getInstance().getClient();
                if (client != null) {
                    InvoiceManager.getInstance().saveClient(client);
                    // Only new clients raise the cached count; edits leave it unchanged.
                    InvoiceManager.getInstance().clientCount += 1;
                }
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                Client client = InvoiceManager.getInstance().getEditClient();
                if (client != null) {
                    InvoiceManager.getInstance().saveClient(client);
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back first leaves search or check mode and returns false without reaching the base
        // class; only in normal mode is the base class asked.
        if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
            setToolbarMode(ToolbarMode.TYPE_NORMAL);
            return false;
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            setToolbarMode(ToolbarMode.TYPE_NORMAL);
            if (clientAdapter != null) {
                // Leaving check mode also turns selection mode off in the adapter.
                clientAdapter.setSelectionMode(false);
            }
            return false;
        }
        return super.onBackPressed();
    }

    @Override
    public void onEvent(EventMessage event) {
        // Events 312 and 305 are handled alike: reload now when visible, otherwise mark
        // pendingReload. Other ids are ignored.
        if (event.eventID == 312) {
            if (isVisibleToUser) {
                scheduleReload(null);
            } else {
                pendingReload = true;
            }
        } else if (event.eventID == 305) {
            if (isVisibleToUser) {
                scheduleReload(null);
            } else {
                pendingReload = true;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding leaves search or check mode and defers reloads until the tab is shown again.
        if (hidden) {
            isVisibleToUser = false;
            if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
                setToolbarMode(ToolbarMode.TYPE_NORMAL);
            } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
                setToolbarMode(ToolbarMode.TYPE_NORMAL);
                if (clientAdapter != null) {
                    clientAdapter.setSelectionMode(false);
                }
            }
        } else {
            // Showing the tab applies any sort change made elsewhere and runs at most one deferred
            // reload, however many events arrived while it was hidden.
            isVisibleToUser = true;
            onSortChanged();
            if (pendingReload) {
                pendingReload = false;
                scheduleReload(null);
            }
            Analytics.getInstance().logEvent("main_client_tab_show");
        }
        // Runs in both branches, so the tab is always in normal mode after a visibility change.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume counts as visible only when the fragment is not hidden, so a hidden tab keeps
        // deferring reloads.
        if (!isHidden()) {
            isVisibleToUser = true;
            onSortChanged();
            if (pendingReload) {
                pendingReload = false;
                scheduleReload(null);
            }
            Analytics.getInstance().logEvent("main_client_tab_show");
        }
        updateRedDot();
        // Check mode is cleared in the adapter before the toolbar is reset, as onBackPressed does.
        if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE && clientAdapter != null) {
            clientAdapter.setSelectionMode(false);
        }
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events received while stopped are deferred to the next resume or show.
        isVisibleToUser = false;
    }

    public final void setFabVisible(boolean show) {
        if (fabLayout != null) {
            if (show) {
                fabLayout.setVisibility(View.VISIBLE);
            } else {
                // GONE also removes the FAB's space from the layout.
                fabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The toolbar red dot starts hidden, and the first matching menu rule shows it. The share rule
     * below can show it even when neither earlier rule did.
     */
    public final void updateRedDot() {
        toolbarView.setRedViewVisible(View.GONE);
        if (App.instance.userPrefs.isRedDotEnabled() && !App.instance.userPrefs.isRedDotClicked() && !App.instance.userPrefs.isSideMenuOpened()) {
            toolbarView.setRedViewVisible(View.VISIBLE);
        } else if (App.instance.userPrefs.shouldShowSideRed() && !App.instance.userPrefs.isSideMenuOpened()) {
            toolbarView.setRedViewVisible(View.VISIBLE);
            Analytics.getInstance().logEvent("sider_red_show");
        }
        long lastSendTime = App.instance.userPrefs.getShareRedShowTime();
        // The share dot is rate-limited to once per 24 hours (86,400,000 ms): with lastSendTime
        // 1,000 it may show again only after 86,401,000, and 0 means it was never shown.
        if (!App.instance.userPrefs.isShareRedClicked() && (lastSendTime == 0 || lastSendTime + 24 * 3600000L < System.currentTimeMillis())) {
            if (App.instance.userPrefs.isShareRedEnabled() && !App.instance.userPrefs.isShareDone()) {
                long shareTime = App.instance.userPrefs.getShareTime();
                // shareTime must be set and already past, and TimeUtils must accept it. Storing
                // now as the show time starts the next 24-hour wait.
                if (System.currentTimeMillis() > shareTime && shareTime != 0 && TimeUtils.isRemindTime(shareTime)) {
                    App.instance.userPrefs.setShareRedShowTime(System.currentTimeMillis());
                    toolbarView.setRedViewVisible(View.VISIBLE);
                    Analytics.getInstance().logEvent("sider_share_red_show");
                }
            }
        }
    }

    /**
     * Without a toolbar the call is dropped and toolbarMode keeps its old value, so calls before
     * initView change nothing.
     */
    public final void setToolbarMode(ToolbarMode mode) {
        if (toolbarView == null) {
            return;
        }
        toolbarMode = mode;
        // Search mode gets the search empty icon; the other modes get the client icon.
        updateEmptyIcon(mode == ToolbarMode.TYPE_SEARCH);
        toolbarView.setToolbarTitleGravityStart();
        if (mode == ToolbarMode.TYPE_SEARCH) {
            // The right button's background is cleared now, and ClientToolbarBackgroundRunnable is
            // posted on the button for 200 ms later, with 0 here and 1 in normal mode.
            toolbarView.getmToolbarRightBtn0().setBackgroundResource(0);
            toolbarView.getmToolbarRightBtn0().postDelayed(new ClientToolbarBackgroundRunnable(this, 0), 200);
            toolbarView.setToolbarTitle("");
            // right0
            toolbarView.setToolbarRightBtn0Show(true);
            toolbarView.setToolbarRightBtn0Res(R.drawable.ic_close_white);
            // right1
            toolbarView.setToolbarRightBtn1Show(false);
            // right2
            toolbarView.setToolbarRightBtn2Show(false);
            // left
            toolbarView.setToolbarBackShow(true);
            // In search mode the left icon is a disabled search glyph, not a working back button.
            toolbarView.setToolbarBackEnable(false);
            toolbarView.setToolbarLeftResources(R.drawable.ic_search_black);
            // editextView
            toolbarView.setToolbarEditTextShow(true);
            toolbarView.setToolbarEditTextRequestFocus();
            setFabVisible(false);
        } else if (mode == ToolbarMode.TYPE_NORMAL) {
            toolbarView.getmToolbarRightBtn0().setBackgroundResource(0);
            toolbarView.getmToolbarRightBtn0().postDelayed(new ClientToolbarBackgroundRunnable(this, 1), 200);
            toolbarView.setToolbarTitleSizeSp(24);
            toolbarView.setToolbarTitle(R.string.tab_clients);
            // right0
            toolbarView.setToolbarRightBtn0Show(true);
            toolbarView.setToolbarRightBtn0Res(R.drawable.ic_search_black);
            // right1
            toolbarView.setToolbarRightBtn1Show(false);
            // The delete icon is preset although the button stays hidden in this mode.
            toolbarView.setToolbarRightBtn1Res(R.drawable.ic_action_delete_black);
            // right2
            toolbarView.setToolbarRightBtn2Show(!App.instance.isProUser());
            toolbarView.setToolbarRightBtn2Res(android.support.v4.media.session.h_2.vipIconRes());
            toolbarView.setToolbarRightBtn2VipStyle();
            // left
            toolbarView.setToolbarBackShow(true);
            toolbarView.setToolbarBackEnable(true);
            toolbarView.setToolbarLeftResources(R.drawable.ic_menu_black);
            // editext
            toolbarView.setToolbarEditTextShow(false);
            toolbarView.setToolbarEditTextHide();
            setFabVisible(true);
        } else if (mode == ToolbarMode.TYPE_CHECK_MODE) {
            // Check mode centers a 20 sp title holding the selection count, e.g. the format string
            // filled with 3 when three clients are selected.
            toolbarView.setToolbarTitleGravityCenter();
            toolbarView.setToolbarTitleSizeSp(20);
            toolbarView.setToolbarTitleFont(R.font.roboto_m);
            toolbarView.setToolbarTitle(App.instance.getResources().getString(R.string.selected_title_fmt, selectedCount));
            // right0
            toolbarView.setToolbarRightBtn0Show(true);
            toolbarView.setToolbarRightBtn0Res(R.drawable.ic_select_all_white);
            // right1
            toolbarView.setToolbarRightBtn1Show(false);
            toolbarView.setToolbarRightBtn1Res(R.drawable.ic_action_delete_black);
            // right2
            toolbarView.setToolbarRightBtn2Show(false);
            // left
            toolbarView.setToolbarBackShow(true);
            toolbarView.setToolbarBackEnable(true);
            toolbarView.setToolbarLeftResources(R.drawable.ic_menu_black);
            // editext
            toolbarView.setToolbarEditTextShow(false);
            toolbarView.setToolbarEditTextHide();
            setFabVisible(false);
        }
    }

    /**
     * Picks one of four icons, search versus client crossed with night versus day; it returns
     * early while emptyLayout is not yet set.
     */
    public final void updateEmptyIcon(boolean isSearch) {
        if (emptyLayout == null) {
            return;
        }
        boolean isDarkMode = CommonUtils.isNightMode(requireContext());
        int emptyIconRes;
        if (isSearch) {
            emptyIconRes = isDarkMode ? R.drawable.ic_empty_search_night : R.drawable.ic_empty_search;
        } else {
            emptyIconRes = isDarkMode ? R.drawable.ic_empty_client_night : R.drawable.ic_empty_client;
        }
        emptyLayout.setEmptyIconId(emptyIconRes);
    }


    /**
     * Refreshes the count title only in check mode; the other titles show no count.
     */
    public void updateSize() {
        if (toolbarView == null) {
            return;
        }
        if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            toolbarView.setToolbarTitle(App.instance.getResources().getString(R.string.selected_title_fmt, selectedCount));
        }
    }

    @Override
    public int getResID() {
        return R.layout.fragment_client_management;
    }
}
