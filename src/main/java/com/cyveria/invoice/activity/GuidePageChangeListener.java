/*
 * Drives the template guide pager. When scrolling stops, it restores the preview background and
 * overlay. On each page selection, it maps the pager position onto a template index, enables or
 * disables the select button, records the chosen template id, shows the VIP badge for VIP
 * templates and logs swipe events. Positions are reduced by the template count, so the pager may
 * run past the last template. The activity's lastPage field carries the previous page between
 * calls so that a wrap back to the first template can be detected.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import analytics.Analytics;

import com.cyveria.invoice.model.TemplateStyle;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    public final GuideActivity activity;
    /**
     * Number of templates; every position is taken modulo this value, so it must not be zero.
     */
    public final int count;

    public GuidePageChangeListener(GuideActivity guideActivity, int count) {
        this.activity = guideActivity;
        this.count = count;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        GuideActivity guideActivity = this.activity;
        // State 0 is ViewPager.SCROLL_STATE_IDLE, which restores the background and makes the
        // overlay VISIBLE (0). While the user drags or the pager settles, the overlay is INVISIBLE
        // (4) and the background is removed.
        if (state == 0) {
            guideActivity.previewContainer.setBackgroundResource(R.drawable.template_guide_bg);
            guideActivity.previewOverlay.setVisibility(0);
        } else {
            guideActivity.previewOverlay.setVisibility(4);
            guideActivity.previewContainer.setBackgroundResource(0);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        int pageCount = this.count;
        // With 5 templates, position 7 maps to index 2. Only a negative position can fail the
        // check below, because a non-negative remainder is always below the count.
        int index = position % pageCount;
        if (index < 0 || index >= pageCount) {
            return;
        }
        GuideActivity guideActivity = this.activity;
        // pages past the template count disable the select button
        if (position >= pageCount) {
            guideActivity.selectButton.setBackgroundResource(R.drawable.shape_long_theme_button_bg_v5);
            guideActivity.selectButton.setClickable(false);
            guideActivity.selectButton.setEnabled(false);

            Analytics holder = Analytics.instance;

            Analytics.getInstance().logEvent("main_wel_temp_select_more_show");
            GuideActivity.logGuideEvent("main_wel_temp_select_more_show");
        } else {
            guideActivity.selectButton.setClickable(true);
            guideActivity.selectButton.setEnabled(true);
            guideActivity.selectButton.setBackgroundResource(R.drawable.shape_long_theme_button_bg_v3);
        }
        try {
            guideActivity.selectedTemplateId = (Integer) guideActivity.templateIds.get(index);
        } catch (Exception e) {
            // An index that templateIds can't supply falls back to the fixed id 10005, so
            // templateStyles is still queried with a valid key.
            guideActivity.selectedTemplateId = 10005;
        }
        TemplateStyle templateStyle = (TemplateStyle) guideActivity.templateStyles.get(guideActivity.selectedTemplateId);
        View view = guideActivity.vipBadge;
        if (view != null) {
            // With badges turned off the badge is GONE (8). With badges on but no style found for
            // the id, the badge keeps whatever visibility it already had.
            if (!guideActivity.showVipBadge) {
                view.setVisibility(8);
            } else if (templateStyle != null) {
                if (templateStyle.vip) {
                    view.setVisibility(0);
                } else {
                    view.setVisibility(8);
                }
            }
        }
        GuideActivity.logGuideEvent("main_wel_temp_select_swip");
        // lastPage is stored one-based, so with 5 templates index 4 stores 5. Landing on index 0
        // right after that counts as swiping past the end.
        if (guideActivity.lastPage == pageCount && index == 0) {
            GuideActivity.logGuideEvent("main_wel_temp_select_swip_end");
        }
        guideActivity.lastPage = index + 1;
    }
}
