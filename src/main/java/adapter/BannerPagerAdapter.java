/*
 * ViewPager adapter over a caller-supplied list of already built views. Each page's key object is
 * the view itself: it is added to the container when instantiated and removed when destroyed.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** Pages a banner through a fixed list of views. */
public class BannerPagerAdapter extends PagerAdapter {

    private List<View> views = new ArrayList<>();

    /**
     * The list is kept by reference. Call this again instead of editing the list in place, so that
     * the pager is notified and the count refreshes.
     */
    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can have only one parent, so destroyItem must remove it before the pager adds the
        // same view again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
