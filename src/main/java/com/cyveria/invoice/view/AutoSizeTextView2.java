/*
 * Shrinks the text in onLayout so its single-line width fits the room of maxLines lines, taken as
 * content width times maxLines. It does nothing while auto-sizing is off or maxLines is zero or
 * less. baseTextSize keeps the externally set size, and the resizing flag keeps the internal
 * setTextSize call from replacing it.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class AutoSizeTextView2 extends TextView {

    public boolean allCaps = false;
    /**
     * Field initializers run after the superclass constructor, so anything the setTextSize or
     * setMaxLines overrides record during it is reset here. maxLines then comes only from the
     * custom attribute, and baseTextSize is filled lazily in onLayout.
     */
    public float baseTextSize = 0f;
    public boolean resizing = false;
    public boolean autoSizeEnabled = true;
    public int maxLines = 0;

    public AutoSizeTextView2(Context context) {
        this(context, null);
    }

    public AutoSizeTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        maxLines = a.getInteger(1, 0);
        allCaps = a.getBoolean(4, false);
        a.recycle();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!autoSizeEnabled || maxLines <= 0) {
            return;
        }
        final int width = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        if (width <= 0) {
            return;
        }

        if (baseTextSize <= 0) {
            baseTextSize = getTextSize();
        }

        float measureWidth = getTextWidthAtBaseSize();

        // Empty text measures 0, so the width falls back to the sum, not the maximum, of all
        // laid-out line bounds.
        if (measureWidth <= 0) {
            measureWidth = getLineBoundsWidth();
        }

        float maxTotalWidth = width * maxLines;
        float targetSize = baseTextSize;
        if (measureWidth > maxTotalWidth) {
            // For example, a width of 100 px and maxLines 2 give 200 px of room; text measuring
            // 300 px at a 30 px base shrinks to 30 × 200 / 300 = 20 px.
            targetSize = baseTextSize * maxTotalWidth / measureWidth;
        }
        // A floor of 1 px keeps the size positive for very long text.
        targetSize = Math.max(1f, targetSize);

        // Changes under half a pixel are ignored, avoiding a relayout from setTextSize for
        // rounding noise.
        if (!(Math.abs(getTextSize() - targetSize) <= 0.5f)) {
            resizing = true;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, targetSize);
            resizing = false;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float getTextWidthAtBaseSize() {
        if (TextUtils.isEmpty(getText())) {
            return 0;
        }
        String text = getText().toString();
        if (allCaps) {
            text = text.toUpperCase();
        }
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(baseTextSize);
        return paint.measureText(text);
    }

    private int getLineBoundsWidth() {
        int maxLineWidth = 0;
        int count = getLineCount();
        for (int i = 0; i < count; i++) {
            Rect bounds = new Rect();
            getLineBounds(i, bounds);
            maxLineWidth += bounds.width();
        }
        return maxLineWidth;
    }

    /**
     * Disabling leaves the current, possibly shrunken, size in place; onLayout simply stops
     * adjusting it.
     */
    public void setAutoSizeEnabled(boolean enabled) {
        this.autoSizeEnabled = enabled;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!resizing) {
            baseTextSize = getTextSize();
        }
    }
}
