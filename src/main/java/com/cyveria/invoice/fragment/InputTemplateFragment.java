/*
 * Shows the template ids of one type, taken from InvoiceExporter, in a grid picker and marks the
 * current template as selected. initView builds the adapter, fills it with the ids, and then swaps
 * the loading view for the list. onEvent answers event code 204 by posting a FragmentAction to the
 * UI thread, but only while the fragment is attached to an activity.
 */
package com.cyveria.invoice.fragment;

import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.util.InvoiceExporter;

import holder.AppConfig;
import app.invoice.dao.DelegateHolder;
import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.invoice.ui.OnTemplateClickListener;
import app.invoice.ui.PickerAdapter;

import java.util.ArrayList;

public class InputTemplateFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public PickerAdapter adapter;
    public int templateId = 10013;
    public boolean selectable = false;
    public boolean clearSelection = false;
    public final int getTypeId;
    public boolean firstLoad = true;
    public final OnTemplateClickListener listener;
    public final ArrayList<Integer> ids = new ArrayList<>();
    public View loadingView;

    /**
     * templateId picks the initial selection, clearSelection replaces it with no selection, and
     * getTypeId chooses which template ids are listed.
     */
    public InputTemplateFragment(int templateId, boolean selectable, boolean clearSelection, int getTypeId, OnTemplateClickListener listener) {
        this.templateId = templateId;
        this.selectable = selectable;
        this.clearSelection = clearSelection;
        this.getTypeId = getTypeId;
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_template;
    }

    @Override
    public void initView(View view) {
        // Cleared first so that running initView again does not append the same ids a second time.
        ids.clear();

        ids.addAll(InvoiceExporter.getInstance().getTemplateIdsByType(getTypeId));
        recyclerView = view.findViewById(R.id.template_rv);
        loadingView = view.findViewById(R.id.template_loading);

        // Example: with ids [5, 7, 9], templateId 7 gives 1, and templateId 4 is absent so it
        // falls back to 0; clearSelection then forces -1, meaning nothing is selected.
        int position = ids.indexOf(templateId);
        if (position == -1) {
            position = 0;
        }
        if (clearSelection) {
            position = -1;
        }
        adapter = new PickerAdapter(1);
        adapter.items = new ArrayList<>();
        adapter.selectedPosition = -1;
        adapter.selectedKey = InvoiceManager.getInstance().buildLocalSampleInvoice();
        // This overwrites the earlier -1, so the computed position is the one the adapter keeps.
        adapter.selectedPosition = position;
        adapter.extraData = new DelegateHolder(20, this);
        // Four columns on large screens in landscape, two otherwise
        int columnCount = 2;
        final int smallestWidth = requireContext().getResources().getConfiguration().smallestScreenWidthDp;
        int orientation = requireContext().getResources().getConfiguration().orientation;

        // Example: a smallest width of 720dp in landscape gives 4 columns; the same device in
        // portrait, or a 411dp phone in either orientation, gives 2.
        if ((smallestWidth < 600) || (orientation != Configuration.ORIENTATION_LANDSCAPE)) {
            columnCount = 2;
        } else {
            columnCount = 4;
        }

        AppConfig appComponent = App.appComponent;
        final GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), columnCount);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);

        // The adapter's list is refilled from ids only after the adapter is attached, and
        // notifyDataSetChanged makes the grid redraw with it.
        adapter.items.clear();
        adapter.items.addAll(ids);
        adapter.notifyDataSetChanged();

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.v_2(1,
                this));
    }

    @Override
    public void onEvent(EventMessage event) {
        if (event.code == 204) {
            // Skipped when detached, because there is then no activity whose UI thread could run
            // the action.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new FragmentAction(2, this));
            }
        }
    }
}
