/*
 * Mutable pair holding an int count and a double rate.
 */
package app.invoice.ui;

public final class CountRate {
    public int count;
    public double rate;
}
