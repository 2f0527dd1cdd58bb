package aa;

import com.cyveria.invoice.util.CommonUtils;

/**
 * Formats a price in micros as an amount in its currency.
 */
public final class PriceFormatter {

    /** The amount is micros * factor / divisor, e.g. 4,999,166 micros with 1 and 1E06 gives 4.99. */
    public static String format(long micros, double factor, double divisor, String currencyCode) {
        // No rounding here: e.g. 59,990,000 micros, factor 1, divisor 12E06 pass 4.9991666 on.
        return CommonUtils.formatPrice(currencyCode, micros * factor / divisor);
    }
}
