/*
 * Styles and logs the template category tabs. Selecting a tab gives its TextView custom view the
 * roboto_b font and the design_text_primary_100 color, then logs the category key for the tab's
 * position. Unselecting a tab restores roboto_r and design_text_primary_64, and reselecting one
 * does nothing.
 */
package com.cyveria.invoice.activity.input;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import androidx.core.content.res.ResourcesCompat;

public final class InputTemplateTabListener implements TabLayout.OnTabSelectedListener {
    public final InputTemplateActivity activity;

    public InputTemplateTabListener(final InputTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(final TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        final View customView = tab.getCustomView();
        // Tabs with no custom view, or a custom view that is not a TextView, skip the styling; the
        // event below is still logged.
        if (customView instanceof TextView) {
            final TextView textView = (TextView)customView;
            textView.setTypeface(ResourcesCompat.getFont(this.activity, R.font.roboto_b));
            textView.setTextColor(this.activity.getResources().getColor(R.color.design_text_primary_100));
        }
        final int position = tab.getPosition();
        // Positions 0 to 6 map to category keys; for example, position 3 gives "professional". Any
        // other position leaves key unchanged and logs it as is.
        String key = "";
        switch (position) {
            case 6: {
                key = "creative";
                break;
            }
            case 5: {
                key = "geometric";
                break;
            }
            case 4: {
                key = "colorful";
                break;
            }
            case 3: {
                key = "professional";
                break;
            }
            case 2: {
                key = "classic";
                break;
            }
            case 1: {
                key = "simple";
                break;
            }
            case 0: {
                key = "recommend";
                break;
            }
        }
        // The event carries the key under the parameter name "key".
        this.activity.createDocumentParams().logEventWithValue("invoice_template_cate_click", "key", key, false);
    }

    @Override
    public final void onTabUnselected(final TabLayout.Tab tab) {
        final View customView = tab.getCustomView();
        if (customView instanceof TextView) {
            final TextView textView = (TextView)customView;
            // These values mirror onTabSelected, so only the selected tab keeps roboto_b and
            // design_text_primary_100.
            textView.setTypeface(ResourcesCompat.getFont(this.activity, R.font.roboto_r));
            textView.setTextColor(this.activity.getResources().getColor(R.color.design_text_primary_64));
        }
    }
}
