/*
 * Supplies a ShapeDrawable shader that fades diagonally from a given colour to black. It is
 * rebuilt at each new size.
 */
package com.cyveria.invoice.fragment;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int startColor;

    public GradientShaderFactory(int startColor) {
        this.startColor = startColor;
    }

    @Override
    public final Shader resize(int width, int height) {
        // The gradient runs from the top-left corner (0,0) to the bottom-right corner. REPEAT
        // tiles it past those corners.
        return new LinearGradient(0, 0, width, height, startColor, Color.parseColor("#000000"), Shader.TileMode.REPEAT);
    }
}
