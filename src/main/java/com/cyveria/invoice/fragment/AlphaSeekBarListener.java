/*
 * Shows and reports the alpha chosen on a seek bar in the colour editor. On each progress change
 * it passes progress/10 to the fragment's itemClickListener, slides the percentage label so it
 * follows the thumb, and rewrites the label text. When tracking stops, it logs an analytics event
 * only if the fragment's sizeSeekBarIdle flag is set.
 */
package com.cyveria.invoice.fragment;

import android.widget.SeekBar;
import android.widget.TextView;

import analytics.Analytics;
import analytics.Analytics;

public final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditColorFragment fragment;
    public final TextView alphaLabel;

    public AlphaSeekBarListener(EditColorFragment fragment2, TextView textView) {
        this.fragment = fragment2;
        this.alphaLabel = textView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (this.fragment.itemClickListener != null) {
            // Progress is divided by 10 with integer division, so progress 755 reports 75.
            this.fragment.itemClickListener.onColorAlphaClicked(i / 10);
        }
        int max = seekBar.getMax();
        int width = (seekBar.getWidth() - seekBar.getPaddingLeft()) - seekBar.getPaddingRight();
        // x position of the thumb inside the bar
        int paddingLeft = ((i * width) / max) + seekBar.getPaddingLeft();
        TextView textView = this.alphaLabel;
        if (textView != null) {
            // The label is shifted left by a sixth of its own width, so a 60-pixel label sits at
            // 120 - 10 = 110.
            textView.setTranslationX(((float) paddingLeft) - (((float) textView.getWidth()) / 6.0f));
            this.alphaLabel.setText(String.format("%d%%", new Object[]{Integer.valueOf(i / 10)}));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The event is logged only while the fragment's sizeSeekBarIdle flag is true. Releases at
        // other times are not logged.
        if (this.fragment.sizeSeekBarIdle) {
            Analytics analyticsHolder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("invoice_cus_color_alpha");
        }
    }
}
