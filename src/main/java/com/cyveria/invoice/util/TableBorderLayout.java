/*
 * A LinearLayout that draws a one-pixel table grid over its children: top, bottom and left
 * borders, plus a vertical line at each child's right edge. The lines are drawn after the children
 * so they sit on top, and a fully transparent colour skips all drawing.
 */
package com.cyveria.invoice.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.LinearLayout;

public final class TableBorderLayout extends LinearLayout {
    public final Paint paint;

    public TableBorderLayout(Context context, int color) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setColor(color);
        paint.setStrokeWidth(1.0f);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Paint paint = this.paint;
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        // The 0.5 offsets put 1px strokes on pixel centres so that each line covers a single pixel
        // row or column.
        float bottom = getHeight() - 0.5f;
        canvas.drawLine(0.5f, 0.5f, getWidth() - 0.5f, 0.5f, paint);
        canvas.drawLine(0.5f, bottom, getWidth() - 0.5f, bottom, paint);
        canvas.drawLine(0.5f, 0.5f, 0.5f, bottom, paint);
        // The last child's right line acts as the right border only when the children fill the
        // width, and no horizontal lines are drawn between children.
        for (int i = 0; i < getChildCount(); i++) {
            float right = getChildAt(i).getRight() - 0.5f;
            canvas.drawLine(right, 0.5f, right, bottom, paint);
        }
    }
}
