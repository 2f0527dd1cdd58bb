/*
 * Shows the invoice-template editor: a row of editing sections above a tabbed pager with one page
 * of template styles per template type. initView first marks the template section as current and
 * wires one shared click listener to the other five sections. It then builds a
 * TemplatePagerAdapter by pairing each entry of TimeRangeLabels.templateTypes with a localized
 * title. Each tab gets a custom TextView so that TemplateTabListener and the code after it can
 * restyle the selected tab. The page fragments receive the item-click listener passed to the
 * constructor.
 */
package com.cyveria.invoice.fragment;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.view.OnItemClickedListener;

import app.constants.TimeRangeLabels;
import androidx.core.content.res.ResourcesCompat;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import app.invoice.ui.TemplatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class EditTemplateFragment extends BaseFragment {

    public final ArrayList<View> navViews = new ArrayList<>();

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public final OnItemClickedListener itemClickListener;
    public final ItemClickListener templateSource;

    /**
     * Both listeners are kept as given; itemClickListener is later handed to every
     * EditTemplatePageFragment created in initView.
     */
    public EditTemplateFragment(OnItemClickedListener itemClickListener, ItemClickListener templateSource) {
        this.itemClickListener = itemClickListener;
        this.templateSource = templateSource;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_template;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);

        final ImageView imageView1 = view.findViewById(R.id.icon1);
        TextView textView1 = view.findViewById(R.id.content1);
        if (imageView1 != null && textView1 != null) {
            // Gives the first toolbar action the enabled tint on both icon and label; the other
            // views are only touched when this icon and label both exist in the layout.
            imageView1.setColorFilter(getResources().getColor(R.color.template_edit_toolbar_action_enabled), PorterDuff.Mode.SRC_IN);
            textView1.setTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
            View navTemplate = view.findViewById(R.id.custom_template);
            View navDiscolor = view.findViewById(R.id.custom_discolor);
            View navShading = view.findViewById(R.id.custom_shading);
            View navSign = view.findViewById(R.id.custom_sign);
            View navFont = view.findViewById(R.id.custom_font);
            View navPaid = view.findViewById(R.id.custom_paid_stamp);
            // All six section views must be present; if any is missing, none gets a listener and
            // navViews keeps its previous contents.
            if (navTemplate != null && navDiscolor != null && navShading != null && navSign != null && navPaid != null && navFont != null) {
                navTemplate.setBackgroundResource(R.drawable.template_edit_nav_selected_bg);
                // One listener instance serves five sections; the template section stays selected
                // through its background and gets no click listener here.
                FragmentClickListener clickListener = new FragmentClickListener(this, 6);
                navDiscolor.setOnClickListener(clickListener);
                navShading.setOnClickListener(clickListener);
                navSign.setOnClickListener(clickListener);
                navPaid.setOnClickListener(clickListener);
                navFont.setOnClickListener(clickListener);

                // Clearing first keeps navViews at six entries when initView runs again for a
                // re-created view; the order is template, discolor, shading, sign, paid, font,
                // which differs from the lookup order above.
                navViews.clear();
                navViews.add(navTemplate);
                navViews.add(navDiscolor);
                navViews.add(navShading);
                navViews.add(navSign);
                navViews.add(navPaid);
                navViews.add(navFont);
            }
        }

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.viewpager);

        TemplatePagerAdapter pagerAdapter = new TemplatePagerAdapter(getChildFragmentManager(), 1);
        // Seven titles are indexed in step with templateTypes, so the i-th type gets the i-th
        // title; more than seven types would make titles.get(i) throw IndexOutOfBoundsException.
        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.template_type_recommend));
        titles.add(getResources().getString(R.string.template_type_simple));
        titles.add(getResources().getString(R.string.template_type_classic));
        titles.add(getResources().getString(R.string.template_type_professional));
        titles.add(getResources().getString(R.string.template_type_colorful));
        titles.add(getResources().getString(R.string.template_type_geometric));
        titles.add(getResources().getString(R.string.template_type_creative));
        int i = 0;
        for (Integer templateType : (List<Integer>) TimeRangeLabels.templateTypes) {
            EditTemplatePageFragment fragment = new EditTemplatePageFragment(templateType, itemClickListener);
            String title = titles.get(i);
            pagerAdapter.fragments.add(fragment);
            pagerAdapter.titles.add(title);
            i++;
        }
        viewPager.setAdapter(pagerAdapter);
        // With autoRefresh false, the tabs are built once from the adapter's current titles and
        // are not rebuilt if the adapter changes later.
        tabLayout.setupWithViewPager(viewPager, false);
        for (int count = 0; count < tabLayout.getTabCount(); count++) {
            TabLayout.Tab tab = tabLayout.getTabAt(count);
            if (tab != null) {
                // The root of template_tab_item2 must itself be a TextView, because of the cast
                // below; it copies the title that setupWithViewPager put on the tab.
                View customView = LayoutInflater.from(getActivity()).inflate(R.layout.template_tab_item2, null);
                TextView tabName = (TextView) customView;
                tabName.setText(tab.getText());
                tab.setCustomView(customView);
            }
        }
        tabLayout.addOnTabSelectedListener(new TemplateTabListener(this));

        // Adding a selection listener does not report the tab that is already selected, so tab 0
        // gets the bold font and primary color by hand.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView instanceof TextView) {
                TextView tabName = (TextView) customView;
                tabName.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.roboto_b));
                tabName.setTextColor(getResources().getColor(R.color.design_text_primary_100));
            }
        }
    }

}
