/*
 * Draws one dot per adapter page, spaced evenly and centered, with the pager's current item in the
 * accent color and the rest in a card background color. setViewPager registers this view as the
 * pager's page listener and reads its current item. Each page selection stores the new position
 * and redraws.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Row of dots under a ViewPager, one per page, the current page drawn in the accent color. */
public class ViewPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public ViewPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the previous pager keeps it from moving the dots after a switch to
        // another pager.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        current = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count < 2) {
            return;
        }
        float radius = getHeight() / 2f;
        float step = radius * 4;
        // Dots sit two diameters apart. With height 8, width 100 and 3 pages, the radius is 4, the
        // step 16, and the centers fall at 34, 50 and 66.
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == current ? R.color.colorAccent : R.color.design_page_card_bg2));
            canvas.drawCircle(start + step * i, radius, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
