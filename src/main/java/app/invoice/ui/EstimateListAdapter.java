/*
 * Lists estimates grouped under month headers in one RecyclerView, with an optional selection
 * mode. setItems replaces the mixed list of EstimateListItem entries. getItemViewType tells
 * estimate rows (1) from headers (0), and onCreateViewHolder and onBindViewHolder switch on that
 * same value, so their casts rely on the three agreeing. Selection is a set of estimate create
 * times: selectAll and toggleSelection change it, and every bind reads it back to draw checkboxes
 * and highlights. Each mutator ends with notifyDataSetChanged, so all visible rows redraw.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.EstimateListItem;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.MultiCaseClickHandler;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class EstimateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * EstimateItem and MonthHeader entries in display order.
     */
    public final ArrayList items = new ArrayList();

    public EstimateActionListener listener;

    // Creation times of the selected estimates
    public final HashSet selectedDates = new HashSet();

    /**
     * When true, every estimate row shows its checkbox; otherwise the checkbox is GONE. Nothing
     * here redraws on change, so a notify is needed for it to show.
     */
    public boolean selectionMode;

    public EstimateListAdapter(boolean unusedFlag) {
    }

    /**
     * The selection is cleared first, so selectAll(false) empties it and selectAll(true) rebuilds
     * it from scratch. Headers are skipped because only EstimateItem entries carry an estimate.
     */
    public final void selectAll(boolean select) {
        HashSet hashSet = this.selectedDates;
        hashSet.clear();
        if (select) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (next instanceof EstimateListItem.EstimateItem) {
                    hashSet.add(((EstimateListItem.EstimateItem) next).getEstimate().getCreateTime());
                }
            }
        }
        notifyDataSetChanged();
    }

    public final void setItems(List list) {
        ArrayList arrayList = this.items;
        arrayList.clear();
        arrayList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * add returns false when the create time is already present, and it is then removed instead.
     * Estimates that share a create time share one selection state.
     */
    public final void toggleSelection(Estimate estimate) {
        HashSet hashSet = this.selectedDates;
        if (!hashSet.add(estimate.getCreateTime())) {
            hashSet.remove(estimate.getCreateTime());
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // 1 = estimate row, 0 = month header
    @Override
    public final int getItemViewType(int i) {
        if ((EstimateListItem) this.items.get(i) instanceof EstimateListItem.EstimateItem) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == 1) {
            ExpandedHolder expandedHolder = (ExpandedHolder) holder;
            Estimate estimate = ((EstimateListItem.EstimateItem) this.items.get(i)).getEstimate();
            HashSet hashSet = this.selectedDates;
            boolean contains = hashSet.contains(estimate.getCreateTime());
            // 0 and 8 are View.VISIBLE and View.GONE.
            expandedHolder.checkBox.setVisibility(this.selectionMode ? 0 : 8);
            expandedHolder.checkBox.setChecked(contains);
            // Both the background and the mask icon are set on either branch, so a recycled row
            // never keeps another estimate's highlight.
            expandedHolder.root.setBackgroundResource(contains ? R.drawable.shape_home_list_selected : R.drawable.home_list_bg_all_round_white);
            expandedHolder.icon.setImageResource(contains ? R.drawable.home_list_mask_bg_selected : R.drawable.home_list_mask_bg);
            // TextUtils.isEmpty treats null as empty, so a missing client name also falls back to
            // the unknown-client string.
            if (!TextUtils.isEmpty(estimate.getClientName())) {
                expandedHolder.titleView.setText(estimate.getClientName());
            } else {
                expandedHolder.titleView.setText(R.string.unknown_client);
            }
            // The total is formatted with a CurrencyData filled from this estimate through copy,
            // not with a shared one.
            CurrencyData currencyData = new CurrencyData();
            currencyData.copy(estimate);
            String string = CommonUtils.formatCurrency(estimate.getTotal(), currencyData, 1);
            expandedHolder.subtitleView.setText(string);
            expandedHolder.amountView.setText(estimate.getName());
            expandedHolder.dateView.setText(InvoiceManager.getInstance().formatDate(estimate.getCreateDate()));
            InvoiceManager.getInstance();
            TextView textView = expandedHolder.statusView;
            View view = expandedHolder.divider;
            InvoiceManager.bindEstimateStatus(textView, view, estimate);
            // Listeners are rebuilt on each bind so they capture this row's estimate. The header,
            // badge and checkbox share one listener class, told apart by action codes 0, 1 and 2.
            // The status area's handler also gets the position.
            expandedHolder.header.setOnClickListener(new EstimateClickListener2(this, estimate, 0));
            expandedHolder.header.setOnLongClickListener(new ItemLongClickListener2(this, estimate, 1));
            expandedHolder.badge.setOnClickListener(new EstimateClickListener2(this, estimate, 1));
            expandedHolder.divider.setOnClickListener(new MultiCaseClickHandler(this, estimate, i, 4));
            expandedHolder.checkBox.setOnClickListener(new EstimateClickListener2(this, estimate, 2));
            return;
        }
        TwoTextHolder twoTextHolder = (TwoTextHolder) holder;
        // Non-estimate positions are month headers, matching view type 0.
        EstimateListItem.MonthHeader monthHeader = (EstimateListItem.MonthHeader) this.items.get(i);
        twoTextHolder.titleView.setText(monthHeader.getYear());
        try {
            // getMonth is a numeric string. For "3" the index is 2, giving the locale's short
            // name, such as Mar in English. Values outside 1..12 set empty text, and a non-numeric
            // value is caught, which leaves the text as it was.
            int month = Integer.parseInt(monthHeader.getMonth());
            String[] shortMonths = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
            twoTextHolder.valueView.setText(month >= 1 && month <= 12 ? shortMonths[month - 1] : "");
        } catch (Exception unused) {
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every type other than 1 gets a month header, matching getItemViewType's 0.
        if (i != 1) {
            View inflate2 = InvoiceUtils.inflate2(viewGroup, R.layout.item_invoice_list_month, viewGroup, false);
            TwoTextHolder twoTextHolder = new TwoTextHolder(inflate2);
            twoTextHolder.titleView = (TextView) inflate2.findViewById(R.id.year);
            twoTextHolder.valueView = (TextView) inflate2.findViewById(R.id.month);
            return twoTextHolder;
        }
        // Child views are found once here, so onBindViewHolder only sets values on them.
        View inflate22 = InvoiceUtils.inflate2(viewGroup, R.layout.item_invoice_list_new, viewGroup, false);
        ExpandedHolder expandedHolder = new ExpandedHolder(inflate22);
        expandedHolder.root = inflate22.findViewById(R.id.invoice_item_bg);
        expandedHolder.header = inflate22.findViewById(R.id.invoice_item_btn);
        expandedHolder.checkArea = inflate22.findViewById(R.id.aidView);
        expandedHolder.badge = inflate22.findViewById(R.id.more);
        expandedHolder.titleView = (TextView) inflate22.findViewById(R.id.invoice_client_name);
        expandedHolder.subtitleView = (TextView) inflate22.findViewById(R.id.invoice_total);
        expandedHolder.amountView = (TextView) inflate22.findViewById(R.id.invoice_name);
        expandedHolder.dateView = (TextView) inflate22.findViewById(R.id.invoice_create_date);
        expandedHolder.statusView = (TextView) inflate22.findViewById(R.id.invoice_status);
        expandedHolder.divider = inflate22.findViewById(R.id.invoice_status_layout);
        expandedHolder.checkBox = (CheckBox) inflate22.findViewById(R.id.invoice_select_checkbox);
        expandedHolder.icon = (ImageView) inflate22.findViewById(R.id.invoice_title_mask);
        return expandedHolder;
    }
}
