/*
 * Spinner-like drop-down built on a modal ListPopupWindow. Clicking or dragging a caller-supplied
 * view opens the list, which is end-aligned to the anchor view at a fixed width. An item click
 * dismisses the list and forwards the choice to the OnItemSelectedListener. An optional arrow
 * image shows the up icon while the list is open and goes back to the down icon on every dismiss.
 * setAdapter and setPopupAnchorView must be called before the selected view is clicked.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import androidx.appcompat.R;
import com.cyveria.invoice.App;

public class ReportSpinner {

    public final ListPopupWindow popupWindow;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public final Context context;
    public ListAdapter adapter;
    public View selectedView;
    public ImageView arrowView;
    /**
     * Applied as both the window width and the content width each time the list opens.
     */
    public final int popupWidth;

    public ReportSpinner(Context context,int popupWidth) {
        this.context = context;

        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);
        popupWindow.setDropDownGravity(GravityCompat.END);
        this.popupWidth = popupWidth;
        popupWindow.setContentWidth(popupWidth);

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getContext();

                // The popup is dismissed before the listener is called.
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
     * The configuration is not read; an open popup is closed so that the next click reopens it
     * with the row limit for the new orientation.
     */
    public void oritantionChanged(Configuration config) {

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        popupWindow.setAdapter(adapter);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context,
                invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_radiu_4dp_white_bg));
        this.adapter = adapter;
    }


    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setPopupAnchorView(View view) {
        popupWindow.setAnchorView(view);
        popupWindow.setOverlapAnchor(false);
    }


    public void setSelectedTextView(final View selectedView, final ImageView arrowView, String text) {

        this.selectedView = selectedView;
        this.arrowView = arrowView;
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height = App.instance.getResources()
                        .getDimensionPixelSize(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_36dp);
                if (v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Rows are taken as 36dp tall; portrait shows up to 9 rows and landscape up to
                    // 3. At 108 pixels per row, 12 items give 972 in portrait and 324 in
                    // landscape, 2 items give 216 in both, and an empty adapter gives 0.
                    popupWindow.setHeight(adapter.getCount() > 9 ? height * 9 : height * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                } else {
                    popupWindow.setHeight(adapter.getCount() > 3 ? height * 3 : height * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                }
                popupWindow.show();
                if (ReportSpinner.this.arrowView != null) {
                    ReportSpinner.this.arrowView.setImageResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ic_arrow_up);
                }
            }
        });

        // createDragToOpenListener lets a press on the view that drags into the list open it and
        // pick the item on release.
        selectedView.setOnTouchListener(popupWindow.createDragToOpenListener(selectedView));
    }


    /**
     * The context argument is not used; the position is selected and the popup is closed.
     */
    public void setSelection(Context context,int pos) {
        popupWindow.setSelection(pos);
        popupWindow.dismiss();
    }
}
