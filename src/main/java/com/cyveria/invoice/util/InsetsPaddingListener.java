/*
 * Applies window insets by keeping a view's base padding and adding the navigation bar's bottom
 * inset to its bottom padding. It also sizes an optional target view's height to exactly that
 * inset. The insets are returned unconsumed, so they are still passed on.
 */
package com.cyveria.invoice.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    /**
     * These are base values captured at construction, and each pass recomputes from them rather
     * than from the view's current padding. This keeps repeated dispatches from stacking, so a
     * base bottom of 16 with a 48 inset always gives 64.
     */
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final View targetView;

    public InsetsPaddingListener(View targetView, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.targetView = targetView;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(@NonNull View v, WindowInsetsCompat insets) {
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        v.setPadding(this.paddingLeft,
                this.paddingTop,
                this.paddingRight,
                this.paddingBottom + systemInsets.bottom);
        if (targetView != null) {
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            // A target view with no layout params is left unsized.
            if (lp == null) return insets;
            // Params are reassigned only when the height differs, which avoids a new layout
            // request on every dispatch.
            if (lp.height != systemInsets.bottom) {
                lp.height = systemInsets.bottom;
                targetView.setLayoutParams(lp);
            }
        }
        return insets;
    }
}
