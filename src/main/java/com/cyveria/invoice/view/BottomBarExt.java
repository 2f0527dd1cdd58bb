/*
 * A five-tab bottom bar. It inflates a layout with five groups, each holding an icon, a label and
 * a red-dot view, and keeps the tabs, labels and dots in parallel lists indexed 0 to 4. One tab is
 * selected at a time. A click updates the selection, notifies the registered listener and
 * recolours the labels. setSelectedItem goes through the same click path, and getButtonRedList
 * exposes the red-dot views to callers.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class BottomBarExt extends LinearLayout implements View.OnClickListener {
    /**
     * Parallel lists: index i in tabViews, redDotViews and tabTextViews belongs to the same tab.
     */
    public final ArrayList<View> tabViews = new ArrayList<>();
    public final ArrayList<View> redDotViews = new ArrayList<>();
    public final ArrayList<TextView> tabTextViews = new ArrayList<>();
    public OnNavigationItemSelectedListener onNavigationItemSelectedListener;

    public BottomBarExt(Context context) {
        this(context, null);
    }

    public BottomBarExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArrayList<ImageView> ivs = new ArrayList<>();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_ext, this);
        ImageView iv1 = view.findViewById(R.id.group_1_img);
        ImageView iv2 = view.findViewById(R.id.group_2_img);
        ImageView iv3 = view.findViewById(R.id.group_3_img);
        ImageView iv4 = view.findViewById(R.id.group_4_img);
        ImageView iv5 = view.findViewById(R.id.group_5_img);
        iv1.setImageResource(R.drawable.selector_bottom_1);
        iv2.setImageResource(R.drawable.selector_bottom_2);
        iv3.setImageResource(R.drawable.selector_bottom_3);
        iv4.setImageResource(R.drawable.selector_bottom_4);
        iv5.setImageResource(R.drawable.selector_bottom_5);

        TextView tv1 = view.findViewById(R.id.group_1_tv);
        TextView tv2 = view.findViewById(R.id.group_2_tv);
        TextView tv3 = view.findViewById(R.id.group_3_tv);
        TextView tv4 = view.findViewById(R.id.group_4_tv);
        TextView tv5 = view.findViewById(R.id.group_5_tv);

        View redV1 = view.findViewById(R.id.group_1_red);
        View redV2 = view.findViewById(R.id.group_2_red);
        View redV3 = view.findViewById(R.id.group_3_red);
        View redV4 = view.findViewById(R.id.group_4_red);
        View redV5 = view.findViewById(R.id.group_5_red);
        redDotViews.add(redV1);
        redDotViews.add(redV2);
        redDotViews.add(redV3);
        redDotViews.add(redV4);
        redDotViews.add(redV5);


        ivs.add(iv1);
        ivs.add(iv2);
        ivs.add(iv3);
        ivs.add(iv4);
        ivs.add(iv5);
        tv1.setText(R.string.tab_invoices);
        tv2.setText(R.string.tab_estimates);
        tv3.setText(R.string.tab_clients);
        tv4.setText(R.string.tab_items);
        tv5.setText(R.string.action_more);
        tabTextViews.add(tv1);
        tabTextViews.add(tv2);
        tabTextViews.add(tv3);
        tabTextViews.add(tv4);
        tabTextViews.add(tv5);


        View v1 = view.findViewById(R.id.group_1);
        View v2 = view.findViewById(R.id.group_2);
        View v3 = view.findViewById(R.id.group_3);
        View v4 = view.findViewById(R.id.group_4);
        View v5 = view.findViewById(R.id.group_5);
        // The first tab starts selected, so the first updateTabColors call marks it active.
        v1.setSelected(true);
        tabViews.add(v1);
        tabViews.add(v2);
        tabViews.add(v3);
        tabViews.add(v4);
        tabViews.add(v5);
        for (View viewItem : tabViews) {
            viewItem.setOnClickListener(this);
        }

        updateTabColors();
    }

    /**
     * The selected tab's label gets the brand colour at full opacity; the others get the
     * unselected colour at 0.64 alpha. This relies on tabViews and tabTextViews sharing order and
     * length.
     */
    public final void updateTabColors() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.design_brand_primary_100);
        int unselectedColor = ContextCompat.getColor(getContext(), R.color.bottom_tab_text_unselected);
        for (int i = 0; i < tabTextViews.size(); i++) {
            int color = tabViews.get(i).isSelected() ? selectedColor : unselectedColor;
            tabTextViews.get(i).setTextColor(color);
            tabTextViews.get(i).setAlpha(0.64f);
            if (!tabViews.get(i).isSelected()) {
                tabTextViews.get(i).setAlpha(0.64f);
            } else {
                tabTextViews.get(i).setAlpha(1.0f);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click changes neither the selection nor the colours.
        if (onNavigationItemSelectedListener != null) {
            // A tap on the tab that is already selected is ignored, so the listener is not called
            // again for it.
            if (v.isSelected()) {
                return;
            }
            for (View view : tabViews) {
                // Tabs are matched by id. The listener runs inside the loop, before later tabs are
                // deselected and before the colours update.
                if (v.getId() == view.getId()) {
                    view.setSelected(true);
                    onNavigationItemSelectedListener.onNavigationItemSelected(v);
                } else {
                    view.setSelected(false);

                }
            }
            updateTabColors();
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener onNavigationItemSelectedListener) {
        this.onNavigationItemSelectedListener = onNavigationItemSelectedListener;
    }

    /**
     * Goes through onClick, so it does nothing without a listener or when that tab is already
     * selected; i must be 0 to 4, or get throws IndexOutOfBoundsException.
     */
    public void setSelectedItem(int i) {
        if (tabViews == null || tabViews.size() != 5) {
            return;
        }
        onClick(tabViews.get(i));
    }

    public interface OnNavigationItemSelectedListener {
        void onNavigationItemSelected(View v);
    }

    public ArrayList<View> getButtonRedList() {
        return redDotViews;
    }
}
