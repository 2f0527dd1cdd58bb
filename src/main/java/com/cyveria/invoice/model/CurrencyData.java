/*
 * Holds a currency's code, symbol and fraction digits along with number and date format settings
 * for a country. The copy overloads fill it from an invoice's business fields, an estimate's
 * business fields or another CurrencyData. The summary code formats amounts with it.
 */
package com.cyveria.invoice.model;

public class CurrencyData {
    public String country;
    public String currenyCode;
    public String currenySymbol;
    public int fractionDigits;
    public int numFormat;
    /**
     * No copy overload sets this field, so it keeps whatever value it had before a copy.
     */
    public int[] mcc;
    public int dateFormat;

    public void copy(Invoice invoice) {
        this.country = invoice.getBusinessCountry();
        this.currenyCode = invoice.getBusinessCurrencyCode();
        this.currenySymbol = invoice.getBusinessCurrencySymbol();
        this.fractionDigits = invoice.getBusinessFractionDigits();
        this.numFormat = invoice.getBusinessNumFormat();
        this.dateFormat = invoice.getBusinessDateFormat();
    }

    public void copy(Estimate estimate) {
        this.country = estimate.getBusinessCountry();
        this.currenyCode = estimate.getBusinessCurrencyCode();
        this.currenySymbol = estimate.getBusinessCurrencySymbol();
        this.fractionDigits = estimate.getBusinessFractionDigits();
        this.numFormat = estimate.getBusinessNumFormat();
        this.dateFormat = estimate.getBusinessDateFormat();
    }

    /**
     * Fields are copied one by one, so both instances then refer to the same String objects.
     * Because strings are immutable, this sharing is harmless.
     */
    public void copy(CurrencyData currencyData) {
        this.country = currencyData.country;
        this.currenyCode = currencyData.currenyCode;
        this.currenySymbol = currencyData.currenySymbol;
        this.fractionDigits = currencyData.fractionDigits;
        this.numFormat = currencyData.numFormat;
        this.dateFormat = currencyData.dateFormat;
    }
}
