/*
 * Shows the user's saved taxes in a list, lets the user pick some or create a new one, and hands
 * the picked taxes to the draft when the screen closes. `initView` reads the "from" extra, which
 * sets the analytics and title flags. It then builds the toolbar and list, shows the loading state
 * and starts `ExportDoneRunnable` on the app executor to fill the adapter. `onClick` opens the tax
 * dialog. `finish` turns the adapter's selected indexes into `Tax` objects, passes them to
 * `InvoiceManager.setDraftTaxes` and reports `RESULT_OK`.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.view.EmptyLayout;
import com.cyveria.invoice.view.ToolbarView;

import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class InputAddTaxActivity extends BaseDocumentChildActivity implements View.OnClickListener {

    /**
     * Passed both to `ExportDoneRunnable` and as the int argument of `showTaxDialog`.
     */
    public static final int DEFAULT_VALUE = 0;
    public ToolbarView toolbar;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public com.google.android.material.internal.j_2 adapter;
    /**
     * Set in `initView` when "from" is "setting". It picks the toolbar title and becomes the
     * adapter's `selectionMode`.
     */
    public boolean fromSetting = false;
    /**
     * Set in `initView` when "from" is "input". It only gates the analytics events logged by this
     * screen.
     */
    public boolean fromInput = false;
    public long createTime;

    @Override
    public int getResID() {
        // Reuses the terms screen's layout, so both screens look up the same view ids.
        return R.layout.activity_input_add_terms;
    }

    @Override
    public void handleBackPressed() {
        // The back-tap event is logged only after the base class has handled back, and only for
        // the "input" entry point.
        super.handleBackPressed();
        if (fromInput) {
            createDocumentParams().logEvent("invoice_create_tax_back");
        }
    }

    @Override
    public void initView(View root) {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null && !from.isEmpty() && from.equals("input")) {
                fromInput = true;
            }
        }
        // "from" is read a second time here and falls back to "" without an intent.
        // `TextUtils.equals` also copes with a null extra. Because "input" and "setting" differ,
        // at most one of the two flags ends up true.
        String from = getIntent() != null ? getIntent().getStringExtra("from") : "";
        if (TextUtils.equals(from, "setting")) {
            fromSetting = true;
        }

        if (fromInput) {
            createDocumentParams().logEvent("invoice_create_tax_show");
        }

        toolbar = findViewById(R.id.toolbar);
        if (fromSetting) {
            toolbar.setToolbarTitle(R.string.taxes);
        } else {
            toolbar.setToolbarTitle(R.string.add_taxes);
        }
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarTitleSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.size_20dp));
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        toolbar.setOnToolbarClickListener(new TaxToolbarListener(this));

        View newBtn = findViewById(R.id.input_invoice_item_new);
        TextView newBtnTxt = (TextView) findViewById(R.id.input_invoice_item_new_text);
        TextView listTxt = (TextView) findViewById(R.id.input_invoice_item_list_text);
        recyclerView = findViewById(R.id.input_invoice_item_recyclerview);
        emptyLayout = findViewById(R.id.empty_layout);

        boolean isNightMode = CommonUtils.isNightMode(this);
        emptyLayout.setEmptyIconId(isNightMode
                ? R.drawable.ic_empty_tax_night : R.drawable.ic_empty_tax);
        emptyLayout.setEmptyDescId(R.string.input_search_no_taxes_data);

        newBtn.setOnClickListener(this);
        newBtnTxt.setText(R.string.input_invoice_tax_create);
        listTxt.setText(R.string.all_taxes);
        // Requires `getPrimaryBusiness()` to return a business, since its creation time is read
        // directly.
        createTime = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();

        // list
        adapter = new com.google.android.material.internal.j_2(5);
        // The lists are created empty before the adapter is attached. `finish` later treats each
        // entry of `selection` as an index into `items`.
        adapter.items = new ArrayList<>();
        adapter.selection = new ArrayList<>();
        adapter.selectionMode = fromSetting;
        adapter.host = new TaxActivityHolder(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        // The list starts in STATUS_LOADING until the background load started on the
        // next line reports back.
        updateEmptyStatus(EmptyLayout.STATUS_LOADING);
        // The terms screen starts the same runnable with 1, while this screen passes
        // `DEFAULT_VALUE`.
        App.instance.executor.execute(new ExportDoneRunnable(DEFAULT_VALUE, this));

        View statusBarHolder = root.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams holderLP = statusBarHolder.getLayoutParams();
        // Sizing the placeholder view to the status bar height keeps the toolbar from sitting
        // under the status bar.
        holderLP.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(holderLP);
        CommonUtils.setLightStatusBar(this, true);
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    /**
     * `emptyLayout` is assigned only in `initView`, so a status update before then is silently
     * ignored.
     */
    public final void updateEmptyStatus(int status) {
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(status);
        }
    }

    @Override
    public void finish() {
        // When `adapter` is null, `initView` never ran, so no draft is written and no result is
        // set. Otherwise every selected index is looked up in `items`, in selection order. For
        // example, selection [2, 0] stores `items[2]` and then `items[0]`. An empty selection
        // stores an empty list, and each index must lie inside `items`.
        if (adapter != null) {
            ArrayList<Tax> selectedTaxes = new ArrayList<>();
            ArrayList<Integer> selectedItem = (ArrayList<Integer>) adapter.selection;
            for (int itemIndex : selectedItem) {
                Tax tax = (Tax) adapter.items.get(itemIndex);
                selectedTaxes.add(tax);
            }
            InvoiceManager.getInstance().setDraftTaxes(selectedTaxes);
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public void onEvent(EventMessage message) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_invoice_item_new) {
            if (fromInput) {
                createDocumentParams().logEvent("invoice_create_tax_new");
                createDocumentParams().logEvent("invoice_create_tax_new_dshow");
            }
            // A null tax and "0" open the dialog for a new entry. The dialog's outcome comes back
            // through the `DispatchingCallback` built with 22 and this activity.
            DialogUtils.instance.showTaxDialog(this, null, "0", DEFAULT_VALUE,
                    new com.google.android.material.bottomsheet.DispatchingCallback(22, this));
        }
    }
}
