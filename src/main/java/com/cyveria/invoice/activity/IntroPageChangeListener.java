/*
 * Reacts to intro pager page changes by logging analytics and adjusting the skip view and next
 * button on the owning IntroActivityV3. It reads the activity's currentPage, startTime and the
 * static abTest flag but never writes them, so the activity must keep them current.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.view.widget.ViewPager3;

import analytics.Analytics;
import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class IntroPageChangeListener implements ViewPager3.OnPageChangeListener {
    public final IntroActivityV3 activity;
    
    public IntroPageChangeListener(IntroActivityV3 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(int i) {
        IntroActivityV3 introActivity = this.activity;
        if (i != 0) {
            Analytics.getInstance().logEvent("main_welcome_guide_show_" + i);
            // Together the two tests mean currentPage < i - 1. For example, currentPage 0 and i 2
            // logs swip_1. The swipe event is named after the index just before i.
            if (introActivity.currentPage != i - 1 && introActivity.currentPage < i) {
                if (i - 1 == 0) {
                    // This is the time in seconds since startTime. With one decimal, 2500 ms
                    // becomes "2.5". String.format uses the default locale's decimal separator.
                    double time = (System.currentTimeMillis() - introActivity.startTime) / 1000.0;
                    Analytics.getInstance().logEvent("main_welcome_guide_swip_0", "key", String.format("%.1f", new Object[]{Double.valueOf(time)}));
                } else {
                    Analytics.getInstance().logEvent("main_welcome_guide_swip_" + (i - 1));
                }
            }
        }
        // Index 3 is treated as the last page: skip is hidden, and abTest 0 overrides the button
        // label. On any other page the label changes only for abTest 1; otherwise it keeps
        // whatever text it already had.
        if (i == 3) {
            introActivity.skipView.setVisibility(View.GONE);
            introActivity.nextButton.setText(R.string.get_started);
            if (IntroActivityV3.abTest == 0) {
                introActivity.nextButton.setText(R.string.create_your_first_invoice);
            }
        } else {
            introActivity.skipView.setVisibility(View.VISIBLE);
            if (IntroActivityV3.abTest == 1) {
                introActivity.nextButton.setText(R.string.get_started);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
