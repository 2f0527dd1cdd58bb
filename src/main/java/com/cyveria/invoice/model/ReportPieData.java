/*
 * Plain bean with a getter and setter per field. Only compareTo has logic: it reverses the
 * argument order so that sorting puts the largest money first.
 */
package com.cyveria.invoice.model;

/** A client's or an item's share of the report (type 1 client, 2 item); sorted by money, largest first. */
public class ReportPieData implements Comparable<ReportPieData> {
    private String name;
    private String unit;
    private String color;
    private double count;
    private double money;
    private double moneyTotal;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public double getCount() {
        return count;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getMoneyTotal() {
        return moneyTotal;
    }

    public void setMoneyTotal(double moneyTotal) {
        this.moneyTotal = moneyTotal;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Double.compare(other.money, money) inverts the natural order: for money 50 and 20 it returns
     * compare(20, 50), a negative value, so 50 sorts first. Equal money compares as 0, and a
     * stable sort such as Collections.sort then keeps those entries in their input order.
     */
    @Override
    public int compareTo(ReportPieData other) {
        return Double.compare(other.money, money);
    }
}
