/*
 * Signature panel. It marks its toolbar icon and the sign nav entry as active and routes taps on
 * the other five nav entries through one shared FragmentClickListener. It keeps all six entries in
 * customViews, in the same order as its sibling panels. The setters below take rotation, offset
 * and size inputs, and the size setters clamp their values to the 0 to 1500 range.
 */
package com.cyveria.invoice.fragment;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.view.OnItemClickedListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class EditSignFragment extends BaseFragment {

    public final OnItemClickedListener listener;
    public final ItemClickListener callback;
    public final ArrayList customViews = new ArrayList();

    public EditSignFragment(OnItemClickedListener listener, ItemClickListener callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_sign;
    }

    @Override
    public void initView(View view) {
        ImageView iconView = view.findViewById(R.id.icon4);
        TextView contentView = view.findViewById(R.id.content4);
        // Wiring is skipped entirely unless the icon, the label and all six nav views are found.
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
                // The sign entry is highlighted and left without a listener.
                signView.setBackgroundResource(R.drawable.template_edit_nav_selected_bg);
                FragmentClickListener menuListener = new FragmentClickListener(this, 5);
                templateView.setOnClickListener(menuListener);
                discolorView.setOnClickListener(menuListener);
                shadingView.setOnClickListener(menuListener);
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
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setInitRotation(float degree) {
    }

    public void setInitOffset(float x, float y) {
    }

    // The clamped progress is computed but not applied.
    public void setInitProgress(float scale) {
        Math.max(0, Math.min(1500, Math.round(scale * 1000.0F)));
    }

    /**
     * Scale maps to progress as round(scale × 1000), clamped to 0 to 1500. For example, 0.75 gives
     * 750, 1.8 gives 1800 and is clamped to 1500, and -0.2 gives 0.
     */
    public void setInitProgressDirect(float scale) {
        Math.max(0, Math.min(1500, Math.round(scale * 1000.0F)));
    }

    /**
     * Clamps a raw seek bar value to 0 to 1500; for example, 2000 becomes 1500 and -5 becomes 0.
     */
    public void setSizeSeekBarProgress(int seekBarProgress) {
        Math.max(0, Math.min(1500, seekBarProgress));
    }

}
