/*
 * Declares a single callback method, onValue, that receives one int and returns nothing.
 */
package speech;

public interface ValueListener {

    void onValue(int value);
}
