package com.cyveria.invoice.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.HorizontalScrollView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * ReportSpinner whose anchor opens the list through a DropDownClickListener: an open listener
 * runs first, a filter scroll view is scrolled to the anchor, then the list shows with the sort
 * icon flipped until it closes.
 */
public class ReportSpinner2 extends ReportSpinner {
    public ImageView sortIcon;
    public HorizontalScrollView scrollView;
    public Runnable openListener;

    public ReportSpinner2(Context context, int popupWidth) {
        super(context, popupWidth);
        // Runs however the list closes, by a pick or by a tap outside, and puts the sort icon
        // back.
        popupWindow.setOnDismissListener(() -> {
            // sortIcon stays null until setSelectedTextView has run.
            if (sortIcon != null) {
                sortIcon.setImageResource(R.drawable.ic_sort);
                sortIcon.setScaleY(1f);
            }
        });
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setOnOpenListener(Runnable openListener) {
        this.openListener = openListener;
    }

    @Override
    public void setSelectedTextView(View selectedView, ImageView arrowView, String text) {
        // text is not used here. The anchor's click goes to DropDownClickListener and replaces any
        // earlier one.
        this.selectedView = selectedView;
        this.sortIcon = arrowView;
        selectedView.setOnClickListener(new DropDownClickListener(this));
    }

    public static final class DropDownClickListener implements View.OnClickListener {
        public final ReportSpinner2 spinner;

        public DropDownClickListener(ReportSpinner2 spinner) {
            this.spinner = spinner;
        }

        @Override
        public void onClick(View v) {
            // Runs on every tap on the anchor, before the scroll and before the list opens.
            if (spinner.openListener != null) {
                spinner.openListener.run();
            }
            // The list opens after the scroll settles, so it is placed under the anchor's new position.
            if (spinner.scrollView != null) {
                // getLeft is measured within the anchor's parent. It matches the scroll offset
                // only when that parent is the scroll view's child.
                spinner.scrollView.smoothScrollTo(v.getLeft(), 0);
                v.post(new PopupShowTask(0, this, v));
            } else {
                // Without a scroll view the list shows at once.
                new PopupShowTask(0, this, v).run();
            }
        }
    }
}
