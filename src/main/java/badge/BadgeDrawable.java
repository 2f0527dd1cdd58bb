package badge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A badge dot: fills its bounds as a circle with paint. alpha keeps the 0 to 1 fade that
 * AnimatorUpdateDispatcher's kind 8 animates; the paint holds the same value as 0 to 255.
 */
public class BadgeDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float alpha = 1f;

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(),
                Math.min(getBounds().width(), getBounds().height()) / 2f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Keeps the fade as a fraction, e.g. 255 gives 1.0 and 128 about 0.50.
        this.alpha = alpha / 255f;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because only the circle is painted and the corners of the bounds stay clear.
        return PixelFormat.TRANSLUCENT;
    }
}
