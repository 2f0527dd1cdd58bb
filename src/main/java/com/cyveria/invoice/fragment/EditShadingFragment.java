/*
 * Shading panel that hosts the preset background list. It marks its toolbar icon and the shading
 * nav entry as active and wires the other nav entries to one FragmentClickListener. It fills a
 * ViewPager with a single EditShadingBackFragment page and passes the listener down to it. The tab
 * strip is hidden but stays bound to the pager.
 */
package com.cyveria.invoice.fragment;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.view.OnItemClickedListener;

import app.invoice.ui.TemplatePagerAdapter;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class EditShadingFragment extends BaseFragment {

    public final OnItemClickedListener listener;
    public final ItemClickListener callback;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TemplatePagerAdapter pagerAdapter;
    public final ArrayList customViews = new ArrayList();

    public EditShadingFragment(OnItemClickedListener listener, ItemClickListener callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_color;
    }

    @Override
    public void initView(View view) {
        ImageView iconView = view.findViewById(R.id.icon3);
        TextView contentView = view.findViewById(R.id.content3);
        // Nav wiring needs the toolbar icon, its label and all six nav views. If any is missing,
        // none of the entries get listeners and customViews keeps its previous contents.
        if (iconView != null && contentView != null) {
            iconView.setColorFilter(getResources().getColor(R.color.template_edit_toolbar_action_enabled), PorterDuff.Mode.SRC_IN);
            contentView.setTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
            View templateView = view.findViewById(R.id.custom_template);
            View discolorView = view.findViewById(R.id.custom_discolor);
            View shadingView = view.findViewById(R.id.custom_shading);
            View signView = view.findViewById(R.id.custom_sign);
            View fontView = view.findViewById(R.id.custom_font);
            View paidStampView = view.findViewById(R.id.custom_paid_stamp);
            if (templateView != null && discolorView != null && shadingView != null && signView != null && paidStampView != null && fontView != null) {
                // The shading entry is marked selected and gets no listener, while the other five
                // entries share one.
                shadingView.setBackgroundResource(R.drawable.template_edit_nav_selected_bg);
                FragmentClickListener menuListener = new FragmentClickListener(this, 4);
                templateView.setOnClickListener(menuListener);
                discolorView.setOnClickListener(menuListener);
                signView.setOnClickListener(menuListener);
                paidStampView.setOnClickListener(menuListener);
                fontView.setOnClickListener(menuListener);
                this.customViews.clear();
                this.customViews.add(templateView);
                this.customViews.add(discolorView);
                this.customViews.add(shadingView);
                this.customViews.add(signView);
                this.customViews.add(paidStampView);
                this.customViews.add(fontView);
            }
        }

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);

        // INVISIBLE hides the tab strip but keeps its space in the layout.
        this.tabLayout.setVisibility(View.INVISIBLE);

        // The pager uses the child fragment manager, so its page belongs to this fragment. The
        // adapter's lists start empty and are filled below.
        final TemplatePagerAdapter adapter = new TemplatePagerAdapter(getChildFragmentManager(), 0);
        adapter.fragments = new ArrayList();
        adapter.titles = new ArrayList();
        pagerAdapter = adapter;

        String tabTitle = App.instance.getString(R.string.custom_preset);
        // A new page is built on each view creation, and the listener is forwarded only if one was
        // given.
        final EditShadingBackFragment fragment = EditShadingBackFragment.getInstance();
        if (this.listener != null) {
            fragment.setOnItemClickedListener(this.listener);
        }
        this.pagerAdapter.fragments.add(fragment);
        this.pagerAdapter.titles.add(tabTitle);
        this.viewPager.setAdapter(this.pagerAdapter);
        // With autoRefresh false, the tabs are built now and are not rebuilt if the adapter's data
        // changes later.
        this.tabLayout.setupWithViewPager(this.viewPager, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    
}
