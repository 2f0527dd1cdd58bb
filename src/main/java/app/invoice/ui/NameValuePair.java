/*
 * An immutable pair of a name string and a value string.
 */
package app.invoice.ui;

public final class NameValuePair {

    public final String value;
    public final String name;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
