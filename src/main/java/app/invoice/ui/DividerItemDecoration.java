/*
 * Draws a filled bar, spacing pixels tall, below list rows and reserves room for it through item
 * offsets.
 */
package app.invoice.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.util.CommonUtils;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public final int edgeInset;
    public final Paint paint = new Paint();
    public final boolean includeLast;

    public DividerItemDecoration(int color, int spacing, int paddingDp, boolean includeLast) {
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
        this.spacing = spacing;
        // paddingDp is converted by CommonUtils.dpToPx and trimmed from both horizontal ends of
        // each bar.
        this.edgeInset = CommonUtils.dpToPx(paddingDp);
        this.includeLast = includeLast;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Each bar spans the parent's content width minus the inset on each side. For example,
        // width 1080 with no padding and an inset of 32 gives x from 32 to 1048.
        int leftPadding = parent.getPaddingLeft() + this.edgeInset;
        int rightPadding = parent.getWidth() - parent.getPaddingRight() - this.edgeInset;

        int itemCount = parent.getChildCount();

        for (int i = 0; i < itemCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);

            // Rows with no adapter position, and the last adapter row, get no bar. With 5 items,
            // bars appear under positions 0 to 3 only.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin, inside the gap reserved by
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + this.spacing;
            canvas.drawRect(leftPadding, top, rightPadding, bottom, this.paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With includeLast, every row reserves space, including the last row, which never gets a
        // bar drawn; otherwise only the rows before the last reserve it.
        if (this.includeLast || (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1)) {
            outRect.set(0, 0, 0, this.spacing);
        }
    }
}
