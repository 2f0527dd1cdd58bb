/*
 * RecyclerView decoration that adds horizontal spacing around items. The first item gets a left
 * inset of spacing, and every item gets a right inset of spacing. With spacing 8 and three items,
 * the left insets are 8, 0 and 0, and each right inset is 8.
 */
package com.cyveria.invoice.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view that is being removed reports NO_POSITION (-1), so it gets no left inset.
        int position = parent.getChildAdapterPosition(view);
        // This is the index of the last item, and it needs an attached adapter.
        int itemCount = parent.getAdapter().getItemCount() - 1;
        int i = spacing;
        if (position == 0) {
            outRect.left = i;
        } else {
            outRect.left = 0;
        }
        if (position == itemCount) {
            outRect.right = i;
        } else {
            outRect.right = i;
        }
    }
}
