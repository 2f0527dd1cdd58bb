/*
 * Shows invoice line items from the items list, each row giving name, quantity times rate, an
 * optional discount, tax and amount. Tax appears either as a GST breakdown built from four rates
 * when taxMode is set, or as a single tax value otherwise. Rows take clicks and long clicks, and
 * touching the drag handle asks activeHolder to start a drag.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.GenericClickListener;
import com.cyveria.invoice.util.InvoiceMath;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class ItemsAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside; while it is null, touches on the drag handle start no drag.
     */
    public androidx.recyclerview.widget.ItemTouchHelper activeHolder = null;
    /**
     * Backs getItemCount and binding; adapter positions index straight into it.
     */
    public final ArrayList<Items> items = new ArrayList<>();
    public final ArrayList<Items> selectedItems = new ArrayList<>();
    public com.google.common.reflect.p0 helper;
    public int dragFrom, dragTo;
    /**
     * Changed through setTaxMode so that every row is rebound when it flips.
     */
    public boolean taxMode;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same layout and holder type.
        final View view = InvoiceUtils.inflate2(parent, R.layout.item_items_input_list, parent, false);
        final indiaGstGroup holder = new indiaGstGroup(view);

        holder.itemRoot = view.findViewById(R.id.items_item);
        holder.dragHandle = view.findViewById(R.id.items_drag);
        holder.nameText = view.findViewById(R.id.items_item_name);
        holder.quantityText = view.findViewById(R.id.items_item_name_value);
        holder.discountGroup = view.findViewById(R.id.items_item_discount_group);
        holder.discountLabel = view.findViewById(R.id.items_item_discount);
        holder.discountValueText = view.findViewById(R.id.items_item_discount_value);
        holder.taxGroup = view.findViewById(R.id.items_item_tax_group);
        holder.taxLabel = view.findViewById(R.id.items_item_tax);
        holder.taxValueText = view.findViewById(R.id.items_item_tax_value);
        holder.amountText = view.findViewById(R.id.items_item_rate);

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int i) {
        final indiaGstGroup holder = (indiaGstGroup) _holder;
        Items item = items.get(i);

        holder.nameText.setText(item.getName());
        // The unit is appended directly after the quantity with no space, and the two numbers go
        // through formatValue with different mode arguments.
        String nameValue = CommonUtils.formatValue(item.getQuantity(), null, 0) + item.getUnit() + " x " + CommonUtils.formatValue(item.getRate(), null, 1);
        holder.quantityText.setText(nameValue);

        // The discount group appears only when a discount value is set; the amount shown comes
        // from getDiscountTotal, not from that raw value.
        if (!CommonUtils.isEmptyValue(item.getDiscountValue())) {
            String discountTotalValue = CommonUtils.formatValue(item.getDiscountTotal(), null, 2);
            holder.discountValueText.setText(discountTotalValue);

            String discountValue;
            // Type 1 shows the plain label; any other type appends the raw discount value in
            // parentheses.
            if (item.getDiscountType() == 1) {
                discountValue = App.instance.getResources().getString(R.string.input_invoice_discount);
            } else {
                discountValue = App.instance.getResources().getString(R.string.input_invoice_discount) + " (" + CommonUtils.formatValue(item.getDiscountValue(), null, 3) + ")";
            }
            holder.discountLabel.setText(discountValue);
            holder.discountGroup.setVisibility(View.VISIBLE);
        } else {
            holder.discountGroup.setVisibility(View.GONE);
        }

        if (taxMode) {
            // Each component's amount is computed from the same taxable amount and that
            // component's own rate.
            BigDecimal cgst = InvoiceMath.taxAmount(item.getTaxableAmount(), item.getCgstRate());
            BigDecimal sgst = InvoiceMath.taxAmount(item.getTaxableAmount(), item.getSgstRate());
            BigDecimal utgst = InvoiceMath.taxAmount(item.getTaxableAmount(), item.getUtgstRate());
            BigDecimal igst = InvoiceMath.taxAmount(item.getTaxableAmount(), item.getIgstRate());
            // parseDecimal turns empty or unreadable rates into zero, so only rates that parse add
            // to the total. Example: CGST "9", SGST "9" and the other two empty give 18.
            BigDecimal totalRate = parseDecimal(item.getCgstRate())
                    .add(parseDecimal(item.getSgstRate()))
                    .add(parseDecimal(item.getUtgstRate()))
                    .add(parseDecimal(item.getIgstRate()));

            ArrayList<String> lines = new ArrayList<>();
            // A line is added only for a component whose rate text is not empty, so the label
            // names just the components in use.
            appendTaxLine(lines, "CGST", item.getCgstRate(), cgst);
            appendTaxLine(lines, "SGST", item.getSgstRate(), sgst);
            appendTaxLine(lines, "UTGST", item.getUtgstRate(), utgst);
            appendTaxLine(lines, "IGST", item.getIgstRate(), igst);

            // When no component has a rate, the tax row is hidden instead of showing an empty
            // breakdown.
            if (lines.isEmpty()) {
                holder.taxGroup.setVisibility(View.GONE);
            } else {
                // Example: rates 9 and 9 give "GST 18 = CGST a + SGST b", where a and b are the
                // formatted amounts; stripTrailingZeros turns 18.00 into 18 and toPlainString
                // keeps a value such as 100 out of exponent form.
                holder.taxLabel.setText("GST " + CommonUtils.formatValue(totalRate.stripTrailingZeros().toPlainString(), null, 4) + " = " + TextUtils.join(" + ", lines));
                // The value shown adds all four component amounts, including those of components
                // whose rate is empty.
                holder.taxValueText.setText(CommonUtils.formatValue(cgst.add(sgst).add(utgst).add(igst).stripTrailingZeros().toPlainString(), null, 1));
                holder.taxGroup.setVisibility(View.VISIBLE);
            }
        } else if (!CommonUtils.isEmptyValue(item.getTaxValue())) {
            String taxValue = CommonUtils.formatValue(item.getTaxTotal(), null, 1);
            holder.taxValueText.setText(taxValue);

            String tax = App.instance.getResources().getString(R.string.input_invoice_tax) + " (" + CommonUtils.formatValue(item.getTaxValue(), null, 4) + ")";
            holder.taxLabel.setText(tax);
            holder.taxGroup.setVisibility(View.VISIBLE);
        } else {
            holder.taxGroup.setVisibility(View.GONE);
        }

        String amountValue = CommonUtils.formatValue(item.getAmount(), null, 1);
        holder.amountText.setText(amountValue);

        holder.itemRoot.setOnClickListener(new GenericClickListener(6, this, item, false));

        // A new listener is set on each bind so that it captures the holder now showing this item.
        holder.dragHandle.setOnTouchListener((v, event) -> {
            // Touching the handle starts the drag at once, without waiting for a long press.
            if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN && activeHolder != null) {
                activeHolder.startDrag(holder);
            }
            // Returning false leaves the touch event unconsumed.
            return false;
        });
        holder.itemRoot.setOnLongClickListener(new ListLongClickListener(this, holder));
    }

    public final void setTaxMode(boolean taxMode) {
        // Skipping an unchanged value avoids a full rebind of every row.
        if (this.taxMode == taxMode) {
            return;
        }
        this.taxMode = taxMode;
        notifyDataSetChanged();
    }

    /**
     * Only emptiness of the rate is checked: a non-empty rate that fails to parse still adds a
     * line, while parseDecimal counts it as zero.
     */
    public static void appendTaxLine(ArrayList<String> lines, String name, String rate, BigDecimal amount) {
        if (TextUtils.isEmpty(rate)) {
            return;
        }
        lines.add(name + " " + CommonUtils.formatValue(amount.stripTrailingZeros().toPlainString(), null, 1));
    }

    /**
     * Null, empty and non-numeric text all give zero; surrounding spaces are trimmed first, so "
     * 9.5 " gives 9.5.
     */
    public static BigDecimal parseDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException ignored) {
            return BigDecimal.ZERO;
        }
    }
}
