package com.cyveria.invoice.util;

import android.view.View;
import android.widget.TextView;

/**
 * The action sheet of DialogUtils.showAddFileDialog: s binds the title and rows, m, r, j, c and g
 * run actions 1 to 5.
 */
public interface ReportPageCallback {
    void m();

    void r();

    void j();

    void c();

    void g();

    /**
     * Binds the sheet before it shows: the root, the title and the rows of actions 3 to 6.
     */
    void s(View root, TextView title, View action3, View action4, View action5, View action6);
}
