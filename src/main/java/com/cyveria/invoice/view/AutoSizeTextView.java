/*
 * Shrinks the text size in onLayout so the whole text fits on one line of the content width,
 * clamped between minTextSize and maxTextSize. lastTextSize keeps the size requested from outside,
 * and the resizing flag stops the internal setTextSize call from overwriting it. Each pass
 * recomputes from that base, so the text grows back as it gets shorter.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Locale;

public class AutoSizeTextView extends AppCompatTextView {

    public boolean allCaps = false;
    public float minTextSize = 18f;
    public float maxTextSize = 24f;
    public float lastTextSize = 0;
    public boolean resizing = false;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSizeTextView);
        // Index 1 is read and discarded. Index 4 sets allCaps, and indexes 3 and 2 set the min and
        // max sizes in pixels, falling back to 18 and 24 pixels.
        a.getInteger(1, 0);
        allCaps = a.getBoolean(4, false);
        minTextSize = a.getDimension(3, 18);
        maxTextSize = a.getDimension(2, 24);
        String ellipsize = a.getString(0);
        if (!TextUtils.isEmpty(ellipsize)) {
            // The attribute must spell a TruncateAt constant in any case; "end", for example,
            // becomes END. Any other text makes valueOf throw.
            setEllipsize(TextUtils.TruncateAt.valueOf(ellipsize.toUpperCase(Locale.ROOT)));
        }
        a.recycle();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        if (width > 0 && !TextUtils.isEmpty(getText())) {
            String text = getText().toString();
            if(allCaps) {
                text = text.toUpperCase();
            }
            float fontSize = lastTextSize;
            if (fontSize <= 0) {
                fontSize = getTextSize();
                lastTextSize = fontSize;
            }
            float targetFontSize = fontSize;
            float size = targetFontSize;
            final TextPaint measurePaint = new TextPaint(getPaint());
            measurePaint.setTextSize(fontSize);
            final float measureWidth = measurePaint.measureText(text);
            // if the text is wider than the available width, shrink the size proportionally
            if (measureWidth > width) {
                // Scales proportionally: with 200 px of width and text measuring 250 px at 24 px,
                // the size becomes 24 × 200 / 250 = 19.2 px before clamping.
                size = lastTextSize * ((float) width / measureWidth);
            }
            // The max clamp comes first, so when minTextSize exceeds maxTextSize the later min
            // clamp wins.
            size = Math.min(size, maxTextSize);
            // Then clamp to the minimum size
            size = Math.max(minTextSize, size);
            // setTextSize requests another layout pass; this equality check ends the loop once the
            // size settles.
            if (size != getTextSize()) {
                // Set the adjusted text size.
                resizing = true;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                resizing = false;
            }
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!resizing) {
            lastTextSize = getTextSize();
        }
    }
}
