/*
 * Routes a checkbox toggle for one fixed row into the selection state of the adapter that built
 * the listener, casting owner to the type that kind calls for. Kinds 0 and 1 delegate to the
 * adapter's setItemSelected and, while selectionMode is on, report the new number of selected
 * positions to the listener. Kind 2 and every other kind edit the adapter's selection list
 * directly and report nothing. Each branch does nothing without a host or listener and ignores
 * positions at or past the item count.
 */
package app.invoice.ui;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.activity.input.PaymentActivityHolder;
import com.cyveria.invoice.activity.input.TaxActivityHolder;

import java.util.ArrayList;

// Forwards checkbox changes to one of several list adapters, chosen by kind.
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Must be a ClientListAdapter for kind 0 and a j_2 for any other kind, or the cast in
     * onCheckedChanged throws ClassCastException.
     */
    public final RecyclerView.Adapter owner;
    public final int position;
    public final int kind;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (this.kind) {
            case 0:
                {
                    ClientListAdapter adapter = (ClientListAdapter) this.owner;
                    if (adapter.selectionListener != null) {
                        // Skips rows no longer in the list, e.g. position 5 with five clients, yet
                        // the count below is still reported.
                        if (this.position < adapter.clients.size()) {
                            adapter.setItemSelected(this.position, checked);
                        }
                        if (adapter.selectionMode) {
                            adapter.selectionListener.onPositionChanged(adapter.selectedPositions.size());
                        }
                    }
                    return;
                }
            case 1:
                {
                    j_2 selection = (j_2) this.owner;
                    if ((ItemsActionListener) selection.host != null) {
                        if (this.position < selection.items.size()) {
                            selection.setItemSelected(this.position, checked);
                        }
                        if (selection.selectionMode) {
                            ((ItemsActionListener) selection.host).onPositionChanged(((ArrayList) selection.selection).size());
                        }
                    }
                    return;
                }
            case 2:
                {
                    j_2 selection = (j_2) this.owner;
                    if ((PaymentActivityHolder) selection.host != null) {
                        if (this.position < selection.items.size()) {
                            ArrayList positions = (ArrayList) selection.selection;
                            if (checked) {
                                // The contains check keeps each position in the list at most once.
                                if (!positions.contains(this.position)) {
                                    positions.add(this.position);
                                }
                            } else if (positions.contains(this.position)) {
                                // Integer.valueOf makes this remove the value, not the index: with
                                // positions [0, 2] and position 2, it leaves [0] instead of
                                // throwing for index 2.
                                positions.remove(Integer.valueOf(this.position));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    j_2 selection = (j_2) this.owner;
                    if ((TaxActivityHolder) selection.host != null) {
                        if (this.position < selection.items.size()) {
                            ArrayList positions = (ArrayList) selection.selection;
                            if (checked) {
                                if (!positions.contains(this.position)) {
                                    positions.add(this.position);
                                }
                            } else if (positions.contains(this.position)) {
                                positions.remove(Integer.valueOf(this.position));
                            }
                        }
                    }
                    return;
                }
        }
    }

    public CheckedChangeListener(RecyclerView.Adapter o, int p, int kind) {
        this.kind = kind;
        this.owner = o;
        this.position = p;
    }
}
