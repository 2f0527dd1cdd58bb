/*
 * Collects labelled lines and joins their values into newline-separated text.
 */
package com.cyveria.invoice.util;

import java.util.ArrayList;

public final class LineBuilder {
    public final ArrayList<LabelValue> lines = new ArrayList<>();
    public boolean enabled = true;

    /**
     * Skips null or empty values, so a missing field adds no line. The prefix must be non-null
     * because concat is called on it; for example, prefix "Tel: " with value "123" stores "Tel:
     * 123".
     */
    public final void addLine(String label, String prefix, String value) {
        if (value != null && !value.isEmpty()) {
            lines.add(new LabelValue(label, prefix.concat(value)));
        }
    }

    /**
     * Only values are joined; labels do not appear in the text, and there is no trailing newline.
     */
    public final String toText() {
        StringBuilder result = new StringBuilder();
        for (LabelValue line : lines) {
            String label = line.label;
            if (result.length() > 0) {
                result.append('\n');
            }
            result.append(line.value);
        }
        return result.toString();
    }
}
