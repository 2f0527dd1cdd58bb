/*
 * Sets up a search screen whose list type comes from the "from" extra. The type picks one of two
 * adapters, and every result then passes through showResults, which fills that adapter and chooses
 * between the list and the empty hint. Deleting clients or items goes through a confirm dialog and
 * refills the list from the rows still shown. Results from the client and item editors are saved,
 * then either passed back to the caller for "add" types or followed by a rerun of the search.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.MultiTypeAdapter;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.util.DialogUtils;
import com.google.android.material.internal.j_2;

import events.EventLogger;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches invoices, estimates, clients or items of the primary business by keyword. The "from"
 * extra names what is searched: "invoice", "estimate", "client", "items", "addClient" or
 * "addItems".
 */
public class SearchInvoiceActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Stays "invoice" when the extra is missing or empty.
     */
    public String type = "invoice";
    /**
     * While this is empty, showResults blanks any result and the empty hint stays hidden.
     */
    public String keyword = "";
    public EditText searchInput;
    public View clearButton;
    public View anchorView;
    public View emptyView;
    public RecyclerView recyclerView;
    /**
     * Only one of adapter and listAdapter is set, by type, and showResults tests adapter for null
     * to choose between them.
     */
    public MultiTypeAdapter adapter;
    public j_2 listAdapter;
    /**
     * The same task object is posted again after an editor returns.
     */
    public final SearchInvoiceTask searchTask = new SearchInvoiceTask(this, 0);
    public SearchInvoiceTask searchRunnable;

    @Override
    public int getResID() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(View view) {
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            type = from;
        }
        anchorView = findViewById(R.id.search_bar);
        searchInput = findViewById(R.id.search_input);
        clearButton = findViewById(R.id.search_clear);
        emptyView = findViewById(R.id.search_empty);
        recyclerView = findViewById(R.id.search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The document adapter gets 0 for estimates and 2 for invoices.
        if (type.equals("estimate") || type.equals("invoice")) {
            // Both document lists report their row actions to the search item listener.
            adapter = new MultiTypeAdapter(type.equals("estimate") ? 0 : 2);
            adapter.currencyData = new SearchInvoiceItemListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            // "client" and "addClient" use list kind 1 with a SearchInvoiceRef host. Every other
            // type, including "items" and "addItems", uses kind 3.
            boolean clients = type.equals("client") || type.equals("addClient");
            listAdapter = new j_2(clients ? 1 : 3);
            listAdapter.items = new ArrayList();
            // Items and selection start as empty lists, since removeRows copies items and would
            // fail on null.
            listAdapter.selection = new ArrayList();
            listAdapter.host = clients ? new SearchInvoiceRef(this) : new SearchInvoiceActivityRef(this);
            recyclerView.setAdapter(listAdapter);
        }
        findViewById(R.id.search_back).setOnClickListener(new SearchInvoiceClickListener(this, 0));
        clearButton.setOnClickListener(new SearchInvoiceClickListener(this, 1));
        clearButton.setVisibility(View.GONE);
        searchInput.addTextChangedListener(new InputTextWatcher(this, 3));
        App.instance.mainHandler.postDelayed(new SearchInvoiceTask(this, 2), 200L);
        // Starting in state 1003 with an empty keyword hides both the list and the empty hint.
        setViewState(1003);
    }

    public final void showResults(List results) {
        // A result that arrives after the box was cleared is dropped.
        if (TextUtils.isEmpty(keyword)) {
            results = new ArrayList();
        }
        // A non-null adapter means an invoice or estimate search; otherwise the client or item
        // list takes the rows.
        if (adapter != null) {
            adapter.setData(results);
            adapter.notifyDataSetChanged();
        } else {
            listAdapter.setItems(results);
        }
        // Empty results pick 1003 and any others 1001, so three rows show the list.
        setViewState(results.isEmpty() ? 1003 : 1001);
    }

    /** 1001 shows the result list, 1003 the empty hint. */
    public final void setViewState(int state) {
        // Any state other than 1001 hides the list. The hint needs both 1003 and a non-empty
        // keyword, so an empty box shows neither.
        recyclerView.setVisibility(state == 1001 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 1003 && !TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the status, stores partlyTotal only when the status is 3 and the value is not empty,
     * saves, logs event 309, and then redraws the row at position.
     */
    public static void handleStatusChange(SearchInvoiceActivity activity, String partlyTotal, int position,
            Invoice invoice, int status) {
        InvoiceManager.getInstance().setInvoiceStatus(status, invoice);
        if (status == 3 && !TextUtils.isEmpty(partlyTotal)) {
            invoice.setPartlyTotal(partlyTotal);
        }
        InvoiceManager.getInstance().saveInvoice(invoice, false, false);
        EventLogger.log(309);
        if (activity.adapter != null) {
            activity.adapter.notifyItemChanged(position);
        }
    }

    /** Deleted clients keep their rows with status -1. */
    public final void deleteClient(List<Client> clients) {
        // Nothing changes until the dialog confirms; then each client is marked -1, saved and
        // counted off.
        DialogUtils.showConfirmDialog(this, R.string.delete_client_title, R.string.global_delete, text -> {
            for (Client client : clients) {
                client.setStatus(-1);
                InvoiceManager.saveClient(client);
                // The count drops once per client, so deleting two lowers it by 2.
                InvoiceManager.getInstance().clientCount--;
            }
            // The removed clients then leave the shown list.
            removeRows(clients);
        });
    }

    public final void deleteItems(List<Items> items) {
        DialogUtils.showConfirmDialog(this, R.string.delete_items_title, R.string.global_delete, text -> {
            for (Items item : items) {
                item.setStatus(-1);
                InvoiceManager.saveItems(item);
                InvoiceManager.getInstance().itemCount--;
            }
            removeRows(items);
        });
    }

    /**
     * Removes by equality from a copy of the shown rows and reuses showResults, so emptying the
     * list this way shows the empty state.
     */
    private void removeRows(List removed) {
        ArrayList rows = new ArrayList(listAdapter.items);
        rows.removeAll(removed);
        showResults(rows);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing and does not rerun the search.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes 5 and 10 return from the client and item editors.
        if (requestCode == 5) {
            // Request 5 saves the client being edited that InvoiceManager holds; request 10 saves
            // its edited item.
            InvoiceManager.saveClient(InvoiceManager.getInstance().getEditClient());
        } else if (requestCode == 10) {
            InvoiceManager.saveItems(InvoiceManager.getInstance().getEditItem());
        }
        // Any type starting with "add" passes the editor's data back and closes. Other types rerun
        // the search 300 ms later.
        if (type.startsWith("add")) {
            setResult(RESULT_OK, data);
            finish();
        } else {
            App.instance.mainHandler.postDelayed(searchTask, 300L);
        }
    }
}
