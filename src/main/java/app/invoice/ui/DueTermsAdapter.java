/*
 * Lists due-term choices in a RecyclerView, reading the option array chosen by customTerms for
 * both the row count and each row's label. Binding resets each recycled row, sets its text from a
 * resource id or a day count, and marks the row at selectedIndex.
 */
package app.invoice.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.billing.BillingHelper;

import app.constants.TimeRangeLabels;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class DueTermsAdapter extends RecyclerView.Adapter {

    public BillingHelper billingHelper;
    /**
     * Position of the marked row, compared with each bound position, so a value outside the row
     * range marks nothing.
     */
    public int selectedIndex;
    public boolean customTerms;
    /**
     * Used only for the last row while customTerms is true, in place of that array entry.
     */
    public int customDays;

    /**
     * Flipping customTerms swaps the array, which changes both getItemCount and the labels.
     */
    public final int[] getDueTermsOptions() {
        return customTerms ? TimeRangeLabels.CUSTOM_DUE_TERMS : TimeRangeLabels.DUE_TERMS;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = InvoiceUtils.inflate2(viewGroup, R.layout.item_setting_choose_list, viewGroup, false);
        ChoiceViewHolder holder = new ChoiceViewHolder(itemView);
        View item = itemView.findViewById(R.id.input_type_item);
        holder.label = item.findViewById(R.id.input_type_text);
        holder.checkIcon = item.findViewById(R.id.input_type_check);
        holder.highlight = item.findViewById(R.id.input_type_check_highlight);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ChoiceViewHolder holder = (ChoiceViewHolder) holder1;
        // Recycled rows may still show the check and grey background of an earlier selection, so
        // all three are cleared before the selected row sets them again.
        holder.checkIcon.setVisibility(View.INVISIBLE);
        holder.highlight.setVisibility(View.INVISIBLE);
        holder.itemView.setBackground(null);
        int[] dueTermsOptions = getDueTermsOptions();
        // The first three options are string resource ids, the rest are day counts.
        if (position == 0 || position == 1 || position == 2) {
            holder.label.setText(dueTermsOptions[position]);
        } else if (customTerms && position == dueTermsOptions.length - 1) {
            holder.label.setText(
                    App.instance.getResources().getString(R.string.input_invoice_info_due_terms_days,
                            String.valueOf(customDays)));
        } else {
            // Any other row passes its array value, as text, into the same days string.
            holder.label.setText(App.instance.getResources().getString(R.string.input_invoice_info_due_terms_days,
                    String.valueOf(dueTermsOptions[position])));
        }

        if (position == selectedIndex) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.highlight.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundResource(R.drawable.shape_radiu_4dp_grey_bg);
        }

        holder.itemView.setOnClickListener(new SendClickListener(27, this, holder));
    }

    @Override
    public final int getItemCount() {
        return getDueTermsOptions().length;
    }
}
