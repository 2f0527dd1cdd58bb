/*
 * On a long press, when the adapter has an active holder, replaces the adapter's selection with
 * all of its items and has that holder start dragging the pressed group. The press is always
 * reported as handled, so no plain click follows it.
 */
package app.invoice.ui;

import android.view.View;

import java.util.ArrayList;

public final class ListLongClickListener implements View.OnLongClickListener {

    public final ItemsAdapter owner;
    public final indiaGstGroup item;

    public ListLongClickListener(ItemsAdapter adapter, indiaGstGroup gstGroup) {
        this.owner = adapter;
        this.item = gstGroup;
    }

    @Override
    public boolean onLongClick(View v) {

        ItemsAdapter adapter = owner;

        if (adapter.activeHolder != null) {

            indiaGstGroup a2 = item;

            if (a2 instanceof indiaGstGroup) {

                // The list is cleared first, so the selection ends up holding exactly the
                // adapter's current items.
                ArrayList selection = adapter.selectedItems;
                    selection.clear();
                    selection.addAll(adapter.items);

            }

            adapter.activeHolder.startDrag(a2);
        }
        return true;
    }
}
