/*
 * Callback contract for a dialog host, with five no-argument action hooks and a bindViews call
 * that hands over the content, tab control and four panel views.
 */
package com.cyveria.invoice.util;

import android.view.View;
import android.widget.TextView;

public interface DialogActions {
    void onDismiss();

    void onRefresh();

    void onSave();

    void onReset();

    void onRetry();

    void bindViews(View content,
                   TextView tabControl,
                   View configPanel,
                   View retryPanel,
                   View successPanel,
                   View errorPanel);
}
