/*
 * Declares a single callback method, onClose, taking no arguments and returning nothing.
 */
package speech;

public interface CloseListener {
    void onClose();
}
