/*
 * Delays DialogUtils.scrollToFocusedField by posting fresh copies of itself to the ScrollView's
 * message queue with a new step value. Step 0 posts step 1, and step 1 posts step 3; any other
 * step calls the scroll helper. Starting at 0, the scroll therefore happens on the third run,
 * after two passes through the queue. The two constructors set the same fields and differ only in
 * parameter order.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ScrollView;

public final class ScrollStepRunnable implements Runnable {
    public final ScrollView scrollView;
    public final EditText primaryText;
    public final EditText secondaryText;
    public final EditText tertiaryText;
    public final Activity activity;
    public final int step;

    public ScrollStepRunnable(ScrollView scrollView, EditText primaryText, EditText secondaryText,
            EditText tertiaryText, Activity activity, int step) {
        this.step = step;
        this.scrollView = scrollView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.activity = activity;
    }

    public ScrollStepRunnable(EditText primaryText, EditText secondaryText, EditText tertiaryText,
            ScrollView scrollView, Activity activity, int step) {
        this.step = step;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.scrollView = scrollView;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Trace: step 0 posts step 1, step 1 posts step 3, and step 3 falls to default and
        // scrolls; step 2 takes that branch at once.
        switch (step) {
            case 0:
                scrollView.post(new ScrollStepRunnable(scrollView, primaryText,
                        secondaryText, tertiaryText, activity, 1));
                break;
            case 1:
                scrollView.post(new ScrollStepRunnable(primaryText, secondaryText,
                        tertiaryText, scrollView, activity, 3));
                break;
            case 2:
            default:
                DialogUtils.scrollToFocusedField(primaryText, secondaryText, tertiaryText,
                        scrollView, activity);
                break;
        }
    }
}
