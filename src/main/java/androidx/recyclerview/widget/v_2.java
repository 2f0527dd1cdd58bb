package androidx.recyclerview.widget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyveria.invoice.fragment.InputTemplateFragment;

/**
 * Scroll listener of a list; kind 1 is InputTemplateFragment's template grid, whose cover images
 * load through Glide on the host activity: loads pause while the grid is flung and resume when it
 * settles.
 */
public final class v_2 extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    /**
     * Whatever the kind, the target must be an InputTemplateFragment, or the cast throws.
     */
    public v_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        InputTemplateFragment fragment = (InputTemplateFragment) target;
        // A detached fragment has no activity to tie the Glide requests to, so the state change is
        // ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        RequestManager requests = Glide.with(fragment.getActivity());
        // Loads pause only while a fling settles; dragging counts as scrolling and keeps loads
        // running.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            requests.pauseRequests();
        } else {
            // Idle and dragging both resume the loads, so paused loads never stay paused once the
            // fling ends.
            requests.resumeRequests();
        }
    }
}
