package com.cyveria.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal bar showing a sync or export progress from 0 to 100. */
public class SyncViewBar extends ProgressBar {

    public SyncViewBar(Context context, AttributeSet attrs) {
        // With a style attribute of 0, the horizontal style resource applies instead of the
        // theme's default bar.
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setMax(100);
    }
}
