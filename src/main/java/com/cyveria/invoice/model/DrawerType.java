/*
 * Thirteen constants naming drawer destinations, from INVOICE through INVITE_YOUR_FRIENDS.
 */
package com.cyveria.invoice.model;

public enum DrawerType {
    INVOICE, ESTIMATE, CLIENT, ITEM, REPORT, SYNC, EXPORT, SHARE,
    SETTING, FEEDBACK, HELPCENTER, JOIN_COMMUNITY, INVITE_YOUR_FRIENDS
}
