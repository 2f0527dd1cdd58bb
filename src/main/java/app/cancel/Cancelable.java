package app.cancel;

/**
 * Lets an operation be abandoned.
 */
public interface Cancelable {
    /**
     * Attempts to abort the underlying operation, if any.
     *
     * @return {@code true} if the operation was cancelled
     */
    boolean cancel();
}
