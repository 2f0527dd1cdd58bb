/*
 * Serves popup rows from one of two sources: a plain list, shown through String.valueOf, or an
 * array of string resource ids. The ids win whenever they are set. Count, item and row text all
 * read from the same source, and each row's text colour shows whether it is the selected one.
 */
package spinner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Rows of the report filter popups; the row at selectedPosition is drawn in the brand colour. */
public final class FilterSpinnerAdapter extends BaseAdapter {
    public final int kind;
    public List items = new ArrayList<>();
    public int[] itemResIds;
    public int selectedPosition;

    public FilterSpinnerAdapter(int kind) {
        this.kind = kind;
    }

    public void setItems(List items) {
        this.items = items;
        // Clearing the ids is what makes the new list the source, since every method checks
        // itemResIds first.
        this.itemResIds = null;
        notifyDataSetChanged();
    }

    public void setItemResIds(int[] itemResIds) {
        // The list is kept but ignored: with three ids and a five-item list, getCount is 3 until
        // setItems runs again.
        this.itemResIds = itemResIds;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemResIds != null ? itemResIds.length : items.size();
    }

    @Override
    public Object getItem(int position) {
        return itemResIds != null ? itemResIds[position] : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root must be a TextView, as the cast assumes.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_filter, parent, false));
        if (itemResIds != null) {
            row.setText(itemResIds[position]);
        } else {
            row.setText(String.valueOf(items.get(position)));
        }
        // selectedPosition starts at 0, so the first row is drawn in the brand colour until the
        // field is changed; a value matching no row leaves every row in the text colour.
        row.setTextColor(ContextCompat.getColor(parent.getContext(),
                position == selectedPosition ? R.color.design_brand_primary_100 : R.color.design_text_primary_100));
        return row;
    }
}
