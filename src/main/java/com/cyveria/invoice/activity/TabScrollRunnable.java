package com.cyveria.invoice.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Posted after a status tab is picked: scrolls the tab list so the picked tab (status + 1, after the filter chip) shows. */
public final class TabScrollRunnable implements Runnable {
    public final Object host;
    public final View tabList;
    public final int status;
    public final int kind;

    public TabScrollRunnable(Object host, View tabList, int status, int kind) {
        this.host = host;
        this.tabList = tabList;
        this.status = status;
        this.kind = kind;
    }

    /**
     * Index 0 is the filter chip, so status 2 scrolls to position 3. tabList must be a
     * RecyclerView or the cast fails.
     */
    @Override
    public void run() {
        ((RecyclerView) tabList).smoothScrollToPosition(status + 1);
    }
}
