package com.google.android.material.sidesheet;

import com.cyveria.invoice.activity.GuideActivity;

/**
 * Guide-screen state the template pager's clicks read: the guide activity and the fold number,
 * the position of the "more" page.
 */
public final class g_2 {
    public final GuideActivity n;
    public final int c;

    /**
     * Both fields are final and never change after construction.
     */
    public g_2(GuideActivity n, int c) {
        this.n = n;
        this.c = c;
    }
}
