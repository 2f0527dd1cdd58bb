package com.cyveria.invoice.fragment;

import androidx.fragment.app.Fragment;

/** A stored draft (Invoice or Estimate) and the list screen that offers to recover or discard it. */
public final class ExportResultRunnable {
    public final Fragment fragment;
    public final Object document;

    public ExportResultRunnable(Fragment fragment, Object document) {
        this.fragment = fragment;
        this.document = document;
    }
}
