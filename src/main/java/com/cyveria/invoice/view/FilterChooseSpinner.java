/*
 * Provides a spinner-like chooser: a clicked view opens a modal ListPopupWindow anchored to
 * another view, and the arrow image turns up while the popup is shown and down when it closes. A
 * clicked row dismisses the popup and is forwarded to an OnItemSelectedListener. Call setAdapter,
 * setPopupAnchorView and setSelectedTextView before the view is clicked, since the click reads the
 * adapter's count to size the popup.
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

import androidx.appcompat.R;
import com.cyveria.invoice.App;
import androidx.core.content.ContextCompat;

/**
 * Drop-down chooser shown in a {@link ListPopupWindow} anchored to a view;
 * the arrow image flips while the popup is open.
 */
public class FilterChooseSpinner {
    public final ListPopupWindow popupWindow;

    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public ImageView arrowImage;
    public View selectedView;

    public final int popupWidth;

    public ListAdapter adapter;

    public FilterChooseSpinner(Context context) {
        popupWindow = new ListPopupWindow(context, null, R.attr.listPopupWindowStyle);
        popupWindow.setModal(true);
        // Popup width is the 300dp dimension minus twice the 16dp dimension, in pixels.
        popupWidth = App.instance.getResources().getDimensionPixelOffset(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_300dp) - App.instance.getResources().getDimensionPixelOffset(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_16dp) * 2;
        popupWindow.setContentWidth(popupWidth);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getContext();
                // Dismissing first runs the dismiss listener, which resets the arrow before the
                // selection is reported.
                popupWindow.dismiss();
                if (itemSelectedListener != null)
                    itemSelectedListener.onItemSelected(parent, view, position, id);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(arrowImage !=null){
                    arrowImage.setImageResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ic_arrow_down);
                }
            }
        });
    }

    /**
     * Closes an open popup when the configuration changes, so it is not left sized for the old
     * orientation.
     */
    public void oritantionChanged(Configuration newConfig){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        popupWindow.setAdapter(adapter);
        // The background drawable is set together with the adapter, so it applies only once an
        // adapter is given.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(App.instance, invoice.invoicemaker.estimatemaker.billingapp.R.drawable.shape_radiu_4dp_white_bg));
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public void setPopupAnchorView(View view) {
        popupWindow.setAnchorView(view);
    }

    public void setSelectedTextView(final View tv, final ImageView imageView, final View.OnClickListener listener) {
        selectedView = tv;
        arrowImage = imageView;
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height = App.instance.getResources().getDimensionPixelSize(invoice.invoicemaker.estimatemaker.billingapp.R.dimen.size_48dp);
                if (v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Each row is taken as 48dp: portrait shows at most 6 rows and landscape at
                    // most 3. With 10 items in portrait the height is 6 × 48dp; with 2 items it is
                    // 2 × 48dp.
                    popupWindow.setHeight(adapter.getCount() > 6? height*6:height * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                } else {
                    popupWindow.setHeight(adapter.getCount() > 3? height*3:height * adapter.getCount());
                    popupWindow.setWidth(popupWidth);
                    popupWindow.setContentWidth(popupWidth);
                }
                popupWindow.show();
                if(arrowImage !=null){
                    arrowImage.setImageResource(invoice.invoicemaker.estimatemaker.billingapp.R.drawable.ic_arrow_up);
                }
                if(listener!=null){
                    // The extra click listener is told after the popup opens and receives null
                    // instead of the clicked view.
                    listener.onClick(null);
                }

            }
        });
        // Lets a press on the view followed by a drag open the popup and pick a row in one
        // gesture.
        selectedView.setOnTouchListener(popupWindow.createDragToOpenListener(selectedView));
    }

    public void setSelection(Context context, int pos) {
        // Marks the row at pos as selected and closes the popup, which also resets the arrow.
        popupWindow.setSelection(pos);
        popupWindow.dismiss();
    }
}
