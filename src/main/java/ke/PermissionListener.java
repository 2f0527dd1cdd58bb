package ke;

/** Waits for a runtime permission result; returns true once it has handled one. */
public interface PermissionListener {
    /**
     * Called with the grant result for one permission; true means it was handled.
     */
    boolean handleResult(int grantResult, String permission);
}
