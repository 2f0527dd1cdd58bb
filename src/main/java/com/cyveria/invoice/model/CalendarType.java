/*
 * Recurrence choices: none, daily, weekly, monthly and yearly.
 */
package com.cyveria.invoice.model;

public enum CalendarType {
    TYPE_NONE, TYPE_DAILY, TYPE_WEEKLY, TYPE_MONTHLY, TYPE_YEARLY
}
