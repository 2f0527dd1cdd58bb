/*
 * Shrinks pages as they move away from the pager's center, through a page transformer installed in
 * the constructor. It also keeps one page on each side of the current one alive.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class ZoomViewPager extends ViewPager {

    public ZoomViewPager(Context context) {
        this(context, null);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        int horizontalPadding = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_12dp);

        // The first argument asks the pager to draw its pages in reverse order.
        setPageTransformer(true, new CustomPagerTransformer());
        setOffscreenPageLimit(1);
        setCurrentItem(0);
    }


    /**
     * Ignores the position argument and works out each page's distance from center from its left
     * edge, its width and the pager's scroll offset.
     */
    public static class CustomPagerTransformer implements ViewPager.PageTransformer {

        public ViewPager pager = null;

        @Override
        public void transformPage(View view, float position) {
            // The pager is taken from the first page's parent and cached; until a page with a
            // ViewPager parent arrives, pages are left untransformed.
            if (pager == null) {
                if (view.getParent() instanceof ViewPager) {
                    pager = (ViewPager) view.getParent();
                }
            }
            if (pager == null) {
                return;
            }
            // offset is the page center minus the pager center, in pixels; pages more than one
            // pager width away are left as they are.
            int vc = view.getLeft() - pager.getScrollX() + (view.getMeasuredWidth() / 2);
            int pc = pager.getMeasuredWidth() / 2;
            int offset = vc - pc;
            if (offset < -pager.getMeasuredWidth()) {
                return;
            }
            if (offset > pager.getMeasuredWidth()) {
                return;
            }
            // Scale drops by 24% at one full pager width. With a 1000 px pager, an offset of 500
            // gives delta 0.12, scale 0.88 and a shift of −250 × 0.12 = −30 px. An offset of −500
            // shifts the page by +30 px, so pages on both sides move toward the center.
            float delta = 0.24f * offset / pager.getMeasuredWidth();
            float scale = 1 - Math.abs(delta);
            if (scale <= 0) {
                return;
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(-Math.abs(offset / 2) * delta);
        }
    }
}
