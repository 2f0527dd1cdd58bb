/*
 * Callback receiving the clicked view, a date string and the row position.
 */
package app.invoice.ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, String dateStr, int position);
}
