package com.cyveria.invoice.activity;

import android.view.View;
import android.view.ViewGroup;

import graphicscompat.InsetValues;
import viewcompat.InsetsListener;
import viewcompat.WindowInsetsWrapper;

/**
 * Sets the view's bottom margin to margin plus the bottom inset of inset type 2. All modes give
 * the same result. The view must have MarginLayoutParams, or the cast fails.
 */
public final class BottomMarginInsetsListener implements InsetsListener {
    public final int mode;
    public final int margin;

    public BottomMarginInsetsListener(int margin, int mode) {
        this.mode = mode;
        this.margin = margin;
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        switch (mode) {
            case 0: {
                WindowInsetsWrapper result = insets;
                int bottomMargin = insets.impl.getInsets(2).bottom + margin;
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // Layout params are reassigned only on a real change, to avoid a relayout on every
                // inset dispatch.
                if (marginLayoutParams.bottomMargin != bottomMargin) {
                    marginLayoutParams.bottomMargin = bottomMargin;
                    v.setLayoutParams(layoutParams);
                }
                // The insets are returned unconsumed so child views still receive them.
                return result;
            }
            case 1: {
                WindowInsetsWrapper result = insets;
                InsetValues m = insets.impl.getInsets(2);
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                int bottomMargin = margin + m.bottom;
                if (marginLayoutParams.bottomMargin != bottomMargin) {
                    marginLayoutParams.bottomMargin = bottomMargin;
                    v.setLayoutParams(layoutParams);
                }
                return result;
            }
            default: {
                WindowInsetsWrapper result = insets;

                int bottomMargin = margin + insets.impl.getInsets(2).bottom;
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (marginLayoutParams.bottomMargin != bottomMargin) {
                    marginLayoutParams.bottomMargin = bottomMargin;
                    v.setLayoutParams(layoutParams);
                }
                return result;
            }
        }
    }
}
