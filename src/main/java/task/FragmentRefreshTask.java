package task;

import com.cyveria.invoice.fragment.NavigationDrawerFragmentV1;

/**
 * Kind 8: redraws the drawer's business header on the UI thread.
 */
public final class FragmentRefreshTask implements Runnable {
    public final int kind;
    public final Object target;

    public FragmentRefreshTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The kind is not read; target must be a NavigationDrawerFragmentV1, or the cast throws.
     */
    @Override
    public void run() {
        ((NavigationDrawerFragmentV1) target).updateBusinessInfo();
    }
}
