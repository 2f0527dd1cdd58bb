/*
 * Manages two collapsible FAQ entries on a VIP page and logs when the FAQ first becomes visible.
 * bindViews has to run first: it looks up the title, content and icon views, gives the titles
 * QaToggleClickListener instances with index 0 and 1, and applies the current expanded flags
 * without animation. Clicks then flip expanded1 or expanded2 through setExpanded. trackFaqShown
 * logs at most once per instance, and welcomeMode chooses the event name.
 */
package com.cyveria.invoice.billing;

import android.view.View;
import android.widget.ImageView;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class FaqSection {
    public boolean expanded1 = false;
    public boolean expanded2 = false;
    public boolean faqShown = false;
    public boolean welcomeMode = false;
    public View contentView1, contentView2;
    public ImageView icon1, icon2;

    /**
     * Does nothing if either view is null. When expanded, the content is shown and the up arrow is
     * used; when collapsed, the content is set to GONE and the down arrow is used. A runnable
     * given this section and the view is posted only when expanding with animation, so it runs on
     * a later pass of the UI thread.
     */
    public final void setExpanded(View view, ImageView imageView, boolean expanded, boolean withAnimation) {
        if (view != null && imageView != null) {
            view.setVisibility(expanded ? View.VISIBLE : View.GONE);
            imageView.setImageResource(expanded ? R.drawable.ic_help_center_up2 : R.drawable.ic_help_center_down2);
            if (expanded && withAnimation) {
                view.post(new androidx.appcompat.app.w_2(22, this, view));
            }
        }
    }

    public final void bindViews(View root) {
        View title1 = root.findViewById(R.id.center_1013_title_layout);
        View title2 = root.findViewById(R.id.center_1014_title_layout);
        contentView1 = root.findViewById(R.id.center_1013_content_layout);
        contentView2 = root.findViewById(R.id.center_1014_content_layout);
        icon1 = root.findViewById(R.id.center_1013_icon);
        icon2 = root.findViewById(R.id.center_1014_icon);

        if (title1 != null) {
            title1.setOnClickListener(new QaToggleClickListener(this, 0));
        }
        if (title2 != null) {
            title2.setOnClickListener(new QaToggleClickListener(this, 1));
        }

        // Applies the stored flags without animation, so a second bindViews keeps each entry's
        // open or closed state.
        setExpanded(contentView1, icon1, expanded1, false);
        setExpanded(contentView2, icon2, expanded2, false);
    }

    /**
     * The scroll listeners call this on every scroll event, and the faqShown flag reduces those
     * calls to a single analytics event.
     */
    public final void trackFaqShown() {
        if (!faqShown) {
            faqShown = true;
            String event = welcomeMode ? "vip_welcome_qa_show" : "vip_normal_qa_show";
            Analytics.getHolder().logEvent(event);
        }
    }
}
