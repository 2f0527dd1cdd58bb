/*
 * Receives a date picked in a date picker as separate year, month and day values.
 */
package com.cyveria.invoice.fragment;

public interface DateSetCallback {

    void onDateSelected(int year, int mon, int day);
}
