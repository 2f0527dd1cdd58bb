/*
 * The adapter fills its inherited items list with eight drawer entries, in a fixed order, and
 * marks the first as selected. The drawer listener is handed to the parent adapter.
 */
package app.invoice.core.adapter;

import android.content.Context;

import com.cyveria.invoice.model.DrawerItem;

import app.invoice.ui.DrawerAdapter;
import drawer.DrawerMenuClickListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * The side drawer's fixed menu, in the order of MainActivity's pages (0 Invoice ... 7 Settings),
 * with Invoice selected.
 */
public final class MenuAdapter extends DrawerAdapter {

    /**
     * It adds no members, so any DrawerMenuClickListener behaviour is all it asks for.
     */
    public interface MenuAdapterListener extends DrawerMenuClickListener {
    }

    public MenuAdapter(Context context, MenuAdapterListener listener) {
        super(listener);
        // Each entry's position is its page index, so reordering or inserting entries shifts every
        // later page. Only the first two entries take a selected icon and a flag.
        items.add(new DrawerItem(R.string.invoice, R.drawable.ic_input_invoice, R.drawable.ic_input_invoice_select, false));
        items.add(new DrawerItem(R.string.estimate, R.drawable.ic_input_estimate, R.drawable.ic_input_estimate_select, true));
        items.add(new DrawerItem(R.string.report, R.drawable.ic_input_report));
        items.add(new DrawerItem(R.string.client, R.drawable.ic_input_client));
        items.add(new DrawerItem(R.string.input_invoice_items, R.drawable.ic_input_items));
        items.add(new DrawerItem(R.string.sync_title, R.drawable.ic_sync_backup));
        items.add(new DrawerItem(R.string.ex_im_title, R.drawable.ic_export_import));
        items.add(new DrawerItem(R.string.settings_general, R.drawable.ic_input_settings));
        // Position 0, the Invoice entry, starts out highlighted.
        selectedPosition = 0;
    }
}
