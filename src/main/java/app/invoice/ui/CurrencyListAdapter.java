/*
 * Shows a searchable list of currencies in a RecyclerView. The constructor copies the currencies
 * held by InvoiceManager into allCurrencies. filter then rebuilds filteredCurrencies from that
 * list, wrapping each match in a CurrencyItem that keeps its index in the full list. The adapter
 * counts and binds only the filtered entries and highlights the row whose filtered position equals
 * selectedIndex. Each row's click goes to a GenericClickListener built with this adapter and the
 * holder.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.billing.BillingHelper;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.util.GenericClickListener;
import com.cyveria.invoice.InvoiceUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CurrencyListAdapter extends RecyclerView.Adapter {

    /**
     * Filtered position of the highlighted row; -1 highlights none.
     */
    public int selectedIndex = -1;
    public int pendingIndex = -1;
    public final ArrayList allCurrencies = new ArrayList();  // stores CurrencyData
    public final ArrayList filteredCurrencies = new ArrayList();  // stores CurrencyItem
    public BillingHelper billingHelper;

    public CurrencyListAdapter() {
        List<CurrencyData> source = InvoiceManager.getInstance().getCurrencyList();
        if (source != null) {
            allCurrencies.addAll(source);
        }
        // Fills the filtered list with every currency, so the full list shows before any search.
        filter(null);
    }

    /**
     * Lower-cases str with Locale.US, so the result does not depend on the device language; a null
     * str never matches, and keyword is compared as given.
     */
    public static boolean containsIgnoreCase(String str, String keyword) {
        return str != null && str.toLowerCase(Locale.US).contains(keyword);
    }

    /**
     * Rebuilds the filtered list from scratch, and a null or empty query keeps every currency. The
     * RecyclerView is not notified here. Example: the query "us" keeps a currency whose
     * lower-cased country contains "us", whatever its code and symbol.
     */
    public final void filter(String query) {
        filteredCurrencies.clear();
        boolean noQuery = TextUtils.isEmpty(query);
        for (int i = 0; i < allCurrencies.size(); i++) {
            CurrencyData c = (CurrencyData) allCurrencies.get(i);
            if (noQuery
                    || containsIgnoreCase(c.country, query)
                    || containsIgnoreCase(c.currenyCode, query)
                    || containsIgnoreCase(c.currenySymbol, query)) {
                // Stores i, the currency's index in allCurrencies, next to the currency itself.
                filteredCurrencies.add(new CurrencyItem(i, c));
            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredCurrencies.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Finds the three text views and the selection line once and caches them in the holder, so
        // binding does no view lookups.
        View v = InvoiceUtils.inflate2(parent, R.layout.item_setting_currency_list, parent, false);
        final CurrencyViewHolder2 holder = new CurrencyViewHolder2(v);
        holder.codeView = (TextView) v.findViewById(R.id.currency_type_tv);
        holder.symbolView = (TextView) v.findViewById(R.id.currency_Symbol_tv);
        holder.nameView = (TextView) v.findViewById(R.id.currency_name);
        holder.selectLine = v.findViewById(R.id.select_bg_line);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder d, int position) {
        CurrencyViewHolder2 holder = (CurrencyViewHolder2) d;
        // Holders are recycled, so the background, the selection line and the text colours are
        // reset to the unselected look before the selected row is restyled below.
        holder.itemView.setBackground(null);
        holder.selectLine.setVisibility(View.INVISIBLE);

        int defaultColor = ContextCompat.getColor(holder.codeView.getContext(), R.color.design_text_primary_100);
        holder.codeView.setTextColor(defaultColor);
        holder.symbolView.setTextColor(defaultColor);
        holder.nameView.setTextColor(defaultColor);

        CurrencyItem item = (CurrencyItem) filteredCurrencies.get(position);
        CurrencyData currency = item.currency;

        holder.nameView.setText("" + currency.country);
        holder.codeView.setText("" + currency.currenyCode);
        holder.symbolView.setText("" + currency.currenySymbol);

        // Selected row: grey rounded background, the selection colour on all three texts, and a
        // visible selection line.
        if (position == selectedIndex) {
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.codeView.getContext(), R.drawable.shape_radiu_4dp_grey_bg));
            holder.codeView.setTextColor(ContextCompat.getColor(holder.codeView.getContext(), R.color.legacy_selection_primary));
            holder.symbolView.setTextColor(ContextCompat.getColor(holder.codeView.getContext(), R.color.legacy_selection_primary));
            holder.nameView.setTextColor(ContextCompat.getColor(holder.codeView.getContext(), R.color.legacy_selection_primary));
            holder.selectLine.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new GenericClickListener(7, this, holder, false));
    }
}
