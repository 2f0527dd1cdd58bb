/*
 * Holds the data of one price tier in final fields set once by the constructor; nothing is
 * computed or checked here.
 */
package com.cyveria.invoice.billing;

/** One price tier: the plan indexes, product ids, price texts and price micros of its monthly, yearly and lifetime plans. */
public final class SkuSet {
    public final int monthlyIndex;
    public final int yearlyIndex;
    public final int lifetimeIndex;
    public final String monthlySku;
    public final String yearlySku;
    public final String lifetimeSku;
    public final String monthlyPrice;
    public final String yearlyPrice;
    public final String lifetimePrice;
    /**
     * Price amounts are in micros, where one currency unit is 1,000,000 micros, so 49,990,000
     * stands for 49.99.
     */
    public final long monthlyAmount;
    public final long yearlyAmount;
    public final long lifetimeAmount;

    /**
     * Many parameters share a type (three ints, six Strings, three longs), so swapping two
     * arguments still compiles but mixes up the plans; keep the monthly, yearly, lifetime order
     * within each group.
     */
    public SkuSet(int monthlyIndex, int yearlyIndex, int lifetimeIndex, String monthlySku, String yearlySku,
                  String lifetimeSku, String monthlyPrice, String yearlyPrice, String lifetimePrice,
                  long monthlyAmount, long yearlyAmount, long lifetimeAmount) {
        this.monthlyIndex = monthlyIndex;
        this.yearlyIndex = yearlyIndex;
        this.lifetimeIndex = lifetimeIndex;
        this.monthlySku = monthlySku;
        this.yearlySku = yearlySku;
        this.lifetimeSku = lifetimeSku;
        this.monthlyPrice = monthlyPrice;
        this.yearlyPrice = yearlyPrice;
        this.lifetimePrice = lifetimePrice;
        this.monthlyAmount = monthlyAmount;
        this.yearlyAmount = yearlyAmount;
        this.lifetimeAmount = lifetimeAmount;
    }
}
