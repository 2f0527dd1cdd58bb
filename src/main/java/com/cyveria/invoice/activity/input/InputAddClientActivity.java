/*
 * Shows the business's clients in a list so one can be picked for the document being edited, or a
 * client created or edited through InputClientInfoActivity. initView sets up the toolbar, adapter
 * and sort bar, then posts a delayed loader to fill the list. It opens client creation at once
 * when no clients exist and the document has no client name. onActivityResult handles the results
 * of the create, edit and other child screens, sets the chosen client on the InvoiceManager
 * singleton and, on success, finishes with RESULT_OK. The toolbar mode and the selected index are
 * fields that these callbacks share.
 */
package com.cyveria.invoice.activity.input;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.MultiListAdapter;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;
import holder.AppConfig;
import event.EventMessage;
import intents.InvoiceIntentHelper;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

public class InputAddClientActivity extends BaseDocumentChildActivity implements View.OnClickListener {
    public MultiListAdapter clientAdapter;
    public RecyclerView clientRecyclerView;
    public EmptyLayout emptyLayout;
    public TextView footerView;
    public View searchContainer;
    public View sortContainer;
    public TextView sortLabel;
    public ToolbarView toolbar;
    /**
     * Adapter position of the client being edited, or -1 for none; results 4 and 5 write back only
     * while it lies inside the items list, and then reset it to -1.
     */
    public int selectedIndex = -1;
    public ToolbarMode toolbarMode = ToolbarMode.TYPE_NORMAL;
    public String searchKeyword = "";
    public long invoiceCreateTime;
    /**
     * Set only when the "from" extra equals "input". It gates the analytics events and is passed
     * on to InputClientInfoActivity.
     */
    public boolean fromInput = false;
    public boolean clientDeleted = false;
    /**
     * Delete results from child screens clear the current client only when this is true; otherwise
     * they take the normal success path.
     */
    public boolean deleteEnabled = false;

    public static final int DEFAULT_SORT_MODE = 0;
    /**
     * Saved sort choice read from user prefs; getSortLabel maps 1 to oldest, 2 to A-Z, 3 to Z-A,
     * and any other value to newest.
     */
    public int sortMode = 0;

    /**
     * Two loaders of the same type built with different int arguments; initView posts the one
     * built with 0 after a delay.
     */
    public final AddClientLoader deferredRefreshTask = new AddClientLoader(this, 0);
    public final AddClientLoader refreshTask = new AddClientLoader(this, 1);

    @Override
    public void initView(View view) {
        Intent activity = getIntent();
        if (activity != null) {
            String from = activity.getStringExtra("from");
            if (from != null && !from.isEmpty()) {
                if (from.equals("input")) {
                    this.fromInput = true;
                }
            }
        }

        // Client page opened from the document input screen.
        if (this.fromInput) {
            this.createDocumentParams().logEvent("invoice_client_show");
        }

        toolbar = findViewById(R.id.toolBar);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(2131099856));
        toolbar.setToolbarBackBG(2131231600);
        toolbar.setToolbarRightBtnBackground(getDrawable(2131231619));
        toolbar.setToolbarEditTextColor(getResources().getColor(2131099875));
        toolbar.setToolbarEditTextCursorDrawable(null);
        toolbar.setToolbarTitleColor(getResources().getColor(2131099875));
        // emptyLayout is still null at this point, so the icon update inside setToolbarMode
        // returns early; the call at the later emptyLayout lookup sets the icon instead.
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
        toolbar.setOnToolbarClickListener(new AddClientToolbarListener(this));
        toolbar.setOnToolbarRight1ClickListener(new AddClientRight1Listener(this));

        View newClientButton = findViewById(R.id.input_invoice_client_new);
        searchContainer = findViewById(R.id.search_container);
        clientRecyclerView = findViewById(R.id.client_recyclerview);
        emptyLayout = findViewById(R.id.empty_view);
        // Sets the client icon now that emptyLayout exists, since the earlier setToolbarMode call
        // could not.
        updateEmptyIcon(false);
        emptyLayout.setEmptyDescId(2131952456);

        newClientButton.setOnClickListener(this);
        invoiceCreateTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();

        // Starts with an empty list and selectedPosition -1, meaning no row is selected;
        // ClientSelectCallback is attached as extraData to handle row picks.
        MultiListAdapter adapter = new MultiListAdapter(0);
        adapter.items = new ArrayList<>();
        adapter.selectedPosition = -1;
        clientAdapter = adapter;
        adapter.extraData = new ClientSelectCallback(this);

        AppConfig config = App.appComponent;
        var layoutManager = new LinearLayoutManager(this);
        clientRecyclerView.setNestedScrollingEnabled(false);
        clientRecyclerView.setAdapter(clientAdapter);
        clientRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged calls in onActivityResult redraw the row
        // without an animation.
        clientRecyclerView.setItemAnimator(null);

        // Only the empty layout changes here, because the sort bar and footer are looked up
        // further down and are still null.
        updateEmptyState(EmptyLayout.STATUS_LOADING);

        searchKeyword = "";
        // Removing the callback before posting keeps a repeated initView from queuing the load
        // twice; the list is filled 250 ms later on the main handler.
        App.instance.mainHandler.removeCallbacks(deferredRefreshTask);
        App.instance.mainHandler.postDelayed(deferredRefreshTask, 250);

        CommonUtils.setLightStatusBar(this, true);

        int clientCount = InvoiceManager.getInstance().clientCount;
        var invoice = InvoiceIntentHelper.getInvoice(getIntent());
        if (invoice == null) {
            invoice = new Invoice();
        }

        // True when the document has no client name. For example, with clientCount 0 and a name of
        // "" or null, creation opens at once under request 3.
        var hasClientInput = invoice.getClientName() == null || invoice.getClientName().isEmpty();
        if (clientCount == 0 && hasClientInput) {
            // The edit client is cleared before creation starts, the same as in the new-client
            // button path in onClick.
            InvoiceManager.getInstance().setEditClient(null);
            var intentAddClient = new Intent(this, InputClientInfoActivity.class);
            if (this.fromInput) {
                intentAddClient.putExtra("from", "input");
            }
            startActivityForResult(intentAddClient, 3);
            this.createDocumentParams().logEvent("invoice_create_client_new_direct");
        }

        var statusBar = view.findViewById(R.id.status_bar);
        var statusParams = statusBar.getLayoutParams();
        // Sizes the status bar spacer view to the system status bar height, so the content starts
        // below it.
        statusParams.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBar.setLayoutParams(statusParams);

        sortContainer = view.findViewById(R.id.sort_layout);
        sortLabel = view.findViewById(R.id.sort_label);
        footerView = view.findViewById(R.id.footer_view);
        sortMode = App.instance.userPrefs.getClientSortMode();
        // Four sort option strings are handed to SendClickListener together with this activity;
        // the label shows the saved mode through getSortLabel.
        var sortItems = new ArrayList<String>();
        sortItems.add(getString(2131952952));
        sortItems.add(getString(2131952955));
        sortItems.add(getString(2131952953));
        sortItems.add(getString(2131952954));
        sortLabel.setText(getSortLabel(sortMode));
        sortContainer.setOnClickListener(new SendClickListener(3, this, sortItems));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = this;
        if (requestCode == 3) {
            // -1 is Activity.RESULT_OK. Any other result leaves the screen open with nothing
            // changed.
            if (resultCode == -1) {
                // The client count goes up for each successful creation, so a later initView no
                // longer opens creation automatically.
                InvoiceManager.getInstance().clientCount += 1;
                // Null result data counts as no delete request.
                boolean deleteData = (data != null) ? data.getBooleanExtra("delData", false) : false;
                if (deleteData && deleteEnabled) {
                    clientDeleted = true;
                    InvoiceManager.getInstance().setClient((Client) null);
                } else {
                    clientDeleted = false;
                    activity.setResult(-1);
                    activity.finish();
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == -1) {
                boolean deleteData = (data != null) ? data.getBooleanExtra("delData", false) : false;
                if (deleteData && deleteEnabled) {
                    clientDeleted = true;
                    InvoiceManager.getInstance().setClient((Client) null);
                } else {
                    clientDeleted = false;
                    // The edited client is saved even if selectedIndex is out of range. In that
                    // case the row is not replaced and the activity stays open. For example, with
                    // selectedIndex -1 the save happens, but there is no finish.
                    Client client = InvoiceManager.getInstance().getEditClient();
                    if (client != null) {
                        InvoiceManager.getInstance().saveClient(client);
                    }
                    if (this.clientAdapter != null && this.selectedIndex >= 0 && this.selectedIndex < ((ArrayList) this.clientAdapter.items).size()) {
                        ((ArrayList) this.clientAdapter.items).set(this.selectedIndex, client);
                        this.clientAdapter.notifyItemChanged(this.selectedIndex);
                        InvoiceManager.getInstance().setClient(client);
                        activity.setResult(-1);
                        this.selectedIndex = -1;
                        activity.finish();
                    }
                }
            }
        } else if (requestCode == 24) {
            if (resultCode == -1) {
                // Sets the manager's current client back onto itself and finishes with RESULT_OK,
                // so the caller sees success with the client the child screen left there.
                Client client = InvoiceManager.getInstance().getClient();
                InvoiceManager.getInstance().setClient(client);
                activity.setResult(-1);
                activity.finish();
            }
        } else if (requestCode == 5) {
            if (resultCode == -1) {
                // Same write-back as the non-delete path of request 4, but without any delete
                // check.
                Client client = InvoiceManager.getInstance().getEditClient();
                if (client != null) {
                    InvoiceManager.getInstance().saveClient(client);
                }
                if (this.clientAdapter != null && this.selectedIndex >= 0 && this.selectedIndex < ((ArrayList) this.clientAdapter.items).size()) {
                    ((ArrayList) this.clientAdapter.items).set(this.selectedIndex, client);
                    this.clientAdapter.notifyItemChanged(this.selectedIndex);
                    InvoiceManager.getInstance().setClient(client);
                    activity.setResult(-1);
                    this.selectedIndex = -1;
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void handleBackPressed() {
        // Back leaves search mode first; it reaches the base handler only in normal mode, and any
        // other mode ignores it.
        if (this.toolbarMode == ToolbarMode.TYPE_SEARCH) {
            exitSearchMode();
        } else if (this.toolbarMode == ToolbarMode.TYPE_NORMAL) {
            super.handleBackPressed();
        }
    }

    public void exitSearchMode() {
        // Shows the search container again when leaving search.
        if (this.searchContainer != null) {
            this.searchContainer.setVisibility(View.VISIBLE);
        }
        setToolbarMode(ToolbarMode.TYPE_NORMAL);
    }

    /**
     * Records the mode and updates the empty icon for any mode. It does nothing before the toolbar
     * exists, and only TYPE_NORMAL reconfigures the toolbar's title, buttons and edit field.
     */
    public final void setToolbarMode(ToolbarMode mode) {
        if (toolbar == null) return;
        toolbarMode = mode;
        boolean isSearchMode = mode == ToolbarMode.TYPE_SEARCH;
        updateEmptyIcon(isSearchMode);
        if (mode == ToolbarMode.TYPE_NORMAL) {
            toolbar.setToolbarTitle(R.string.input_invoice_client_add);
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

    public final void updateEmptyIcon(boolean isSearchMode) {
        if (emptyLayout == null) return;
        // The empty icon depends on two things, search versus client list and night versus day,
        // which gives four drawables.
        boolean night = CommonUtils.isNightMode(this);
        int iconRes;
        if (isSearchMode) {
            iconRes = night ? R.drawable.ic_empty_search_night : R.drawable.ic_empty_search;
        } else {
            iconRes = night ? R.drawable.ic_empty_client_night : R.drawable.ic_empty_client;
        }
        emptyLayout.setEmptyIconId(iconRes);
    }

    /**
     * Sort bar and footer are visible only for STATUS_CONTENT; every other status hides them.
     */
    public final void updateEmptyState(int status) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(status);
        }
        if (sortContainer != null) {
            sortContainer.setVisibility(status == EmptyLayout.STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
        if (footerView != null) {
            footerView.setVisibility(status == EmptyLayout.STATUS_CONTENT ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unknown values fall through to newest, so 0 and, for example, 7 both show the newest label.
     */
    public final String getSortLabel(int sortMode) {
        if (sortMode == 1) {
            return getString(R.string.sort_by_oldest);
        }
        if (sortMode == 2) {
            return getString(R.string.sort_by_a_z);
        }
        if (sortMode == 3) {
            return getString(R.string.sort_by_z_a);
        }
        return getString(R.string.sort_by_newest);
    }

    @Override
    public int getResID() {
        return R.layout.activity_input_add_client;
    }

    @Override
    public void onClick(View paramView) {
        // "invoice_client_new_click" is logged only when the screen was opened from document
        // input, while "invoice_create_client_new" is logged on every tap.
        if (paramView.getId() == R.id.input_invoice_client_new) {
            InvoiceManager.getInstance().setEditClient(null);
            Intent intent = new Intent(this, InputClientInfoActivity.class);
            if (this.fromInput) {
                intent.putExtra("from", "input");
                this.createDocumentParams().logEvent("invoice_client_new_click");
            }
            startActivityForResult(intent, 3);
            this.createDocumentParams().logEvent("invoice_create_client_new");
        }
    }

    @Override
    public void onEvent(EventMessage paramEvent) {
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    public void delete(final List<Client> deleteClients) {
        // Only a non-null empty list returns early; a null list still reaches the confirm dialog.
        if (deleteClients != null && deleteClients.size() == 0) {
            return;
        }
        // The deletion runs in the dialog's positive-button callback, which is built with this
        // activity and the list.
        DialogUtils.showConfirmDialog(this, R.string.delete_client_title,
                R.string.global_delete, new androidx.work.impl.model.e_2(14, this, deleteClients, false));
    }
}
