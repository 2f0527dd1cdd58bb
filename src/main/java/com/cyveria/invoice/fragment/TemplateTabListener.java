/*
 * Styles the template-category tabs in the template editor and records which category was picked.
 * A selected tab's custom TextView switches to the bold font and the full primary colour, and an
 * unselected one goes back to the regular font and the 64 colour. Each selection logs an analytics
 * event keyed by the tab's category name, and reselecting a tab does nothing.
 */
package com.cyveria.invoice.fragment;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import analytics.Analytics;
import androidx.core.content.res.ResourcesCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class TemplateTabListener implements TabLayout.OnTabSelectedListener {
    public final EditTemplateFragment fragment;

    public TemplateTabListener(EditTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        // Only tabs whose custom view is a TextView are restyled; other tabs go straight to
        // logging.
        if (customView instanceof TextView) {
            ((TextView) customView).setTypeface(ResourcesCompat.getFont(fragment.getActivity(), R.font.roboto_b));
            ((TextView) customView).setTextColor(fragment.getResources().getColor(R.color.design_text_primary_100));
        }
        // Positions 0 to 6 map to category keys; a position beyond 6 logs the empty key.
        String key = "";
        switch (tab.getPosition()) {
            case 0: {
                key = "recommend";
                break;
            }
            case 1: {
                key = "simple";
                break;
            }
            case 2: {
                key = "classic";
                break;
            }
            case 3: {
                key = "professional";
                break;
            }
            case 4: {
                key = "colorful";
                break;
            }
            case 5: {
                key = "geometric";
                break;
            }
            case 6: {
                key = "creative";
                break;
            }
        }
        // The category goes as a parameter, so one event name covers every tab.
        Analytics.getInstance().logEventWithParam("invoice_cus_tem_cate_click", "key", key);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Restores the regular font and the 64 colour so only the current tab looks highlighted.
        View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            TextView textView = (TextView) customView;
            textView.setTypeface(ResourcesCompat.getFont(fragment.getActivity(), R.font.roboto_r));
            textView.setTextColor(fragment.getResources().getColor(R.color.design_text_primary_64));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
