/*
 * Declares a single callback method, onText, that receives one String and returns nothing.
 */
package speech;

public interface TextListener {
    void onText(String text);
}
