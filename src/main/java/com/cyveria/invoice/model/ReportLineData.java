/*
 * Holds one day's bucket, from dayStart to dayEnd, with a display name, a count and the sales and
 * paid sums, each set by the caller. type has a getter but no setter or constructor, so it stays 0
 * for every instance.
 */
package com.cyveria.invoice.model;

/** One day of the sales report chart; sorted by the day's start. */
public class ReportLineData implements Comparable<ReportLineData> {
    private long dayStart;
    private long dayEnd;
    private String timeName;
    private int count;
    private double moneySales;
    private double moneyPaid;
    private int type;

    public long getDayStart() {
        return dayStart;
    }

    public void setDayStart(long dayStart) {
        this.dayStart = dayStart;
    }

    public long getDayEnd() {
        return dayEnd;
    }

    public void setDayEnd(long dayEnd) {
        this.dayEnd = dayEnd;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getMoneySales() {
        return moneySales;
    }

    public void setMoneySales(double moneySales) {
        this.moneySales = moneySales;
    }

    public double getMoneyPaid() {
        return moneyPaid;
    }

    public void setMoneyPaid(double moneyPaid) {
        this.moneyPaid = moneyPaid;
    }

    public int getType() {
        return type;
    }

    /**
     * Orders by dayStart alone, ascending. Long.compare is used so large differences cannot
     * overflow the way a subtraction could. For starts 1000 and 2000, the 1000 day sorts first,
     * and two days with the same start compare as equal whatever their sums.
     */
    @Override
    public int compareTo(ReportLineData other) {
        return Long.compare(dayStart, other.dayStart);
    }
}
