/*
 * Plain mutable record with a getter and setter per field, except id. id is taken from the clock
 * when the object is made and has no setter. The copy constructor carries every field across, id
 * included, so a copy stands for the same payment.
 */
package com.cyveria.invoice.model;

/** One payment recorded against an invoice, kept as JSON in the invoice's paymentsInfo. */
public class Payments {
    /**
     * Milliseconds at creation, so two payments made in the same millisecond get the same id.
     */
    private long id = System.currentTimeMillis();
    private long date;
    private int method;
    /**
     * Kept as text, not as a number.
     */
    private String amount;
    private String notes;
    private boolean del;

    public Payments() {
    }

    public Payments(Payments other) {
        id = other.id;
        date = other.date;
        method = other.method;
        amount = other.amount;
        notes = other.notes;
        del = other.del;
    }

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }
}
