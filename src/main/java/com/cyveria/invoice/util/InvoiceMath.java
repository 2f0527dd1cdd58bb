/*
 * BigDecimal arithmetic for invoice lines and tax totals. String inputs are parsed leniently, so
 * blank or malformed numbers count as zero. sumTotals adds up each item's taxable amount and four
 * tax components computed with percentOf, and lineAmount derives a line's value from rate,
 * quantity and discount.
 */
package com.cyveria.invoice.util;

import com.cyveria.invoice.model.Items;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class InvoiceMath {
    public static final BigDecimal HUNDRED = new BigDecimal("100");

    public static torveto.TaxTotals sumTotals(List<Items> items) {
        // A null list and null items are skipped, so empty input yields all-zero totals.
        List<Items> safeItems = items == null ? Collections.<Items>emptyList() : items;
        BigDecimal taxableTotal = BigDecimal.ZERO;
        BigDecimal cgstTotal = BigDecimal.ZERO;
        BigDecimal sgstTotal = BigDecimal.ZERO;
        BigDecimal utgstTotal = BigDecimal.ZERO;
        BigDecimal igstTotal = BigDecimal.ZERO;
        Iterator<Items> iterator = safeItems.iterator();
        while (iterator.hasNext()) {
            Items item = iterator.next();
            if (item == null) {
                continue;
            }
            BigDecimal taxableAmount = parseDecimal(item.getTaxableAmount());
            taxableTotal = taxableTotal.add(taxableAmount);
            // Each tax uses the item's taxable amount as its base. For example, taxable 200 with a
            // CGST rate of 9 adds 18 to cgstTotal.
            cgstTotal = cgstTotal.add(percentOf(taxableAmount, item.getCgstRate()));
            sgstTotal = sgstTotal.add(percentOf(taxableAmount, item.getSgstRate()));
            utgstTotal = utgstTotal.add(percentOf(taxableAmount, item.getUtgstRate()));
            igstTotal = igstTotal.add(percentOf(taxableAmount, item.getIgstRate()));
        }
        return new torveto.TaxTotals(taxableTotal, cgstTotal, sgstTotal, utgstTotal, igstTotal, 3);
    }

    public static BigDecimal taxAmount(String amount, String rate) {
        return percentOf(parseDecimal(amount), rate);
    }

    /**
     * Divides at 12 decimal places with HALF_UP and does no rounding to currency precision.
     * Example: 33.33 at rate 7.5 gives 2.499750000000.
     */
    public static BigDecimal percentOf(BigDecimal amount, String rate) {
        return amount.multiply(parseDecimal(rate)).divide(HUNDRED, 12, RoundingMode.HALF_UP);
    }

    public static BigDecimal lineAmount(Items items) {
        if (items == null) {
            return BigDecimal.ZERO;
        }
        // Example: rate 12.50 and quantity 4 give a base of 50.00. Discount type 0 with value 10
        // takes off 5, leaving 45. Any other type with value 10 subtracts 10, leaving 40.
        BigDecimal base = parseDecimal(items.getRate()).multiply(parseDecimal(items.getQuantity()));
        BigDecimal discountValue = parseDecimal(items.getDiscountValue());
        // Discount type 0 is a percentage of the line amount, otherwise a fixed value
        if (items.getDiscountType() == 0) {
            discountValue = base.multiply(discountValue).divide(HUNDRED, 12, RoundingMode.HALF_UP);
        }
        // There is no floor, so a discount larger than the base yields a negative amount.
        return base.subtract(discountValue);
    }

    /**
     * Returns zero for null, blank or unparsable text after trimming. For example, " 3.5 " parses
     * as 3.5, but "1,000" becomes 0.
     */
    public static BigDecimal parseDecimal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
