/*
 * Holds a fixed, initially empty item list and three boolean flags that start false and can
 * change.
 */
package com.cyveria.invoice.util;

import java.util.ArrayList;

public final class SelectionState {
    public final ArrayList items;
    public boolean isEnabled;
    public boolean isLoaded;
    public boolean hasChanges;

    public SelectionState() {
        this.items = new ArrayList();
    }
}
