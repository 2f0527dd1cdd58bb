/*
 * Shows one horizontal list of template styles for a single template type and gates VIP styles
 * behind a paywall. The constructor prepares the PickerAdapter with an empty list, no selected
 * position and the current invoice as its selected key. initView fills that adapter from
 * InvoiceExporter for the page's type. onTabCheckClicked decides from selectedStyle and the pro
 * status whether to let the action go on or to show a paywall instead.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.TemplateEditActivity;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.view.OnItemClickedListener;
import com.cyveria.invoice.view.OnTabCheckClickedListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.invoice.ui.PickerAdapter;

import java.util.ArrayList;

public class EditTemplatePageFragment extends BaseFragment implements OnTabCheckClickedListener {

    public int templateType = 0;
    /**
     * The adapter is a field created with the fragment, so it outlives view re-creation; initView
     * clears its items before refilling them.
     */
    public final PickerAdapter styleAdapter = new PickerAdapter(2);

    public OnItemClickedListener itemClickListener = null;
    public TemplateStyle selectedStyle;

    public EditTemplatePageFragment(Integer templateType, OnItemClickedListener itemClickListener) {
        styleAdapter.items = new ArrayList<>();
        // -1 means no row is selected yet; selectedKey ends up holding the invoice currently held
        // by InvoiceManager.
        styleAdapter.selectedPosition = -1;
        styleAdapter.selectedKey = new Invoice();
        styleAdapter.selectedKey = InvoiceManager.getInstance().getInvoice();
        this.templateType = templateType;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_back;
    }

    @Override
    public void initView(View view) {
        RecyclerView rvBack = view.findViewById(R.id.rv_back);

        ArrayList<TemplateStyle> styleList = InvoiceExporter.getInstance().getTemplateIdsByType(templateType);
        LinearLayoutManager templateLayoutManager = new LinearLayoutManager(App.instance, RecyclerView.HORIZONTAL, false);
        rvBack.setNestedScrollingEnabled(true);
        rvBack.setAdapter(styleAdapter);
        rvBack.setLayoutManager(templateLayoutManager);
        // A null item animator turns off change animations, so rows update in place without
        // fading.
        rvBack.setItemAnimator(null);
        rvBack.addItemDecoration(new EdgeSpacingDecoration(1));
        styleAdapter.extraData = new FragmentCallbacks(this, 3);
        // Clearing before addAll keeps the list from doubling when the view is created again for
        // the same adapter.
        styleAdapter.items.clear();
        styleAdapter.items.addAll(styleList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTabCheckClicked() {
        if (App.instance.isProUser()) {
            return false;
        }
        if (selectedStyle != null && !selectedStyle.vip) {
            return false;
        }
        if (getActivity() != null) {
            int styleId = selectedStyle != null ? selectedStyle.id : 0;
            if (TemplateEditActivity.isResult) {
                com.cyveria.invoice.billing.BillingManager.showPaywall(getActivity(), 26, "" + styleId);
            } else {
                com.cyveria.invoice.billing.BillingManager.showPaywall(getActivity(), 8, "" + styleId);
            }
        }
        return true;
    }
}
