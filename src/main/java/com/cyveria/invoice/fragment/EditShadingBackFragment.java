/*
 * Horizontal list of preset shading backgrounds, copied from TemplateHelper.tempBackBeans into a
 * MultiListAdapter. For users who are not pro, onTabCheckClicked opens the paywall and reports the
 * tap as handled. Event 501 clears the adapter's selection and scrolls back to the first item.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import com.cyveria.invoice.billing.BillingManager;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.MultiCallback;
import com.cyveria.invoice.App;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.model.TempBackBean;
import com.cyveria.invoice.view.OnItemClickedListener;
import com.cyveria.invoice.view.OnTabCheckClickedListener;
import holder.AppConfig;
import event.EventMessage;
import app.invoice.ui.MultiListAdapter;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class EditShadingBackFragment extends BaseFragment implements OnTabCheckClickedListener {

    public RecyclerView recyclerView;
    public OnItemClickedListener listener;
    public TempBackBean tempBack;
    public final MultiListAdapter adapter;

    public static EditShadingBackFragment getInstance() {
        return new EditShadingBackFragment();
    }

    /**
     * The adapter starts with an empty list and selectedPosition -1, meaning nothing is selected.
     * This lets onEvent run safely before initView has bound the RecyclerView.
     */
    public EditShadingBackFragment() {
        adapter = new MultiListAdapter(10);
        adapter.items = new ArrayList();
        adapter.selectedPosition = -1;
        listener = null;
        tempBack = new TempBackBean();
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_back;
    }

    @Override
    public void initView(View view) {
        this.recyclerView = view.findViewById(R.id.rv_back);

        final MultiListAdapter adapter = this.adapter;

        TemplateHelper.INSTANCE.getClass();
        ArrayList templateBacks = TemplateHelper.tempBackBeans;
        AppConfig appConfig = App.appComponent;

        final RecyclerView recyclerView = this.recyclerView;

        // Orientation 0 is horizontal, not reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 0, false);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged redraws a row without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new EdgeSpacingDecoration(0));
        adapter.extraData = new MultiCallback(22, EditShadingBackFragment.this);
        // The adapter's list is cleared and refilled in place. addAll copies the references, so
        // later changes to the tempBackBeans list itself are not seen here.
        ArrayList items = (ArrayList) adapter.items;
        if (templateBacks != null) {
            items.clear();
            items.addAll(templateBacks);
        } else {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTabCheckClicked() {
        // Pro users get false, so the tab change proceeds. Everyone else gets true, whether or not
        // the paywall could be shown.
        if (App.instance.isProUser()) {
            return false;
        } else {
            if (getActivity() != null) {
                String res = "";
                TempBackBean tempBean = tempBack;
                if (tempBean != null) {
                    // The paywall receives tempBack.res, or an empty string when tempBack is null.
                    res = tempBean.res;
                }
                BillingManager.showPaywall(getActivity(), 31, res);
            }
            return true;
        }
    }

    @Override
    public void onEvent(EventMessage message) {
        if (message.code == 501) {
            MultiListAdapter adapter = this.adapter;
            if (adapter != null) {
                int selected = adapter.selectedPosition;
                // The old selected row is redrawn only if its index lies inside the list. The
                // selection then resets to -1, even when the index was out of range.
                if (selected >= 0 && selected < ((ArrayList) adapter.items).size()) {
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                adapter.selectedPosition = -1;
            }
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }
}
