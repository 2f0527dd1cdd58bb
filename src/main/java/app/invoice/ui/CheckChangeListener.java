/*
 * Reacts to a checkbox toggle on a list row. The mode given at construction decides how the
 * adapter's host field is viewed, and when that host is present the adapter's item list is
 * consulted. The adapter must be a j_2 instance, because both branches cast it.
 */
package app.invoice.ui;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.activity.SearchInvoiceActivityRef;
import com.cyveria.invoice.activity.SearchInvoiceRef;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Cast to j_2 on every toggle, so any other adapter type throws ClassCastException on the
     * first change.
     */
    public final RecyclerView.Adapter adapter;
    /**
     * 0 reads the host as a SearchInvoiceRef; any other value reads it as a
     * SearchInvoiceActivityRef.
     */
    public final int mode;

    public CheckChangeListener(RecyclerView.Adapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
     }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (mode) {

            case 0:

                com.google.android.material.internal.j_2 h =

                        (com.google.android.material.internal.j_2) adapter;

                if ((SearchInvoiceRef) h.host != null) {
                    h.items.size();

                }

                break;

            default:

                com.google.android.material.internal.j_2 h2 =

                        (com.google.android.material.internal.j_2) adapter;

                if ((SearchInvoiceActivityRef) h2.host != null) {
                    h2.items.size();

                }

                break;

        }

    }
}
