/*
 * Gives the single item at logoPosition a span of logoSpanSize columns and every other item one
 * column; with position 0 and size 3, item 0 fills a three-column row.
 */
package com.cyveria.invoice.view;

import androidx.recyclerview.widget.GridLayoutManager;

public class LogoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final int logoPosition;
    public final int logoSpanSize;

    public LogoSpanSizeLookup(int logoPosition, int logoSpanSize) {
        this.logoPosition = logoPosition;
        this.logoSpanSize = logoSpanSize;
    }

    @Override
    public int getSpanSize(int position) {
        if (logoPosition == position) {
            return logoSpanSize;
        }
        return 1;
    }
}
