package com.cyveria.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.cyveria.invoice.billing.BillingHelper;

/** Placeholder as tall as the status bar (the insets set its minimum height); NavigationBar is its bottom twin. */
public class StatusBar extends View {
    public StatusBar(Context context) {
        super(context);
        // Both constructors set the listener, so the height follows the insets whichever way the
        // view is created.
        ViewCompat.setOnApplyWindowInsetsListener(this, new BillingHelper(9, this));
    }

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new BillingHelper(9, this));
    }
}
