/*
 * Chart marker that shows the value of a highlighted entry in a text view and places itself
 * centred above the touched point. Candle entries show their high value with no decimals. Other
 * entries use the caller's OnTextShowListener text when one is set, otherwise a decimal-formatted
 * y value.
 */
package com.cyveria.invoice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

@SuppressLint("ViewConstructor")
public class LineChartMarkerView extends MarkerView {

    public final TextView contentView;
    public OnTextShowListener textShowListener;

    public LineChartMarkerView(Context context, int layoutResId) {
        super(context, layoutResId);
        contentView = findViewById(R.id.tvContent);
    }

    public void setOnTextShow(OnTextShowListener listener) {
        this.textShowListener = listener;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            contentView.setText(Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            if (textShowListener != null) {
                contentView.setText(textShowListener.onTextShow(e));
            } else {
                contentView.setText(CommonUtils.formatDecimal(Double.valueOf(e.getY())));
            }
        }
        // The view is re-measured with no size limits and laid out after each text change, so
        // getWidth and getHeight in getOffset reflect the new text.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Shifts left by half the width and up by the full height, so a 120 by 40 marker gets offset
     * (-60, -40); integer division drops the half pixel for odd widths.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public interface OnTextShowListener {
        String onTextShow(Entry entry);
    }
}
