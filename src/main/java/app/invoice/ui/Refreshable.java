/*
 * Declares one no-argument refresh callback for implementers to provide.
 */
package app.invoice.ui;

public interface Refreshable {
    void refresh();
}
