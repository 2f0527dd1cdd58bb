/*
 * Holds an object through ReferenceHolder. toString reports disposed=true whenever get() returns
 * null, followed by the held value.
 */
package disposable;

public final class RunnableDisposable extends ReferenceHolder {
    private static final long serialVersionUID = -8219729196779211169L;

    @Override
    public final String toString() {
        return "RunnableDisposable(disposed=" + (get() == null) + ", " + ((Object) get()) + ")";
    }

    public RunnableDisposable(Object obj) {
        super(obj);
    }
}
