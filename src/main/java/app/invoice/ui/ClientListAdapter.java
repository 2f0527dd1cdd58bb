/*
 * Lists clients in a RecyclerView. Each row shows a name, an invoice count and a
 * currency-formatted amount, with count and amount looked up by client name in statsByName, plus a
 * checkbox for multi-select. Selection is kept as row positions in selectedPositions and changes
 * only while selectionMode is on. setSelectionMode clears it on every real change of mode.
 * onBindViewHolder wires the edit button, checkbox, tap and long press to listener objects that
 * capture this adapter and the row's position. getSelectedClients maps the stored positions back
 * through clients, so they must still be valid indexes into that list.
 */
package app.invoice.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.ItemClickListener;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ClientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * While false, setItemSelected and toggleSelectAll do nothing and rows hide their checkbox.
     */
    public boolean selectionMode = false;
    public ClientClickCallback selectionListener;

    public final ArrayList<Client> clients = new ArrayList<>();
    /**
     * Holds row indexes, not clients. setItemSelected and toggleSelectAll check contains before
     * adding, so the list keeps no duplicates and stays in the order rows were picked.
     */
    public final ArrayList<Integer> selectedPositions = new ArrayList<>();

    /**
     * Keyed by client name, so clients with the same name show the same figures. A name with no
     * entry shows a count of 0 and an amount of 0.0.
     */
    public final HashMap<String, CountRate> statsByName = new HashMap<>();

    public final CurrencyData currency = new CurrencyData();


    public void setItemSelected(int position, boolean selected) {
        if (!selectionMode) return;
        if (selected) {
            if (!selectedPositions.contains(position)) {
                selectedPositions.add(position);
            }
        } else {
            if (selectedPositions.contains(position)) {
                // Integer.valueOf makes remove drop the matching value rather than the element at
                // that index. For example, with [3, 7], deselecting position 3 leaves [7], whereas
                // remove(3) as an int would be out of range.
                selectedPositions.remove(Integer.valueOf(position));
            }
        }
    }

    /**
     * Results follow the order in which positions were selected, not list order. A stored position
     * past the end of clients throws IndexOutOfBoundsException.
     */
    public List<Client> getSelectedClients() {
        List<Client> arrayList = new ArrayList<>();
        for (Integer position : selectedPositions) {
            arrayList.add(clients.get(position));
        }
        return arrayList;
    }

    public void toggleSelectAll() {
        if (selectionMode) {
            // Only counts are compared. For example, with 5 clients and 2 selected, the other 3
            // are added; a second call then finds 5 of 5 and clears the selection.
            if (selectedPositions.size() != clients.size()) {
                for (int i = 0; i < clients.size(); i++) {
                    if (!selectedPositions.contains(i)) {
                        selectedPositions.add(i);
                    }
                }
            } else {
                selectedPositions.clear();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given entries into the adapter's own list. Null or empty input leaves the list
     * empty. selectedPositions is not touched here.
     */
    public void setClients(List<Client> clientss) {
        clients.clear();
        if (clientss != null && !clientss.isEmpty()) {
            clients.addAll(clientss);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns early when the mode is unchanged, so the selection is not cleared and the callback
     * is not fired again. On entering selection mode, the callback gets onPositionChanged(0) after
     * the selection has been emptied.
     */
    public void setSelectionMode(boolean selectionMode) {
        if (this.selectionMode == selectionMode) {
            return;
        }
        selectedPositions.clear();
        this.selectionMode = selectionMode;
        if (this.selectionMode) {
            if (selectionListener != null) {
                selectionListener.onPositionChanged(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return clients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        Client client = clients.get(i);
        holder.title.setText(client.getName());
        CountRate value = statsByName.get(client.getName());
        // A client with no stats entry gets count 0 and rate 0.0 instead of a null dereference.
        int count = value == null ? 0 : value.count;
        double rate = value == null ? 0.0 : value.rate;
        String a2 = holder.itemView.getResources().getString(R.string.report_invoices_count, count);
        holder.name.setText(a2);
        holder.name.setVisibility(View.VISIBLE);
        holder.aidView.setVisibility(View.VISIBLE);
        String formatNum = CommonUtils.toAmount(rate);
        formatNum = CommonUtils.format(formatNum, currency, 1);
        holder.info.setText(formatNum);

        // The previous listener is cleared and the checked state set before the new listener is
        // attached, so rebinding a recycled row does not fire the previous row's listener.
        boolean checked = selectedPositions.contains(i);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checked);
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on every bind, so a recycled holder always carries the position
        // and client of the row it now shows.
        holder.editButton.setVisibility(View.VISIBLE);
        holder.editButton.setOnClickListener(new MultiTypeClickListener(i, 2, this, client));
        holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, i, 0));
        holder.card.setOnClickListener(new ItemClickListener(i, 4, this, holder, client));
        holder.card.setOnLongClickListener(new ItemLongClickListener(this, client, i, 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Row views are looked up once per holder here. Binding then only sets their content.
        View inflate = InvoiceUtils.inflate2(viewGroup, R.layout.item_client_management_list, viewGroup, false);
        DetailViewHolder viewHolder = new DetailViewHolder(inflate);
        viewHolder.card = inflate.findViewById(R.id.client_item);
        viewHolder.title = inflate.findViewById(R.id.client_item_name);
        viewHolder.name = inflate.findViewById(R.id.client_item_info1);
        viewHolder.info = inflate.findViewById(R.id.client_item_amount);
        viewHolder.aidView = inflate.findViewById(R.id.aidView);
        viewHolder.editButton = inflate.findViewById(R.id.more_layout);
        viewHolder.checkBox = inflate.findViewById(R.id.client_item_check);
        return viewHolder;
    }
}
