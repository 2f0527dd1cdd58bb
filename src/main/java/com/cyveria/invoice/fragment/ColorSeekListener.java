/*
 * Turns the brightness seek bar's position into a shade of the fragment's current color and
 * reports it as a hex string to the fragment's item listener. The start and stop tracking
 * callbacks do nothing.
 */
package com.cyveria.invoice.fragment;

import android.graphics.Color;
import android.widget.SeekBar;

import com.cyveria.invoice.model.TempColorBean;

public final class ColorSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EditColorCustomFragment fragment;

    public ColorSeekListener(EditColorCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // While the fragment is hidden or its bar is gone, brightness is not stored and no color
        // is reported.
        if (fragment.isHidden() || fragment.brightnessBar == null) {
            return;
        }
        fragment.brightness = progress;
        // Rate runs opposite to progress: with max 100, progress 25 gives (100 - 25) / 100 = 0.75,
        // progress 0 gives 1 and progress 100 gives 0.
        float rate = (fragment.brightnessBar.getMax() - progress) * 1.0f / fragment.brightnessBar.getMax();
        int color = fragment.colorGradient.getColor(rate, Color.parseColor(fragment.currentColor));
        if (fragment.itemClickedListener != null) {
            TempColorBean data = new TempColorBean();
            // toHexString of an opaque color yields eight digits with alpha first, so 0xFF3366CC
            // becomes #ff3366cc.
            data.themeColor = "#" + Integer.toHexString(color);
            fragment.itemClickedListener.onColorClicked(data.themeColor);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
