/*
 * Single-method contract; each implementer decides what dispose does.
 */
package disposable;

public interface Disposable {
    public abstract void dispose();
}
