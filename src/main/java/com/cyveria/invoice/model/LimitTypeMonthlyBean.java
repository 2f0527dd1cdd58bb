/*
 * Counts documents for one year and month. year and month are fixed at construction, while the
 * three counts have setters, so a caller can change the counts on one instance without building a
 * new one.
 */
package com.cyveria.invoice.model;

/** How many invoices, estimates and quotes were created in one month, for the free-plan limits. */
public class LimitTypeMonthlyBean {
    /**
     * Year and month have no setters and identify the month the counts belong to.
     */
    private int year;
    private int month;
    private int numInvoice;
    private int numEstimate;
    private int numQuote;

    public LimitTypeMonthlyBean(int year, int month, int numInvoice, int numEstimate, int numQuote) {
        this.year = year;
        this.month = month;
        this.numInvoice = numInvoice;
        this.numEstimate = numEstimate;
        this.numQuote = numQuote;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getNumInvoice() {
        return numInvoice;
    }

    public void setNumInvoice(int numInvoice) {
        this.numInvoice = numInvoice;
    }

    public int getNumEstimate() {
        return numEstimate;
    }

    public void setNumEstimate(int numEstimate) {
        this.numEstimate = numEstimate;
    }

    public int getNumQuote() {
        return numQuote;
    }

    public void setNumQuote(int numQuote) {
        this.numQuote = numQuote;
    }
}
