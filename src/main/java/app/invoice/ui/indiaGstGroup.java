/*
 * Row holder for a line item with drag handle, name, quantity, discount and tax label/value
 * groups, and amount; the constructor binds none, leaving assignment to the caller.
 */
package app.invoice.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class indiaGstGroup extends RecyclerView.ViewHolder {
    public View itemRoot;
    public View dragHandle;
    public TextView nameText;
    public TextView quantityText;
    public View discountGroup;
    public TextView discountLabel;
    public TextView discountValueText;
    public View taxGroup;
    public TextView taxLabel;
    public TextView taxValueText;
    public TextView amountText;

    public indiaGstGroup(View view) {
        super(view);
    }
}
