/*
 * Shows a list's empty state, built in code as a vertical, centred stack of an icon, a description
 * and a spinner. setEmptyStatus is the single place where the view's own visibility and its
 * children's visibility change together. The view starts in the content status, so it stays hidden
 * until a caller sets loading or empty.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Empty state of a list: status 1001 hides it (the list has content), 1002 shows a loading
 * spinner, 1003 shows the empty icon and description.
 */
public class EmptyLayout extends LinearLayout {
    public static final int STATUS_CONTENT = 1001;
    public static final int STATUS_LOADING = 1002;
    public static final int STATUS_EMPTY = 1003;

    private final ImageView iconView;
    private final TextView descView;
    private final ProgressBar progressBar;
    /**
     * This is whatever was last passed to setEmptyStatus, and it is not checked against the three
     * constants.
     */
    private int status;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(iconView);
        addView(descView);
        addView(progressBar);
        // Starting in STATUS_CONTENT keeps the layout gone until a caller asks for loading or
        // empty.
        setEmptyStatus(STATUS_CONTENT);
    }

    public void setEmptyIconId(int resId) {
        iconView.setImageResource(resId);
    }

    public void setEmptyDescId(int resId) {
        descView.setText(resId);
    }

    public int getEmptyStatus() {
        return status;
    }

    public void setEmptyStatus(int status) {
        this.status = status;
        // Any status other than 1001 keeps the layout visible, including unknown values. Those
        // show the layout with all three children gone.
        setVisibility(status == STATUS_CONTENT ? View.GONE : View.VISIBLE);
        // For 1003, the icon and description show and the spinner hides. For 1002, only the
        // spinner shows.
        boolean empty = status == STATUS_EMPTY;
        iconView.setVisibility(empty ? View.VISIBLE : View.GONE);
        descView.setVisibility(empty ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
    }
}
