package com.cyveria.invoice.fragment;

/**
 * Callback for a clicked item given by its index.
 */
public interface ItemClickListener {
    void onItemClicked(int i);
}
