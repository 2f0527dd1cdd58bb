/*
 * Keeps a view's bottom margin equal to a fixed extra margin plus the bottom of the window inset
 * of type 2. Every mode value, including 0 and 1, computes the same sum, so mode does not change
 * the result. The insets are returned as received, so they are not consumed here.
 */
package com.cyveria.invoice.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BottomMarginInsetsListener implements OnApplyWindowInsetsListener {
    public final int mode;
    public final int margin;

    public BottomMarginInsetsListener(int margin, int mode) {
        this.mode = mode;
        this.margin = margin;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (mode) {
            case 0: {
                WindowInsetsCompat result = insets;
                // Example: a margin of 16 and an inset bottom of 48 give a bottom margin of 64.
                // Both values are added directly, so margin must be in pixels like the insets.
                int bottomMargin = insets.getInsets(2).bottom + margin;
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                // The view's parent must give it layout params that extend MarginLayoutParams, or
                // this cast throws ClassCastException.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The params are written and set again only when the value changes, so repeated
                // inset dispatches with the same value do not request a new layout each time.
                if (marginLayoutParams.bottomMargin != bottomMargin) {
                    marginLayoutParams.bottomMargin = bottomMargin;
                    v.setLayoutParams(layoutParams);
                }
                return result;
            }
            case 1: {
                WindowInsetsCompat result = insets;
                Insets m = insets.getInsets(2);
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
                WindowInsetsCompat result = insets;

                int bottomMargin = margin + insets.getInsets(2).bottom;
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
