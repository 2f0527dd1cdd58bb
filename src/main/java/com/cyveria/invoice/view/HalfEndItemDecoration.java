package com.cyveria.invoice.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list spacing: items are spacing apart, and the last one gets half an item of extra
 * room at the end so it can scroll clear of the edge.
 */
public class HalfEndItemDecoration extends RecyclerView.ItemDecoration {
    private final int itemSize;
    private final int spacing;

    public HalfEndItemDecoration(int itemSize, int spacing) {
        this.itemSize = itemSize;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first item gets a full spacing on the left; between items two halves add up to
        // one spacing.
        outRect.left = position == 0 ? spacing : spacing / 2;
        // With itemSize 80 and spacing 16 the last item gets 16 + 40 = 56 on the right.
        outRect.right = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1 ? spacing + itemSize / 2 : spacing / 2;
    }
}
