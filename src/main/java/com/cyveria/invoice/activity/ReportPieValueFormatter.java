package com.cyveria.invoice.activity;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Formats a pie slice's percentage with the given pattern; with showValues off (no sales, one
 * placeholder slice) the slice gets no label.
 */
public final class ReportPieValueFormatter implements ValueFormatter {

    public boolean showValues;
    public DecimalFormat format;

    @Override
    public String getFormattedValue(float value) {
        // Values are percentages, e.g. 12.5 with a pattern of "0.0" shows as "12.5%"; format must
        // be set whenever showValues is true.
        return showValues ? format.format(value) + "%" : "";
    }
}
