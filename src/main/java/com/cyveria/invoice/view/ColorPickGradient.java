/*
 * Maps a position on a two-stop bar to a color: a position of 0 or below returns the given color,
 * positions between 0 and 1 fade it toward opaque black, and 1 or above returns black. getColor
 * finds the stop interval, getAreaRadio turns the position into a 0..1 fraction, and getColorFrom
 * blends the channels.
 */
package com.cyveria.invoice.view;

import android.graphics.Color;

public class ColorPickGradient {
    public final float[] colorPositions;
    public static final float[] PICKCOLORBAR_POSITIONS = { 0.0f, 1.0f };

    public ColorPickGradient() {
        colorPositions = PICKCOLORBAR_POSITIONS;
    }

    public int getColor(float pos, int color) {
        if (pos >= 1.0f) {
            return 0xFF000000;
        }
        for (int i = 0; i < colorPositions.length; i++) {
            // With stops {0, 1}, any pos below 1 matches here, so the white fallback below is only
            // reached when pos is NaN.
            if (pos <= colorPositions[i]) {
                if (i == 0) {
                    return color;
                }
                return getColorFrom(color, 0xFF000000, getAreaRadio(pos, colorPositions[i - 1], colorPositions[i]));
            }
        }
        return 0xFFFFFFFF;
    }

    public int getColorFrom(int color1, int color2, float ratio) {
        int Alpha = 255;
        int Red = Color.red(color1);
        int Blue = Color.blue(color1);
        int Green = Color.green(color1);
        // Example: red 255 toward black at ratio 0.25 gives 255 + (-63.75 + 0.5), truncated to
        // 191; the result is always fully opaque, whatever the alpha of color1.
        Red += (Color.red(color2) - Red) * ratio + 0.5;
        Green += (Color.green(color2) - Green) * ratio + 0.5;
        Blue += (Color.blue(color2) - Blue) * ratio + 0.5;
        return Color.argb(Alpha, Red, Green, Blue);
    }

    public float getAreaRadio(float value, float min, float max) {
        return (value - min) / (max - min);
    }
}
