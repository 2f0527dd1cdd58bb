/*
 * Handles taps on an item row in the search screen, either opening an action popup or opening the
 * item editor. Both paths reach the activity through the SearchInvoiceActivityRef stored in
 * host.host and do nothing when it is null.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ItemActionListener;
import com.cyveria.invoice.activity.SearchInvoiceActivity;
import com.cyveria.invoice.activity.SearchInvoiceActivityRef;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.view.ItemAndClientPopMoreView;

public final class ItemOptionsClickListener implements View.OnClickListener {
    public final Items item;
    public final int type;
    public final j_2 host;

    /**
     * Built with a holder, the listener takes the editor path (type 1).
     */
    public ItemOptionsClickListener(j_2 host, ItemSelectViewHolder2 holder, Items item, int type) {
        this.type = 1;
        this.host = host;
        this.item = item;
    }

    /**
     * Built without a holder, the listener takes the popup path (type 0).
     */
    public ItemOptionsClickListener(j_2 host, Items item, int type) {
        this.type = 0;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SearchInvoiceActivityRef ref;
        switch (this.type) {
            case 0: {
                ref = (SearchInvoiceActivityRef) host.host;
                if (ref == null) {
                    return;
                }
                SearchInvoiceActivity activity = ref.activity;
                // The popup is anchored at the activity's anchorView, and its actions go to an
                // ItemActionListener bound to this item and the activity reference.
                ItemAndClientPopMoreView moreView = new ItemAndClientPopMoreView(activity, true);
                moreView.setOnActionClickListener(new ItemActionListener(ref, item));
                moreView.show(activity.anchorView);
                break;
            }
            default: {
                ref = (SearchInvoiceActivityRef) host.host;
                if (ref == null) {
                    return;
                }
                // Before the editor starts, this item is placed in InvoiceManager as the one being
                // edited and the current item is cleared. The editor is started with the extra
                // from set to manage, and its result returns to the activity under request code
                // 10.
                InvoiceManager.getInstance().setEditItem(item);
                InvoiceManager.getInstance().setItem(null);
                Intent intent = new Intent(ref.activity, InputItemsInfoActivity.class);
                intent.putExtra("from", "manage");
                ref.activity.startActivityForResult(intent, 10);
                break;
            }
        }
    }
}
