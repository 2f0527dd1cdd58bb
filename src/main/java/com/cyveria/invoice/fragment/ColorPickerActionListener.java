/*
 * Bridges the custom-colour popup to EditColorFragment. Preset item clicks go to the fragment's
 * presetListener. A custom colour string replaces the last entry of the fragment's extra colour
 * list, refreshes that adapter, reports the colour and resets the alpha bar.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import com.cyveria.invoice.model.TempColorBean;
import com.cyveria.invoice.view.PopCustomView;

import analytics.Analytics;
import analytics.Analytics;

public final class ColorPickerActionListener implements PopCustomView.ActionClickListener {
    public final EditColorFragment fragment;

    public ColorPickerActionListener(EditColorFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onItemClicked(int i) {
        // Clicks are dropped when the fragment has no presetListener.
        if (this.fragment.presetListener != null) {
            this.fragment.presetListener.onItemClicked(i);
        }
    }

    @Override
    public final void onClick(View view, String str) {
        // The whole custom-colour path is skipped when itemClickListener is null, so the list is
        // not changed and no event is logged.
        if (this.fragment.itemClickListener != null) {
            Analytics analyticsHolder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("invoice_cus_color_other");
            // The last slot is overwritten, not appended to. extraColors must therefore be
            // non-empty, or size() - 1 is -1 and set throws.
            this.fragment.extraColors.set(this.fragment.extraColors.size() - 1, new TempColorBean(str, false));
            this.fragment.extraAdapter.setData(this.fragment.extraColors);
            this.fragment.extraAdapter.notifyDataSetChanged();
            this.fragment.itemClickListener.onColorClicked(str);
            if (this.fragment.sizeSeekBar != null) {
                // Setting progress to 1000 fires AlphaSeekBarListener, which reports 1000/10 = 100
                // for the new colour.
                this.fragment.sizeSeekBar.setProgress(1000);
            }
        }
    }
}
