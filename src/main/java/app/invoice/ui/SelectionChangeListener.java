/*
 * Keeps the host's selection list of row positions in step with a terms card's check box.
 */
package app.invoice.ui;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.j_2;
import com.cyveria.invoice.activity.input.InputAddTermsHolder;

import java.util.ArrayList;

public final class SelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SelectableCardViewHolder holder;
    public final j_2 host;


    public SelectionChangeListener(j_2 host, SelectableCardViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        j_2 host = this.host;
        // Changes are recorded only while the host's selectionMode flag is false.
        if (!host.selectionMode) {
            int pos = this.holder.getBindingAdapterPosition();
            // Nothing is recorded for an unbound holder, a null host.host, or a position beyond
            // the host's items.
            if (pos != RecyclerView.NO_POSITION) {
                InputAddTermsHolder ref = (InputAddTermsHolder) host.host;
                if (ref == null) {
                    return;
                }

                if (pos < host.items.size()) {
                    ArrayList<Integer> selectedPositions = (ArrayList) host.selection;
                    if (isChecked) {
                        // The contains check keeps each position in the list at most once.
                        if (!selectedPositions.contains(pos)) {
                            selectedPositions.add(pos);
                        }
                    } else if (selectedPositions.contains(pos)) {
                        // Boxing pos makes remove drop that value rather than the element at index
                        // pos. For example, with [2, 5], unchecking row 5 leaves [2].
                        selectedPositions.remove(Integer.valueOf(pos));
                    }
                }
            }
        }
    }
}
