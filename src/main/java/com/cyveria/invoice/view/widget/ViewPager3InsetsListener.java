/*
 * Applies window insets for a ViewPager3 by giving the same insets to every child, rather than
 * letting one child consume them for the others. The view's own default handling runs first, and
 * the method stops there if that handling consumed the insets. One reused Rect field collects, for
 * each side, the smallest system window inset any child left over. That value is then returned as
 * the result.
 */
package com.cyveria.invoice.view.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

class ViewPager3InsetsListener implements OnApplyWindowInsetsListener {

    private final ViewPager3 viewPager;
    private final Rect rect;

    public ViewPager3InsetsListener(ViewPager3 viewPager) {
        this.viewPager = viewPager;
        this.rect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insetsCompat) {
        // The default handling runs first, and its result is what the children receive.
        WindowInsetsCompat insets = ViewCompat.onApplyWindowInsets(v, insetsCompat);
        if (insets.isConsumed()) return insets;

        final Rect rect = this.rect;
        // The Rect starts from the full insets so that the Math.min calls below can only narrow
        // each side.
        rect.left = insets.getSystemWindowInsetLeft();
        rect.top = insets.getSystemWindowInsetTop();
        rect.right = insets.getSystemWindowInsetRight();
        rect.bottom = insets.getSystemWindowInsetBottom();

        // Dispatch to every child and keep the smallest inset each side consumed.
        ViewGroup viewGroup = this.viewPager;
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            // Each child gets the same insets object, not the previous child's result. For
            // example, with a top inset of 24 where one child returns 0 and another returns 24,
            // the reported top is 0.
            final WindowInsetsCompat child = ViewCompat.dispatchApplyWindowInsets(viewGroup.getChildAt(i), insets);
            rect.left = Math.min(child.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(child.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(child.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(child.getSystemWindowInsetBottom(), rect.bottom);
        }
        // Returns the original insets with each side replaced by the narrowed minimum.
        return insets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
