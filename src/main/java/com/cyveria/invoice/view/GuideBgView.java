/*
 * Fills its whole area with a vertical gradient: white across the lower half, then fading from
 * white at the middle to the third color at the top edge. The shader is rebuilt on every size
 * change because its end points depend on the height, and onDraw paints one rectangle with it.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class GuideBgView extends View {

    public final Paint paint;

    public GuideBgView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public GuideBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int[] gradColors = new int[]{
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#FFFFFF"),
                Color.parseColor("#E3EFFF")
        };
        float[] position = new float[]{0, 0.5f, 1};
        // Start point (0, h) is the bottom and end point (0, 0) the top, so position 0 maps to the
        // bottom; with h = 800, rows 800 up to 400 stay white.
        LinearGradient linearGradient = new LinearGradient(0, h, 0, 0, gradColors, position, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
    }
}
