/*
 * Holds an InputAddItemsActivity reference so listeners such as ItemsPopupActionListener can reach
 * it.
 */
package com.cyveria.invoice.activity.input;

public final class InputAddItemsHolder {
    public final InputAddItemsActivity activity;

    public InputAddItemsHolder(InputAddItemsActivity activity) {
        this.activity = activity;
    }
}
