/*
 * Adds horizontal padding of 11 dp before the first item and after the last item of a
 * RecyclerView. Inner items keep whatever offsets outRect already holds. The variant given at
 * construction picks a switch branch in getItemOffsets, and every variant applies this same edge
 * rule.
 */
package com.cyveria.invoice.fragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Picks the branch in getItemOffsets; any value other than 0 falls to the default branch.
     */
    public final int variant;

    public EdgeSpacingDecoration(int variant) {
        this.variant = variant;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        switch (variant) {
            case 0: {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                // Converts 11 dp to pixels and truncates the result; at density 2.75 this is
                // 30.25, cast to 30 px.
                int spacing = (int) (11 * view.getContext().getResources().getDisplayMetrics().density);
                // A single-item list has position 0 equal to itemCount - 1, so its only item gets
                // both left and right spacing.
                if (position == 0) {
                    outRect.left = spacing;
                }
                if (position == itemCount - 1) {
                    outRect.right = spacing;
                }
                break;
            }
            default: {
                int position = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                int spacing = (int) (11 * view.getContext().getResources().getDisplayMetrics().density);
                if (position == 0) {
                    outRect.left = spacing;
                }
                if (position == itemCount - 1) {
                    outRect.right = spacing;
                }
                break;
            }
        }
    }
}
