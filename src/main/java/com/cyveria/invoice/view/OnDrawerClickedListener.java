/*
 * Callback receiving the DrawerType of the menu entry that was clicked.
 */
package com.cyveria.invoice.view;

import com.cyveria.invoice.model.DrawerType;

public interface OnDrawerClickedListener {

    void onMenuClicked(DrawerType type);

}
