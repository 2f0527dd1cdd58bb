/*
 * Paid-stamp editing panel. It marks its own toolbar icon and nav entry as active and routes taps
 * on the other nav entries through one shared FragmentClickListener. It also shows a hint derived
 * from the paid and closed flags. setPaidStampState may be called before or after initView: the
 * flags are stored, and updatePaidHint applies them once paidHintView is bound.
 */
package com.cyveria.invoice.fragment;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.invoice.base.BaseFragment;
import com.cyveria.invoice.view.OnItemClickedListener;

import event.EventMessage;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class EditPaidStampFragment extends BaseFragment {

    public final OnItemClickedListener listener;
    public final ItemClickListener callback;
    public final ArrayList customViews = new ArrayList();
    public TextView paidHintView;
    public boolean paid;
    public boolean closed;

    public EditPaidStampFragment(OnItemClickedListener listener, ItemClickListener callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public int getResID() {
        return R.layout.fragment_edit_paid_stamp;
    }

    @Override
    public void initView(View view) {
        ImageView iconView = view.findViewById(R.id.icon5);
        TextView contentView = view.findViewById(R.id.content5);
        // Nav wiring runs only when the toolbar icon and its label exist, and only when all six
        // nav views are found.
        if (iconView != null && contentView != null) {
            iconView.setColorFilter(getResources().getColor(R.color.template_edit_toolbar_action_enabled), PorterDuff.Mode.SRC_IN);
            contentView.setTextColor(getResources().getColor(R.color.template_edit_toolbar_action_enabled));
            View templateView = view.findViewById(R.id.custom_template);
            View discolorView = view.findViewById(R.id.custom_discolor);
            View shadingView = view.findViewById(R.id.custom_shading);
            View signView = view.findViewById(R.id.custom_sign);
            View paidStampView = view.findViewById(R.id.custom_paid_stamp);
            View fontView = view.findViewById(R.id.custom_font);
            if (templateView != null && discolorView != null && shadingView != null && signView != null && paidStampView != null && fontView != null) {
                // The paid-stamp entry gets the selected background and no click listener, while
                // the other five entries share one listener.
                paidStampView.setBackgroundResource(R.drawable.template_edit_nav_selected_bg);
                FragmentClickListener menuListener = new FragmentClickListener(this, 3);
                templateView.setOnClickListener(menuListener);
                discolorView.setOnClickListener(menuListener);
                shadingView.setOnClickListener(menuListener);
                signView.setOnClickListener(menuListener);
                fontView.setOnClickListener(menuListener);
                // customViews is rebuilt on each view creation in a fixed order: template,
                // discolor, shading, sign, paid stamp, font. The sibling panels use the same
                // order.
                this.customViews.clear();
                this.customViews.add(templateView);
                this.customViews.add(discolorView);
                this.customViews.add(shadingView);
                this.customViews.add(signView);
                this.customViews.add(paidStampView);
                this.customViews.add(fontView);
            }
        }
        paidHintView = view.findViewById(R.id.paid_hint);
        // Applies any state set through setPaidStampState before the view existed.
        updatePaidHint();
    }

    public void setPaidStampState(boolean paid, boolean closed) {
        this.paid = paid;
        this.closed = closed;
        updatePaidHint();
    }

    public final void updatePaidHint() {
        if (paidHintView == null) {
            return;
        }
        // Hint rules: when paid and closed, the hint is hidden. When closed but unpaid, the closed
        // hint shows. When not closed, the unpaid hint shows whatever paid is; for example,
        // paid=true with closed=false still shows the unpaid hint.
        if (closed && paid) {
            paidHintView.setVisibility(View.GONE);
            return;
        }
        paidHintView.setVisibility(View.VISIBLE);
        paidHintView.setText(closed ? R.string.template_paid_stamp_closed_hint : R.string.template_paid_stamp_unpaid_hint);
    }

    @Override
    public void onEvent(EventMessage message) {
    }
}
