/*
 * Scales its drawable to cover the whole view, as centre-crop does, but anchors it to the
 * bottom-right corner, so any overflow is cut from the top and left. The image matrix is rebuilt
 * on each setFrame call, before the frame is applied.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomRightCropImageView extends ImageView {

    public BottomRightCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public BottomRightCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public BottomRightCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public final boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }

        Matrix matrix = getImageMatrix();

        float scale;
        // The larger of the two ratios covers both sides. For a 200×100 view and a 100×100 image,
        // scaleX is 2 and scaleY is 1, so scale is 2 and the image becomes 200×200. That gives dx
        // 0 and dy −100, cropping 100 px from the top.
        float scaleX = (float) getMeasuredWidth() / (float) getDrawable().getIntrinsicWidth();
        float scaleY = (float) getMeasuredHeight() / (float) getDrawable().getIntrinsicHeight();
        if (scaleX > scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }

        // Get the offset to align the image to the bottom-right corner
        float dx = getMeasuredWidth() - (getDrawable().getIntrinsicWidth() * scale);
        float dy = getMeasuredHeight() - (getDrawable().getIntrinsicHeight() * scale);

        // Uses the measured size, so it depends on measure having run before this frame is set.
        matrix.setScale(scale, scale, 0, 0);
        matrix.postTranslate(dx, dy);

        setImageMatrix(matrix);
        return super.setFrame(l, t, r, b);
    }
}
