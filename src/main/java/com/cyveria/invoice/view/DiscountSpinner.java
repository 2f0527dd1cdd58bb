/*
 * Turns a view and arrow icon into a dropdown built on ListPopupWindow for choosing a discount
 * option. A tap on the view sets the popup height to at most five 48dp rows in portrait or three
 * in landscape, opens it and flips the arrow up; dismissal flips it back down. An item click
 * closes the popup and forwards the choice to the OnItemSelectedListener. setAdapter must run
 * before the first tap, because the height is read from the adapter's count.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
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

public class DiscountSpinner {
    public final ListPopupWindow popupWindow;
    /**
     * Fixed width in pixels from the constructor, applied on every open.
     */
    public final int popupWidth;

    public ListAdapter adapter;
    public ImageView arrowView;
    public View selectedTextView;
    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public DiscountSpinner(Context context, int width) {
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        // Modal, so the popup takes focus and outside touches close it.
        popupWindow.setModal(true);
        // END gravity aligns the popup with the anchor's end edge.
        popupWindow.setDropDownGravity(Gravity.END);
        popupWidth = width;
        popupWindow.setContentWidth(popupWidth);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getContext();
                // Dismissal comes before the callback, so the dismiss listener resets the arrow
                // even if the callback throws.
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
     * Closing on a configuration change stops a popup sized for the old orientation from staying
     * open; the next tap sizes it again.
     */
    public void oritantionChanged(Configuration newConfig) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        this.popupWindow.setAdapter(adapter);
        // The background drawable is set again each time an adapter is given.
        this.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(App.instance,
                invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_radiu_4dp_white_bg));
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setPopupAnchorView(View anchorView) {
        this.popupWindow.setAnchorView(anchorView);
        // Without overlap the list opens below the anchor instead of covering it.
        this.popupWindow.setOverlapAnchor(false);
    }

    public void setSelection(Context context, int position) {
        // Marks the given list position, then closes the popup.
        popupWindow.setSelection(position);
        popupWindow.dismiss();
    }

    /**
     * Replaces the view's click and touch listeners; the type string is only compared with
     * "barcode" for analytics.
     */
    public void setSelectedTextView(View textView, ImageView arrowView, final String type) {
        this.selectedTextView = textView;
        this.arrowView = arrowView;
        selectedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int baseItemHeight = App.instance.getResources()
                        .getDimensionPixelSize(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_48dp);
                if (v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Example: with 48dp at 144 px, 8 items give 5 × 144 = 720 px, 2 items give
                    // 288 px, and an empty adapter gives height 0.
                    popupWindow.setHeight(adapter.getCount() > 5 ? baseItemHeight * 5 : baseItemHeight * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                } else {
                    popupWindow.setHeight(adapter.getCount() > 3 ? baseItemHeight * 3 : baseItemHeight * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                }
                popupWindow.show();
                ImageView currentArrow = DiscountSpinner.this.arrowView;
                if (currentArrow != null) {
                    currentArrow.setImageResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ic_arrow_up);
                }
                // For "barcode", the shared Analytics event sequence records a "D" marker.
                if (TextUtils.equals(type, "barcode")) {
                    Analytics holder = Analytics.instance;
                    StringBuilder eventSequence = Analytics.getInstance().eventSequence;
                    // append the "D" marker unless it is already the last entry
                    try {
                        // Examples: "AB" becomes "ABD", "ABD" stays the same and an empty sequence
                        // becomes "D"; any exception is swallowed so the popup is unaffected.
                        if (eventSequence.length() != 0) {
                            if (!TextUtils.equals(String.valueOf(eventSequence.charAt(eventSequence.length() - 1)), "D")) {
                                eventSequence.append("D");
                            }
                        } else {
                            eventSequence.append("D");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
        // The drag-to-open listener lets a press on the view be dragged straight into the list to
        // pick an item.
        this.selectedTextView.setOnTouchListener(this.popupWindow.createDragToOpenListener(this.selectedTextView));
    }

}
