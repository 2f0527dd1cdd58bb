/*
 * Pages a list of views in two modes. Mode 0 makes an endless pager by reporting Integer.MAX_VALUE
 * pages and mapping each position to position modulo the item count, so one view serves many
 * positions; any other mode shows the items once each. The returned page view is its own key.
 */
package app.invoice.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class PagerListAdapter extends PagerAdapter {
    public final ArrayList items;
    public final int mode;
    /**
     * Mode 0 only: the position at which each view was last added.
     */
    private final HashMap<Object, Integer> shownAt = new HashMap<>();

    public PagerListAdapter(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                items = new ArrayList();
                break;
            default:
                items = new ArrayList();
                break;
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        switch (this.mode) {
            case 0:
                // items must not be empty here, since the modulo divides by its size. The view is
                // detached from any earlier parent first, because a view can have only one parent.
                View view = (View)this.items.get(position % this.items.size());
                if (view.getParent() != null) {
                    ((ViewGroup)view.getParent()).removeView(view);
                }
                container.addView(view);
                this.shownAt.put(view, position);
                return view;
            default:
                container.addView((View)this.items.get(position % this.items.size()));
                return this.items.get(position % this.items.size());
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        switch (this.mode) {
            case 0:
                Integer shown = this.shownAt.get(object);
                // With 3 items, positions 2 and 5 share one view; if 5 was added before 2 is
                // destroyed, shownAt holds 5 and the view stays in the container.
                if (shown == null || shown == position) {
                    container.removeView((View)object);
                    this.shownAt.remove(object);
                }
                return;
            default:
                container.removeView((View)object);
                return;
        }
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return Integer.MAX_VALUE;
            default:
                return this.items.size();
        }
    }

    @Override
    public final boolean isViewFromObject(View v, Object obj) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                return v == obj;
            default:
                break;
        }
        return v == obj;
    }
}
