/*
 * Draws an image and then paints a ring of twenty small coloured squares over it. The squares move
 * outward from the centre and fade as the public progress field goes from 0 to 1. Setting the
 * field does not redraw the view, so whoever changes it must invalidate the view afterwards.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image with a confetti burst over it: the pieces fly out from the centre and fade as progress goes from 0 to 1. */
public class ConfettiBurstImageView extends AppCompatImageView {
    private static final int[] COLORS = {0xFFFF5252, 0xFFFFC107, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    private static final int PIECES = 20;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float progress;

    public ConfettiBurstImageView(Context context) {
        super(context);
    }

    public ConfettiBurstImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the open range between 0 and 1 draws confetti, so at exactly 0 or 1 just the image
        // shows.
        if (progress <= 0f || progress >= 1f) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Pieces travel at most to the nearer edge. For a 200 by 100 view, cx is 100 and cy is 50,
        // so at progress 0.5 the reach is 25 px.
        float reach = Math.min(cx, cy) * progress;
        // Half the side of each square is 3 dp, so each square is 6 dp wide.
        float half = getResources().getDisplayMetrics().density * 3;
        for (int i = 0; i < PIECES; i++) {
            // With 20 pieces, each piece sits 18 degrees after the previous one.
            double angle = 2 * Math.PI * i / PIECES;
            float x = cx + (float) Math.cos(angle) * reach, y = cy + (float) Math.sin(angle) * reach;
            paint.setColor(COLORS[i % COLORS.length]);
            // The alpha must come after setColor, because setColor replaces the alpha with the
            // colour's own. At progress 0.25 the alpha is 191.
            paint.setAlpha((int) (255 * (1 - progress)));
            canvas.drawRect(x - half, y - half, x + half, y + half, paint);
        }
    }
}
