package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal bar with fully rounded ends showing a progress of 0 to 100 over a background track. */
public class RoundCornersBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public RoundCornersBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressPrimaryColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so -5 draws as 0 and 150 draws as 100.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes each end a semicircle.
        float radius = getHeight() / 2f;
        // rect is reused on every frame and reset to full size before the track is drawn.
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Zero draws only the track. On a 300 by 20 px bar, 3% would be 9 px wide and is drawn 20
        // px; 50% is 150 px.
        if (progress > 0) {
            // The filled part is at least as wide as it is high, so its rounded ends stay round.
            rect.right = Math.max(getHeight(), getWidth() * progress / 100f);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
