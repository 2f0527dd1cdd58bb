/*
 * Shows a tabbed list of switches that turn page elements of the document template on or off.
 * initView adds one text-view tab per title in template_element_tabs and attaches a
 * TabSelectListener. It then styles the titles and fills listView for tab 0. onTabPositionSelected
 * rebuilds listView from the KEYS row and the LABELS string array at the chosen position. Each
 * switch takes its start state from optionsListener and gets an ElementToggleListener bound to
 * this fragment and its key. When the host is not an ElementOptionsListener, optionsListener stays
 * null and every switch starts off.
 */
package com.cyveria.invoice.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.invoice.base.BaseFragment;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Editor panel for the page elements: tabs for the header, the item columns and the summary, each
 * with one switch per element; the host activity (an ElementOptionsListener) gives and keeps the
 * switch states.
 */
public class EditElementsFragment extends BaseFragment {
    /**
     * Rows line up with tab positions 0 to 2. Within a row, the key at index i belongs to the
     * label at index i of the array that LABELS names for that row; for example, position 1 yields
     * five switches, show_item_qty through show_item_tax. The label array must hold at least as
     * many entries as the key row, or labels[i] throws.
     */
    public static final String[][] KEYS = {
            {"show_headline", "show_business_info", "show_client_info", "show_invoice_no", "show_issue_date",
                    "show_due_date", "show_po_number", "show_license"},
            {"show_item_qty", "show_item_price", "show_item_amount", "show_item_discount", "show_item_tax"},
            {"show_subtotal", "show_summary_discount", "show_summary_tax", "show_summary_shipping", "show_summary_total",
                    "show_tax_info", "show_payment_info", "show_terms_notes", "show_signature", "show_paid_stamp"}};
    /**
     * Indexed by the same tab position as KEYS, so this order must match the order of the KEYS
     * rows.
     */
    public static final int[] LABELS = {R.array.template_element_header, R.array.template_element_items,
            R.array.template_element_summary};

    public ElementOptionsListener optionsListener;
    public LinearLayout listView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ElementOptionsListener) {
            optionsListener = (ElementOptionsListener) context;
        }
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_elements;
    }

    @Override
    public void initView(View view) {
        listView = view.findViewById(R.id.elements_list);
        TabLayout tabLayout = view.findViewById(R.id.elements_tab);
        for (String title : getResources().getStringArray(R.array.template_element_tabs)) {
            TextView tabView = new TextView(view.getContext());
            tabView.setText(title);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        }
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this, tabLayout));
        // The first tab was selected automatically while the tabs were being added, before the
        // listener was attached, so no selection event fires for it. These two calls style the
        // titles and fill the list for tab 0 directly.
        onTabLayoutSelected(tabLayout);
        onTabPositionSelected(0);
    }

    /** The selected tab's title is bold in the accent color, the others regular. */
    public void onTabLayoutSelected(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() instanceof TextView) {
                TextView title = (TextView) tab.getCustomView();
                boolean selected = tab.isSelected();
                title.setTypeface(ResourcesCompat.getFont(title.getContext(), selected ? R.font.roboto_b : R.font.roboto_r));
                title.setTextColor(getResources().getColor(selected ? R.color.template_edit_toolbar_action_enabled : R.color.design_text_primary_100));
            }
        }
    }

    /** Shows the switches of the elements on the tab at position. */
    public void onTabPositionSelected(int position) {
        // Returns without change when called before initView has set listView, or with a position
        // outside the three KEYS rows.
        if (listView == null || position < 0 || position >= KEYS.length) {
            return;
        }
        // Clearing first makes a tab change replace the previous tab's switches instead of
        // appending to them.
        listView.removeAllViews();
        String[] labels = getResources().getStringArray(LABELS[position]);
        for (int i = 0; i < KEYS[position].length; i++) {
            SwitchCompat toggle = new SwitchCompat(listView.getContext());
            toggle.setText(labels[i]);
            // The state is set before the listener is attached, so filling the list does not
            // report a change for any key.
            toggle.setChecked(optionsListener != null && optionsListener.getElementOptionValue(KEYS[position][i]));
            toggle.setOnCheckedChangeListener(new ElementToggleListener(this, KEYS[position][i]));
            listView.addView(toggle);
        }
    }
}
