/*
 * A Runnable that scrolls a ScrollView by a vertical offset stored in the tag field, so the scroll
 * can be posted to run later. Every type ends in the same smoothScrollBy(0, offset). The type only
 * decides which activity constant is read first.
 */
package com.cyveria.invoice.activity;

import android.widget.ScrollView;

import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;

public final class ScrollByRunnable implements Runnable {
    public final int type;
    public final ScrollView scrollView;
    public final int tag;

    public ScrollByRunnable(ScrollView scrollView, int offset, int type) {
        this.type = type;
        this.scrollView = scrollView;
        this.tag = offset;
    }

    @Override
    public final void run() {
        int type = this.type;
        int offset = this.tag;
        ScrollView scrollView = this.scrollView;
        // smoothScrollBy animates the move and does not jump. A positive offset scrolls down and a
        // negative one scrolls up.
        switch (type) {
            default: {
                int flag = InputClientInfoActivity.DEFAULT_FLAG;
                scrollView.smoothScrollBy(0, offset);
                break;
            }
            case 1: {
                int flag = InputBusinessInfoActivity.DEFAULT_ZERO;
                scrollView.smoothScrollBy(0, offset);
                break;
            }
            case 0: {
                int flag = GuideInputBusinessInfoActivity.NO_FLAG;
                scrollView.smoothScrollBy(0, offset);
            }
        }
    }
}
