/*
 * Dropdown built on ListPopupWindow for picking a due date option, sharing DiscountSpinner's open,
 * size, arrow and selection flow. Its width comes from the screen rather than the caller, and each
 * open reports the given type to Analytics. setAdapter must run before the first tap, since the
 * popup height uses the adapter's count.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import androidx.appcompat.R;
import com.cyveria.invoice.App;

import analytics.Analytics;
import analytics.Analytics;
import androidx.core.content.ContextCompat;

public class DueDateSpinner {
    public final ListPopupWindow popupWindow;
    public final int popupWidth;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public ImageView arrowView;
    public ListAdapter adapter;
    public View selectedTextView;

    public DueDateSpinner(Context context) {
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Uses the shorter screen side so the width is the same in both orientations; example:
        // 1080 px wide at 3x density gives 1080 - 2 × 84 = 912 px.
        popupWidth = Math.min(mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels) - App.instance.getResources()
                .getDimensionPixelOffset(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_28dp) * 2;
        popupWindow.setContentWidth(popupWidth);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getContext();
                // Dismissal comes before the callback, so the arrow resets through the dismiss
                // listener.
                popupWindow.dismiss();
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (arrowView != null) {
                    arrowView.setImageResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ic_arrow_down);
                }
            }
        });
    }

    /**
     * Closes an open popup on a configuration change, since its height was chosen for the
     * orientation in place when it opened.
     */
    public void oritantionChanged(Configuration newConfig) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.popupWindow.setAdapter(adapter);
        this.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(App.instance,
                invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_radiu_4dp_white_bg));
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setPopupAnchorView(View anchorView) {
        // Unlike DiscountSpinner, gravity and anchor overlap keep the ListPopupWindow defaults.
        this.popupWindow.setAnchorView(anchorView);
    }

    public void setSelection(Context context, int position) {
        // Marks the given list position, then closes the popup.
        popupWindow.setSelection(position);
        popupWindow.dismiss();
    }

    public void setSelectedTextView(View textView, ImageView arrowView, final String type) {
        this.selectedTextView = textView;
        this.arrowView = arrowView;
        selectedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-null type is tracked before the popup is sized; null skips tracking.
                if (type != null) {
                    Analytics holder = Analytics.instance;
                    Analytics.getInstance().trackSelection(type);
                }
                int baseItemHeight = App.instance.getResources()
                        .getDimensionPixelSize(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_48dp);
                if (v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Example: with 48dp at 144 px, a 7-item adapter caps at 5 rows (720 px) in
                    // portrait, and a landscape cap of 3 rows gives 432 px.
                    popupWindow.setHeight(adapter.getCount() > 5 ? baseItemHeight * 5 : baseItemHeight * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                } else {
                    popupWindow.setHeight(adapter.getCount() > 3 ? baseItemHeight * 3 : baseItemHeight * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                }
                popupWindow.show();
                ImageView currentArrow = DueDateSpinner.this.arrowView;
                if (currentArrow != null) {
                    currentArrow.setImageResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ic_arrow_up);
                }
            }
        });
        // A press on the view can be dragged straight into the list to choose an item.
        this.selectedTextView.setOnTouchListener(this.popupWindow.createDragToOpenListener(this.selectedTextView));
    }

}
