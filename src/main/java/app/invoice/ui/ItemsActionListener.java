/*
 * Callbacks for an item list: a row click with its position, a check change, a deletion, and a
 * position change.
 */
package app.invoice.ui;

import android.view.View;

import com.cyveria.invoice.model.Items;

public interface ItemsActionListener {
    void onItemClick(View view, Items items, int position);

    void onItemChecked(Items items, int position);

    void onItemDelete(Items items);

    void onPositionChanged(int position);
}
