/*
 * Implements all three ViewPager3 page-change callbacks with empty bodies, so attaching it reacts
 * to no scroll, scroll-state or page-selection event.
 */
package com.cyveria.invoice.billing;

import com.cyveria.invoice.view.widget.ViewPager3;

public final class EmptyPageChangeListener implements ViewPager3.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
