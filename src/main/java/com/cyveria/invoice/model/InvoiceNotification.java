package com.cyveria.invoice.model;

/** Due-date reminder switches of an invoice, kept as JSON in its notificationInfo; all on by default. */
public class InvoiceNotification {
    /**
     * Every flag starts true. A false flag turns that reminder off for this invoice.
     */
    public boolean showAllNotifications = true;
    public boolean day5NotificationEnabled = true;
    public boolean day3NotificationEnabled = true;
    public boolean day1NotificationEnabled = true;
    public boolean day0NotificationEnabled = true;
    public boolean dayMinus1NotificationEnabled = true;
}
