/*
 * Handles a tap on a template picker row. A non-VIP template, any template for a pro user, or a
 * null style becomes the adapter's selected index, refreshes the previously selected row and
 * reveals this row's more layout. A VIP template tapped by a non-pro user changes no selection and
 * only reports the tap. In both cases the adapter's extraData, when set, receives the tap as an
 * OnTemplateClickListener.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.model.TemplateStyle;


public final class TemplateClickListener implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final int index;
    public final int position;
    public final TemplateStyle style;
    public final TemplateItemHolder holder;

    public TemplateClickListener(PickerAdapter adapter, TemplateStyle style, int position, int index, TemplateItemHolder holder) {
        this.adapter = adapter;
        this.style = style;
        this.position = position;
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // position goes to the callback, while index is what gets stored as selectedPosition.
        int position = this.position;
        if (style == null || App.instance.isProUser() || !style.vip) {
            // The old row is refreshed only when its index is within the list, so a negative index
            // or one beyond the items is skipped.
            if (this.adapter.selectedPosition >= 0 && this.adapter.selectedPosition < this.adapter.items.size()) {
                this.adapter.notifyItemChanged(this.adapter.selectedPosition);
            }
            this.adapter.selectedPosition = this.index;
            if (this.adapter.extraData != null) {
                ((OnTemplateClickListener) this.adapter.extraData).onItemsClick(view, position, style != null ? style.style : 0);
            }
            // Only this holder is shown here. The previous row loses its layout when its refresh
            // rebinds it.
            holder.moreLayout.setVisibility(View.VISIBLE);
        } else if (this.adapter.extraData != null) {
            ((OnTemplateClickListener) this.adapter.extraData).onItemsClick(view, position, style.style);
        }
    }

}
