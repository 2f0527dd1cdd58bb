/*
 * Pairs a currency with its index in the full, unfiltered currency list.
 */
package app.invoice.ui;

import com.cyveria.invoice.model.CurrencyData;

public final class CurrencyItem {
    public final CurrencyData currency;
    public final int position;

    public CurrencyItem(int pos, CurrencyData c) {
        position = pos;
        currency = c;
    }
}
