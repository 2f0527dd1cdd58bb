/*
 * Shows a horizontal row of color presets copied from TemplateHelper.colorBeans and blocks a tab
 * confirmation behind a paywall for non-pro users. The constructor builds the adapter with no
 * selection (-1), and initView wires it to the RecyclerView and fills its list. Event code 501
 * clears the selection and scrolls back to the first item. onTabCheckClicked reads selectedColor,
 * so whatever code updates that field decides whether confirming is blocked.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.TempColorBean;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.view.HalfEndItemDecoration;
import com.cyveria.invoice.view.OnItemClickedListener;
import com.cyveria.invoice.view.OnTabCheckClickedListener;

import app.invoice.ui.MultiListAdapter;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class EditColorPresetFragment extends BaseFragment implements OnTabCheckClickedListener {
    public RecyclerView recyclerView;
    /**
     * The adapter's list is created in the constructor, and initView clears and refills that list,
     * so the shared colorBeans list itself is not cleared.
     */
    public final MultiListAdapter presetAdapter;
    public OnItemClickedListener itemClickListener = null;
    /**
     * Starts as a fresh bean rather than null, though onTabCheckClicked still treats null as
     * requiring the paywall.
     */
    public TempColorBean selectedColor = new TempColorBean();

    public EditColorPresetFragment() {
        MultiListAdapter adapter = new MultiListAdapter(2);
        adapter.items = new ArrayList<>();
        App.instance.getResources().getDimensionPixelOffset(R.dimen.color_icon_size_total);
        // -1 marks that no preset is selected, and onEvent restores this value.
        adapter.selectedPosition = -1;
        presetAdapter = adapter;
    }

    public static EditColorPresetFragment getInstance() {
        return new EditColorPresetFragment();
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_colorfore;
    }

    @Override
    public void initView(View view) {
        int colorPreviewDim = App.instance.getResources().getDimensionPixelOffset(R.dimen.color_icon_size_total);
        ScrollView svForeColor = (ScrollView) view.findViewById(R.id.sv_fore_color);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_fore_pure);
        RecyclerView recyclerView = this.recyclerView;
        ArrayList previewSize = TemplateHelper.colorBeans;
        int dp_8 = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_16dp);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.addItemDecoration(new HalfEndItemDecoration(colorPreviewDim, dp_8));
        recyclerView.setAdapter(this.presetAdapter);
        recyclerView.setLayoutManager(colorLayoutManager);
        recyclerView.setItemAnimator(null);
        // The adapter gets a CallbackDispatcher built with code 23 and this fragment as its extra
        // data.
        this.presetAdapter.extraData = new CallbackDispatcher(23, this);
        ArrayList items = (ArrayList) this.presetAdapter.items;
        if (previewSize != null) {
            items.clear();
            items.addAll(previewSize);
        } else {
            items.clear();
            this.presetAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // The old row is redrawn only if selectedPosition is a valid index, so -1 or a stale index
        // past the end of the list is skipped before the selection is reset to -1.
        if (event.code == 501) {
            MultiListAdapter adapter = this.presetAdapter;
            if (adapter != null) {
                if (adapter.selectedPosition >= 0 && adapter.selectedPosition < ((java.util.List) adapter.items).size()) {
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                adapter.selectedPosition = -1;
            }
            if (this.recyclerView != null) {
                this.recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.itemClickListener = onItemClickedListener;
    }

    @Override
    public boolean onTabCheckClicked() {
        // Returns true to block the tab action. Non-pro users with no selected color or a vip
        // color get the paywall, which carries the color's themeColor when there is one. The block
        // holds even when the fragment has no activity and no paywall is shown, while pro users
        // and non-vip selections get false.
        if (!App.instance.isProUser()) {
            if (this.selectedColor == null || this.selectedColor.vip) {
                if (getActivity() != null) {
                    String paid = "";
                    if (this.selectedColor != null) {
                        paid = this.selectedColor.themeColor;
                    }
                    com.cyveria.invoice.billing.BillingManager.showPaywall(getActivity(), 29, paid);
                }
                return true;
            }
        }
        return false;
    }
}
