package com.cyveria.invoice.fragment;

/**
 * Callback for a clicked item given by its index.
 */
public interface ItemClickListener {
    /**
     * The editor tab that each panel's nav entry opens, in the entries' order: template, colour,
     * shading, sign, paid stamp, font.
     */
    int[] NAV_TABS = {1, 2, 8, 6, 7, 3};

    void onItemClicked(int i);
}
