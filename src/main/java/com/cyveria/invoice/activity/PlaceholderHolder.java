/*
 * Declares an empty final class with no members.
 */
package com.cyveria.invoice.activity;

public final class PlaceholderHolder {
}
