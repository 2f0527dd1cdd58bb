package com.cyveria.invoice.view.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import u0.InvoiceOptionsHost;
import u0.PaymentCallback;
import u0.WindowInsetsCompat;

class ViewPager3InsetsListener implements InvoiceOptionsHost {

    private final ViewPager3 viewPager;
    private final Rect rect;

    public ViewPager3InsetsListener(ViewPager3 viewPager) {
        this.viewPager = viewPager;
        this.rect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insetsCompat) {
        WindowInsetsCompat insets = PaymentCallback.n(v, insetsCompat);
        // A consumed inset is returned as is, without being sent on to the children.
        if (insets.a.m()) return insets;

        // The reused Rect avoids a new allocation on every inset pass.
        final Rect rect = this.rect;
        rect.left = insets.b();
        rect.top = insets.d();
        rect.right = insets.c();
        rect.bottom = insets.a();

        // Dispatch to every child and keep the smallest inset each side consumed.
        ViewGroup viewGroup = this.viewPager;
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            final WindowInsetsCompat child = PaymentCallback.b(viewGroup.getChildAt(i), insets);
            rect.left = Math.min(child.b(), rect.left);
            rect.top = Math.min(child.d(), rect.top);
            rect.right = Math.min(child.c(), rect.right);
            rect.bottom = Math.min(child.a(), rect.bottom);
        }
        // The result is the smallest value any child reported on each side, capped by the incoming
        // inset.
        return insets.f(rect.left, rect.top, rect.right, rect.bottom);
    }
}
