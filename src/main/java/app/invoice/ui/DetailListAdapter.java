/*
 * Lists payment details, taxes or terms as short text rows. The kind is fixed by the viewType
 * passed to the constructor: 0 for Payment, 1 for Tax, any other value for Terms. All three kinds
 * inflate the same row layout and differ only in holder class and text. items must be assigned,
 * holding objects of the matching type, before the list is shown, because the count and binding
 * read it directly.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Terms;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class DetailListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed for the adapter's lifetime. It selects the holder class and the cast in every method,
     * independent of the RecyclerView's own itemViewType argument.
     */
    public final int viewType;
    /**
     * Elements are cast to Payment, Tax or Terms according to viewType; a mismatch throws
     * ClassCastException on bind.
     */
    public ArrayList items;

    public DetailListAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        // Each branch finds the text view and the marker view once and caches them in the holder.
        switch (this.viewType) {
            case 0: {
                View inflate = InvoiceUtils.inflate2(viewGroup, R.layout.item_terms_input_list, viewGroup, false);
                TextViewHolder2 text = new TextViewHolder2(inflate);
                text.title = (TextView) inflate.findViewById(R.id.input_invoice_terms_text);
                text.lineView = inflate.findViewById(R.id.input_invoice_terms_dot);
                return text;
            }
            case 1: {
                View inflate = InvoiceUtils.inflate2(viewGroup, R.layout.item_terms_input_list, viewGroup, false);
                TaxViewHolder termHolder = new TaxViewHolder(inflate);
                termHolder.title = (TextView) inflate.findViewById(R.id.input_invoice_terms_text);
                termHolder.lineView = inflate.findViewById(R.id.input_invoice_terms_dot);
                return termHolder;
            }
            default: {
                View inflate = InvoiceUtils.inflate2(viewGroup, R.layout.item_terms_input_list, viewGroup, false);
                TermsViewHolder termHolder = new TermsViewHolder(inflate);
                termHolder.title = (TextView) inflate.findViewById(R.id.input_invoice_terms_text);
                termHolder.lineView = inflate.findViewById(R.id.input_invoice_terms_dot);
                return termHolder;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                TextViewHolder2 textViewHolder2 = (TextViewHolder2) holder;
                // The marker shows only when there are two or more rows. For example, it is
                // visible with 3 payments and hidden with a single one.
                textViewHolder2.lineView.setVisibility(this.items.size() > 1 ? View.VISIBLE : View.GONE);
                TextView textView = textViewHolder2.title;
                // The first row may wrap to two lines and later rows stay on one; overflowing text
                // ends with an ellipsis.
                textView.setMaxLines(position == 0 ? 2 : 1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(((Payment) this.items.get(position)).getDetail());
                break;
            }
            case 1: {
                TaxViewHolder taxViewHolder = (TaxViewHolder) holder;
                Tax tax = (Tax) this.items.get(position);
                if (this.items.size() > 1) {
                    taxViewHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    taxViewHolder.lineView.setVisibility(View.GONE);
                }
                // Shows the tax name followed by its percent in brackets; the percent is formatted
                // by CommonUtils.formatNumber with 4 as its last argument.
                taxViewHolder.title.setText(tax.getName() + "(" + CommonUtils.formatNumber(tax.getPercent(), null, 4) + ")");
                break;
            }
            default: {
                TermsViewHolder termsViewHolder = (TermsViewHolder) holder;
                termsViewHolder.lineView.setVisibility(this.items.size() > 1 ? View.VISIBLE : View.GONE);
                TextView textView = termsViewHolder.title;
                textView.setMaxLines(position == 0 ? 2 : 1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setText(((Terms) this.items.get(position)).getContent());
                break;
            }
        }
    }
}
