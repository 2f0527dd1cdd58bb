package com.cyveria.invoice.billing;

/** One plan of a price tier: the plan index BillingManager.startPurchase takes, its product id, shown price and price in micros. */
public final class PriceInfo {
    public final int id;
    public final String sku;
    public final String price;
    /**
     * Micros are millionths of the currency unit: a price of 9.99 is 9990000.
     */
    public final long priceMicros;

    public PriceInfo(int id, String sku, String price, long priceMicros) {
        this.id = id;
        this.sku = sku;
        this.price = price;
        this.priceMicros = priceMicros;
    }
}
