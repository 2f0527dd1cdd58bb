/*
 * Handles row clicks for several RecyclerView adapters through one listener class whose mode picks
 * both the adapter type and the action. Mode 0 toggles a client choice and closes the picking
 * screen, 1 reports a colour choice, 2 moves the drawer selection and opens a menu entry, and 3 or
 * any other value opens the item editor for the tapped item. Each instance is built per row with
 * its adapter, row position, a holder or model as target and another as payload. onClick casts
 * these to the types its mode expects, so a mode paired with the wrong arguments fails with a
 * ClassCastException. Chosen clients and items are handed on through the InvoiceManager singleton,
 * not through intents.
 */
package app.invoice.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.activity.SearchInvoiceItemListener;
import com.cyveria.invoice.activity.input.InputAddItemsHolder;
import com.cyveria.invoice.activity.input.InputItemsInfoActivity;
import com.cyveria.invoice.fragment.FragmentCallbacks;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.DrawerItem;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.TempColorBean;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * Click listener shared by several adapters; {@code mode} selects the adapter and the action.
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Selects the branch of onClick and so fixes which concrete types owner, target and payload
     * must have.
     */
    public final int mode;

    /**
     * Adapter whose selection state the click updates; cast to MultiListAdapter,
     * SelectionListAdapter or DrawerAdapter depending on mode.
     */
    public final RecyclerView.Adapter owner;

    /**
     * Adapter position captured at construction; onClick never re-reads it from the holder.
     */
    public final int position;

    /**
     * A view holder in modes 0, 3 and default, a TempColorBean in mode 1, a DrawerItem in mode 2.
     */
    public final Object target;

    /**
     * The Client or Items model in modes 0, 3 and default; the row's view holder in modes 1 and 2.
     */
    public final Object payload;

    public ItemClickListener(RecyclerView.Adapter owner, int position, Object target, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Assigns the same fields as the other constructor with target and position swapped, so
     * callers can pass either order.
     */
    public ItemClickListener(RecyclerView.Adapter owner, Object target, int position, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                MultiListAdapter typedAdapter = (MultiListAdapter) owner;
                // Without extraData no picking screen is attached, so the click does nothing.
                if (typedAdapter.extraData != null) {
                    ArrayList items = (ArrayList) typedAdapter.items;
                    InvoiceCardHolder holder = (InvoiceCardHolder) target;
                    int position2 = position;
                    // Tapping the row that is already selected deselects it; tapping any other row
                    // makes it the selection.
                    if (typedAdapter.selectedPosition == position2) {
                        // uncheck
                        typedAdapter.selectedPosition = -1;
                        holder.selectRadio.setChecked(false);
                        holder.cardView.setCardBackgroundColor(holder.cardView.getResources().getColor(R.color.home_card_background));
                        if (typedAdapter.selectedPosition >= 0 && typedAdapter.selectedPosition < items.size()) {
                            typedAdapter.notifyItemChanged(typedAdapter.selectedPosition);
                        }
                        SearchInvoiceItemListener checkListener = (SearchInvoiceItemListener) typedAdapter.extraData;
                        // Both branches finish with RESULT_OK (-1); the choice, or null after
                        // deselecting, travels through the InvoiceManager singleton rather than
                        // the result intent.
                        InvoiceManager.getInstance().setClient(null);
                        checkListener.activity.setResult(-1);
                        checkListener.activity.finish();
                    } else {
                        holder.selectRadio.setChecked(true);
                        holder.cardView.setCardBackgroundColor(holder.cardView.getResources().getColor(R.color.filter_option_selected_bg));
                        // The new position is stored before the range check, so the row rebound
                        // next is the tapped one.
                        typedAdapter.selectedPosition = position2;
                        if (typedAdapter.selectedPosition >= 0 && typedAdapter.selectedPosition < items.size()) {
                            typedAdapter.notifyItemChanged(typedAdapter.selectedPosition);
                        }
                        SearchInvoiceItemListener checkListener = (SearchInvoiceItemListener) typedAdapter.extraData;
                        Client client = (Client) payload;
                        InvoiceManager.getInstance().setClient(client);
                        checkListener.activity.setResult(-1);
                        checkListener.activity.finish();
                    }
                }
                return;
            }
            case 1: {
                SelectionListAdapter typedAdapter = (SelectionListAdapter) owner;
                if (typedAdapter.extra != null) {
                    TempColorBean tempColorBean = (TempColorBean) target;
                    int position2 = position;
                    // When the adapter shows an add entry, the last row is that entry and is
                    // reported with a null view instead of the clicked one.
                    if (typedAdapter.showAddItem && position2 == typedAdapter.data.size() - 1) {
                        ((FragmentCallbacks) typedAdapter.extra).onColorSelected(null, tempColorBean);
                    } else {
                        ((FragmentCallbacks) typedAdapter.extra).onColorSelected(v, tempColorBean);
                    }
                    // The full rebind lets every row redraw against the new selectedPosition,
                    // while the tapped holder's marker is shown at once without waiting for it.
                    typedAdapter.selectedPosition = position2;
                    ColorViewHolder holder = (ColorViewHolder) payload;
                    holder.selectView.setVisibility(View.VISIBLE);
                    typedAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 2: {
                DrawerAdapter typedAdapter = (DrawerAdapter) owner;
                DrawerItem item = (DrawerItem) target;
                int position2 = position;
                // Only entries with a selected-state icon take the highlight; others still reach
                // menuClick below without changing the selection.
                if (item.imgSelectRes != 0) {
                    int old = typedAdapter.selectedPosition;
                    typedAdapter.selectedPosition = position2;
                    // The old row is rebound to drop its highlight, while the tapped row is
                    // restyled directly through its holder.
                    if (old != position2) {
                        typedAdapter.notifyItemChanged(old);
                        DrawerItemHolder holder = (DrawerItemHolder) payload;
                        holder.selectBg.setVisibility(View.VISIBLE);
                        int selectColor = androidx.core.content.ContextCompat.getColor(holder.itemView.getContext(), R.color.legacy_selection_primary);
                        holder.titleView.setTextColor(selectColor);
                        if (item.imgSelectRes != 0) {
                            DrawerAdapter.tintIcon(holder.icon, item.imgSelectRes, selectColor);
                        } else {
                            DrawerAdapter.tintIcon(holder.icon, item.imgRes, selectColor);
                        }
                    }
                }
                // Runs for every drawer click, selectable or not, with the tapped position.
                typedAdapter.fragment.menuClick(position2);
                return;
            }
            case 3: {
                MultiListAdapter typedAdapter = (MultiListAdapter) owner;
                if (typedAdapter.extraData != null) {
                    ArrayList items = (ArrayList) typedAdapter.items;
                    CardHolderWithLines holder = (CardHolderWithLines) target;
                    int position2 = position;
                    holder.checkBox.setChecked(true);
                    // The previously selected row is refreshed before selectedPosition is
                    // overwritten; swapping these steps would refresh the new row instead of the
                    // old one.
                    if (typedAdapter.selectedPosition >= 0 && typedAdapter.selectedPosition < items.size()) {
                        typedAdapter.notifyItemChanged(typedAdapter.selectedPosition);
                    }
                    typedAdapter.selectedPosition = position2;
                    InputAddItemsHolder checkListener = (InputAddItemsHolder) typedAdapter.extraData;
                    Items item = (Items) payload;
                    // From the input flow the editor receives a copy made by copyForDocument,
                    // otherwise the stored item itself; the current item is cleared so only the
                    // edit item is set.
                    InvoiceManager.getInstance().setEditItem(checkListener.activity.fromInput ? item.copyForDocument() : item);
                    InvoiceManager.getInstance().setItem(null);
                    Intent intent = new Intent(checkListener.activity, InputItemsInfoActivity.class);
                    if (checkListener.activity.fromInput) {
                        intent.putExtra("from", "input");
                        checkListener.activity.createDocumentParams().logEvent("invoice_items_click");
                    }
                    // Request code 8 identifies this editor launch when its result returns to the
                    // activity.
                    checkListener.activity.startActivityForResult(intent, 8);
                }
                return;
            }
            // Same flow as mode 3 for CardHolder rows, but the copy and the input extra depend on
            // the activity type being addItems, and no event is logged.
            default: {
                MultiListAdapter typedAdapter = (MultiListAdapter) owner;
                if (typedAdapter.extraData != null) {
                    ArrayList items = (ArrayList) typedAdapter.items;
                    CardHolder holder = (CardHolder) target;
                    int position2 = position;
                    holder.checkBox.setChecked(true);
                    if (typedAdapter.selectedPosition >= 0 && typedAdapter.selectedPosition < items.size()) {
                        typedAdapter.notifyItemChanged(typedAdapter.selectedPosition);
                    }
                    typedAdapter.selectedPosition = position2;
                    SearchInvoiceItemListener checkListener = (SearchInvoiceItemListener) typedAdapter.extraData;
                    Items item = (Items) payload;
                    InvoiceManager.getInstance().setEditItem("addItems".equals(checkListener.activity.type) ? item.copyForDocument() : item);
                    InvoiceManager.getInstance().setItem(null);
                    Intent intent = new Intent(checkListener.activity, InputItemsInfoActivity.class);
                    if ("addItems".equals(checkListener.activity.type)) {
                        intent.putExtra("from", "input");
                    }
                    checkListener.activity.startActivityForResult(intent, 8);
                }
            }
        }
    }
}
