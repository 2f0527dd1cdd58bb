/*
 * Each field has a plain getter and setter, and nothing is derived or checked. amount, percent and
 * the counts hold exactly what the caller sets, and unset fields stay 0 or null.
 */
package com.cyveria.invoice.model;

/** A row of the report's top-five lists: a client (type 0) with its invoice count or an item (type 1) with its quantity. */
public class ReportItemListBean {
    private String title;
    private String unit;
    private int number;
    private double quantity;
    private double amount;
    private double percent;
    /**
     * The setter accepts any int; only 0 and 1 carry a meaning in the class comment.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
