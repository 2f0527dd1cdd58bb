/*
 * Forwards a tab selection on the elements editor to the fragment, passing the tab layout and the
 * selected position.
 */
package com.cyveria.invoice.fragment;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
    public final EditElementsFragment fragment;
    public final TabLayout tabLayout;

    public TabSelectListener(EditElementsFragment editElementsFragment, TabLayout tabLayout2) {
        this.fragment = editElementsFragment;
        this.tabLayout = tabLayout2;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The layout is passed first and the position second, in two separate calls.
        this.fragment.onTabLayoutSelected(this.tabLayout);
        this.fragment.onTabPositionSelected(tab.getPosition());
    }

    /**
     * Unselect and reselect are ignored, so tapping the current tab again does nothing.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
