/*
 * View whose height follows the system navigation bar, so it can reserve that space at the bottom
 * of a layout. Each constructor registers a window-insets listener from BillingHelper. onMeasure
 * takes the height from the current root insets and falls back to the platform dimension only when
 * no insets are available.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.cyveria.invoice.billing.BillingHelper;

public class NavigationBar extends View {
    public static final int DEFAULT_VALUE = 0;
    public NavigationBar(Context context) {
        super(context);
        ViewCompat.setOnApplyWindowInsetsListener(this, new BillingHelper(7, this));
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new BillingHelper(7, this));
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewCompat.setOnApplyWindowInsetsListener(this, new BillingHelper(7, this));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(this);
        if (rootWindowInsets != null) {
            if (rootWindowInsets.isVisible(WindowInsetsCompat.Type.navigationBars())) {
                height = rootWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            }
        }

        final Resources resources = getResources();
        // The fallback runs only when insets are null; if insets exist but the bar is hidden,
        // height stays 0.
        if (height <= 0 && rootWindowInsets == null) {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        }

        // The measured height is at least 1 pixel because DEFAULT_VALUE + 1 is 1; a hidden bar
        // yields 1, and a 48 pixel inset yields 48.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.max(height, DEFAULT_VALUE + 1));
    }
}
