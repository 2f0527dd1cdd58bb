/*
 * A list item click asks the adapter's extra object to refresh itself. When extra is null, the
 * click does nothing.
 */
package preview;

import android.view.View;

import app.invoice.ui.Refreshable;
import app.invoice.ui.SelectionListAdapter;

public final class PreviewClickListener implements View.OnClickListener {
    public final SelectionListAdapter adapter;
    public final int position;

    public PreviewClickListener(SelectionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // extra is cast to Refreshable, so whatever the adapter stores there must implement it.
        if (adapter.extra != null) {
            ((Refreshable) adapter.extra).refresh();
        }
    }
}
