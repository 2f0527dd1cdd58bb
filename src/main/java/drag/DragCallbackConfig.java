package drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.invoice.ui.ItemsAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Drag callback of the invoice items list: rows move in dragDirections (no swipe); a move swaps
 * the rows in the adapter and in the shared items list, and the drop runs the list's change
 * callback so the new order is saved. Drags start from a row's long click, not by themselves.
 */
public final class DragCallbackConfig extends ItemTouchHelper.Callback {
    public int dragDirections;
    public ItemsAdapter adapter;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only the low eight bits are kept as drag directions; the swipe flags are zero, so
        // onSwiped is never called.
        return makeMovementFlags(dragDirections & 0xFF, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        // A row that is being laid out or removed reports -1 (NO_POSITION); refusing the move
        // keeps both swaps in range.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= adapter.items.size() || toPosition >= adapter.items.size()) {
            return false;
        }
        Collections.swap(adapter.items, fromPosition, toPosition);
        // The shared list gets the same swap so both lists keep one order; it is skipped when that
        // list is absent.
        if (adapter.helper != null && adapter.helper.o instanceof List) {
            Collections.swap((List) adapter.helper.o, fromPosition, toPosition);
        }
        // This is sent only after both swaps, so the rows are redrawn from the new order.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs once per drag, on drop, so the change callback sees the final order rather than
        // each step.
        super.clearView(recyclerView, viewHolder);
        if (adapter.helper != null && adapter.helper.p instanceof Runnable) {
            ((Runnable) adapter.helper.p).run();
        }
    }
}
