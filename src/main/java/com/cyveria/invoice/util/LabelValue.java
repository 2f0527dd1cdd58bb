/*
 * Fixed pair of a label and its text value, stored as one entry in LineBuilder's list.
 */
package com.cyveria.invoice.util;

public final class LabelValue {
    public final String label;
    public final String value;

    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
