/*
 * Click handler for one of the two FAQ titles in a FaqSection. Index 0 toggles the first entry and
 * any other index toggles the second. Each click flips the stored flag, applies it with animation
 * and logs an item-click event whose name depends on welcomeMode.
 */
package com.cyveria.invoice.billing;

import android.view.View;

import analytics.Analytics;

public final class QaToggleClickListener implements View.OnClickListener {
    public final int itemIndex;
    public final FaqSection section;

    public QaToggleClickListener(FaqSection faqSection, int itemIndex) {
        this.itemIndex = itemIndex;
        this.section = faqSection;
    }

    @Override
    public final void onClick(View view) {
        String event = "vip_normal_qa_item_click";
        FaqSection faqSection = this.section;
        switch (this.itemIndex) {
            case 0: {
                // The flag is flipped before setExpanded, so the stored state and the views stay
                // in step, and a later bindViews restores what the user left.
                boolean expanded = !faqSection.expanded1;
                faqSection.expanded1 = expanded;
                faqSection.setExpanded(faqSection.contentView1, faqSection.icon1, expanded, true);
                if (faqSection.welcomeMode) {
                    event = "vip_welcome_qa_item_click";
                }
                Analytics.getHolder().logEvent(event);
                return;
            }
            default: {
                boolean expanded = !faqSection.expanded2;
                faqSection.expanded2 = expanded;
                faqSection.setExpanded(faqSection.contentView2, faqSection.icon2, expanded, true);
                if (faqSection.welcomeMode) {
                    event = "vip_welcome_qa_item_click";
                }
                Analytics.getHolder().logEvent(event);
                return;
            }
        }
    }
}
