package com.cyveria.invoice.view;

/**
 * The return value tells the caller whether the tab check click was handled.
 */
public interface OnTabCheckClickedListener {

    boolean onTabCheckClicked();
}
