/*
 * Thrown by the number tasks when their chosen number is already taken.
 */
package com.cyveria.invoice;

public final class DuplicateNumberException extends RuntimeException {
}
