/*
 * Callback that receives a single selected index.
 */
package app.invoice.ui;

public interface OnIndexSelectedListener {
    void onSelected(int index);
}
