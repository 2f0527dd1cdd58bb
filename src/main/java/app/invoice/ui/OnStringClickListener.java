/*
 * Callback for a tap that passes a string value along with the tapped view.
 */
package app.invoice.ui;

import android.view.View;

public interface OnStringClickListener {
    void onClick(View view, String str);
}
