/*
 * Shows a client list as a RecyclerView, with a toolbar that switches between normal, search and
 * multi-select modes, a floating button layout and an empty-state view. Every list load goes
 * through scheduleSearch: it stores the keyword and posts searchRunnable on the app's main handler
 * 250 ms later, cancelling any earlier pending post. Events with code 312 or 305 schedule that
 * search while the activity is resumed; otherwise they set pendingRefresh, and onResume runs the
 * search once. Editing passes through InvoiceManager: openClientEditor stores the client there,
 * and onActivityResult saves whatever client the editor left behind.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ClientListAdapter;
import app.analytics.MultiListener;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import holder.AppConfig;
import event.EventMessage;
import androidx.core.view.ViewCompat;

import java.util.List;

public class ClientActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public View fabLayout;
    public View fabButton;
    public ToolbarView toolbar;
    public ClientListAdapter adapter;

    /**
     * Holds the mode most recently applied by setToolbarMode. handleBackPressed and updateSize
     * branch on it.
     */
    public ToolbarMode toolbarMode = ToolbarMode.TYPE_NORMAL;
    public String keyword = "";
    /**
     * Read by setToolbarMode and updateSize to show the number of selected clients in the
     * check-mode title.
     */
    public int checkedCount;
    /**
     * resumed is true between onResume and onPause. pendingRefresh records that a refresh event
     * arrived while the screen was not resumed.
     */
    public boolean resumed = false;
    public boolean pendingRefresh;
    /**
     * searchRunnable is one reused task object, so removeCallbacks in scheduleSearch can find and
     * cancel an earlier post of it.
     */
    public final ClientLoadTask searchRunnable = new ClientLoadTask(this, 0);
    public final ClientLoadTask refreshRunnable = new ClientLoadTask(this, 1);

    /**
     * Sets the edit client and clears the current client before starting the editor. Request code
     * 5 matches the branch in onActivityResult that saves getEditClient().
     */
    public static void openClientEditor(ClientActivity activity, Client client) {
        InvoiceManager.getInstance().setEditClient(client);
        InvoiceManager.getInstance().setClient(null);
        Intent intent = new Intent(activity, InputClientInfoActivity.class);
        intent.putExtra("from", "manage");
        activity.startActivityForResult(intent, 5);
    }

    /**
     * An empty list returns without a dialog. Otherwise a confirm dialog opens with the delete
     * title and button, and its callback receives this activity and the list.
     */
    public void delete(final List<Client> clients) {
        if (clients == null || clients.size() != 0) {
            DialogUtils.showConfirmDialog(this, R.string.delete_client_title, R.string.global_delete, new androidx.work.impl.model.u_2(9, this, clients));
        }
    }

    @Override
    public void handleBackPressed() {
        // Back first leaves search or check mode for normal mode, and leaving check mode also
        // switches off adapter selection. Only in normal mode does back fall through to the
        // default handling.
        if (toolbarMode == ToolbarMode.TYPE_SEARCH) {
            setToolbarMode(ToolbarMode.TYPE_NORMAL);
        } else if (toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
            setToolbarMode(ToolbarMode.TYPE_NORMAL);
            if (adapter != null) {
                adapter.setSelectionMode(false);
            }
        } else {
            super.handleBackPressed();
        }
    }

    @Override
    public void initView(View view) {
        // The toolbar must be assigned before setToolbarMode is called, because that method
        // returns early and stores no mode when the toolbar is null.
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackColor(this.getResources().getColor(R.color.design_page_bg_100));
        toolbar.setToolbarTitleColor(this.getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarEditTextColor(this.getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        toolbar.setOnToolbarClickListener(new ClientToolbarListener(this));
        toolbar.setOnToolbarRight0ClickListener(new ClientSearchClearListener(this));
        toolbar.setOnToolbarRight1ClickListener(new ClientRight1ClickListener(this));
        toolbar.setOnToolbarRight2ClickListener(new ClientRight2ClickListener(this));
        toolbar.setOnToolbarEditTextListener(new ClientSearchWatcher(this));
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new MultiListener(12));
        ViewCompat.requestApplyInsets(toolbar);
        recyclerView = view.findViewById(R.id.client_recyclerview);
        emptyLayout = view.findViewById(R.id.empty_layout);
        updateEmptyIcon(false);
        fabButton = view.findViewById(R.id.fab_btn);
        fabLayout = view.findViewById(R.id.fab_layout);
        if (fabLayout != null) {
            // Captures the bottom margin from the layout before the insets listener is attached,
            // and passes it to the listener as the base value.
            int bottomMargin = ((ViewGroup.MarginLayoutParams) fabLayout.getLayoutParams()).bottomMargin;
            ViewCompat.setOnApplyWindowInsetsListener(fabLayout, new BottomMarginInsetsListener(bottomMargin, 0));
            ViewCompat.requestApplyInsets(fabLayout);
        }
        emptyLayout.setEmptyDescId(R.string.input_search_no_client_data);
        fabButton.setOnClickListener(new com.google.android.material.sidesheet.d_2(4, this));
        InvoiceManager.getInstance().getPrimaryBusiness();
        adapter = new ClientListAdapter();
        // Routes the adapter's selection callbacks to this activity.
        adapter.selectionListener = new ActivityCallbackHandler(0, this);
        AppConfig config = App.appComponent;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(layoutManager);
        // With no item animator, list updates swap rows instantly instead of animating changes.
        recyclerView.setItemAnimator(null);
        if (this.emptyLayout != null) {
            // Shows the empty layout's STATUS_LOADING until the first search completes.
            this.emptyLayout.setEmptyStatus(EmptyLayout.STATUS_LOADING);
        }
        // The first load goes through the same 250 ms debounced path, with a null keyword.
        scheduleSearch(null);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // -1 is Activity.RESULT_OK. Request code 3 saves the current client and raises clientCount
        // by one. Request code 5, from openClientEditor, saves the edit client without changing
        // the count. Any other code or result is ignored.
        if (i == 3) {
            if (i1 == -1) {
                Client client = InvoiceManager.getInstance().getClient();
                if (client != null) {
                    InvoiceManager.getInstance().saveClient(client);
                    int i2 = InvoiceManager.getInstance().clientCount + 1;
                    InvoiceManager.getInstance().clientCount = i2;
                }
            }
        } else if (i == 5 && i1 == -1) {
            Client client = InvoiceManager.getInstance().getEditClient();
            if (client != null) {
                InvoiceManager.getInstance().saveClient(client);
            }
        }
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        int i = eventMessage.code;
        // A refresh happens at once only while resumed. While paused, the event only sets a flag,
        // so no search runs for a hidden screen.
        if (i == 312 || i == 305) {
            if (resumed){
                scheduleSearch(null);
            } else {
                pendingRefresh = true;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the flag makes any event that arrives while paused go to pendingRefresh.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // However many events came in while paused, this runs a single search and then clears the
        // flag.
        if (pendingRefresh) {
            scheduleSearch(null);
            pendingRefresh = false;
        }
    }

    /**
     * Debounces searches. If "a", "ab" and "abc" arrive less than 250 ms apart, each call cancels
     * the previous post, and only one run happens, 250 ms after "abc". The keyword is overwritten
     * even by null.
     */
    public final void scheduleSearch(String key) {
        keyword = key;
        Handler handler = App.instance.mainHandler;
        Runnable task = searchRunnable;
        handler.removeCallbacks(task);
        App.instance.mainHandler.postDelayed(task, 250L);
    }

    public final void setFabVisible(boolean flag) {
        View layout = fabLayout;
        if (layout != null) {
            if (flag) {
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden layout takes up no space.
                layout.setVisibility(0);
            } else {
                layout.setVisibility(8);
            }
        }
    }

    /**
     * With no toolbar this does nothing, not even storing the mode. The empty icon shows the
     * search image only in search mode.
     */
    public final void setToolbarMode(ToolbarMode mode) {
        if (this.toolbar == null) {
            return;
        }
        this.toolbarMode = mode;
        ToolbarMode searchType = ToolbarMode.TYPE_SEARCH;
        boolean searchMode = mode == searchType;
        updateEmptyIcon(searchMode);
        // Search mode shows the close button 0 and hides buttons 1 and 2. It keeps the back button
        // visible but disabled, shows a search icon on the left, focuses the edit text and hides
        // the floating button layout.
        if (mode == searchType) {
            this.toolbar.setToolbarTitle("");
            this.toolbar.setToolbarRightBtn0Show(true);
            this.toolbar.setToolbarRightBtn0Res(R.drawable.ic_close_black_24dp);
            this.toolbar.setToolbarRightBtn1Show(false);
            this.toolbar.setToolbarRightBtn2Show(false);
            this.toolbar.setToolbarBackShow(true);
            this.toolbar.setToolbarBackEnable(false);
            this.toolbar.setToolbarLeftResources(R.drawable.ic_search_black);
            this.toolbar.setToolbarEditTextShow(true);
            this.toolbar.setToolbarEditTextRequestFocus();
            this.setFabVisible(false);
        } else if (mode == ToolbarMode.TYPE_NORMAL) {
            this.toolbar.setToolbarTitle(R.string.client_management);
            this.toolbar.setToolbarRightBtn0Show(false);
            this.toolbar.setToolbarRightBtn1Show(true);
            this.toolbar.setToolbarRightBtn1Res(R.drawable.ic_search_black);
            this.toolbar.setToolbarRightBtn2Show(true);
            this.toolbar.setToolbarRightBtn2Res(R.drawable.ic_action_delete_black);
            this.toolbar.setToolbarBackShow(true);
            this.toolbar.setToolbarBackEnable(true);
            this.toolbar.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
            this.toolbar.setToolbarEditTextShow(false);
            this.toolbar.setToolbarEditTextHide();
            this.setFabVisible(true);
        } else if (mode == ToolbarMode.TYPE_CHECK_MODE) {
            this.toolbar.setToolbarTitle(App.instance.getResources().getString(R.string.selected_title_fmt, checkedCount));
            this.toolbar.setToolbarRightBtn0Show(false);
            this.toolbar.setToolbarRightBtn1Show(true);
            this.toolbar.setToolbarRightBtn1Res(R.drawable.ic_select_all_black);
            this.toolbar.setToolbarRightBtn2Show(true);
            this.toolbar.setToolbarRightBtn2Res(R.drawable.ic_action_delete_black);
            this.toolbar.setToolbarBackShow(true);
            this.toolbar.setToolbarBackEnable(true);
            this.toolbar.setToolbarLeftResources(R.drawable.ic_arrow_back_black_24dp);
            this.toolbar.setToolbarEditTextShow(false);
            this.toolbar.setToolbarEditTextHide();
            this.setFabVisible(false);
        }
    }

    /**
     * Picks one of four icons, search or client, each in a night or day variant. A null
     * emptyLayout makes this a no-op.
     */
    public final void updateEmptyIcon(boolean searching) {
        if (this.emptyLayout == null) {
            return;
        }
        boolean night = CommonUtils.isNightMode(this);
        int iconId;
        if (searching) {
            iconId = night ? R.drawable.ic_empty_search_night : R.drawable.ic_empty_search;
        } else {
            iconId = night ? R.drawable.ic_empty_client_night : R.drawable.ic_empty_client;
        }
        this.emptyLayout.setEmptyIconId(iconId);
    }

    /**
     * Only in check mode does this rewrite the title. For example, checkedCount 3 is formatted
     * into selected_title_fmt.
     */
    public void updateSize() {
        ToolbarView toolbar = this.toolbar;
        if (toolbar != null) {
            if (this.toolbarMode == ToolbarMode.TYPE_CHECK_MODE) {
                toolbar.setToolbarTitle(App.instance.getResources()
                        .getString(R.string.selected_title_fmt, this.checkedCount));
            }
        }
    }

    @Override
    public int getResID() {
        return R.layout.fragment_client_management;
    }
}
