/*
 * Pager adapter over two parallel lists: fragments supplies each page and the page count, and
 * titles supplies the tab label at the same index.
 */
package app.invoice.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** Pages of template fragments with their tab titles, filled by the caller before setAdapter. */
public final class TemplatePagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexes must line up with titles; getCount reads only this list, so a shorter titles list
     * makes getPageTitle throw for the trailing pages.
     */
    public ArrayList fragments = new ArrayList();
    public ArrayList titles = new ArrayList();

    public TemplatePagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }
}
