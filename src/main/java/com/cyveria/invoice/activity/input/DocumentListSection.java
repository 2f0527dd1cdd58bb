/*
 * Binds a RecyclerView to a shared list of document entries and keeps the view's visibility and
 * height in step with that list. A factory picks the adapter mode, an InvoiceSaveTask as change
 * callback, the Gson element type and whether height is managed. Callers then fill the list
 * through loadFromJson or replaceItems, both of which end in refresh, which passes the list to the
 * callback and then resizes the view.
 */
package com.cyveria.invoice.activity.input;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.invoice.ui.DetailListAdapter;

public final class DocumentListSection {

    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final Consumer onChanged;
    public final Type itemType;
    public final boolean autoHeight;

    public DocumentListSection(RecyclerView recyclerView, ArrayList data, RecyclerView.Adapter adapter, Consumer onChanged, Type itemType, boolean autoHeight) {
        this.recyclerView = recyclerView;
        this.items = data;
        this.onChanged = onChanged;
        this.itemType = itemType;
        this.autoHeight = autoHeight;
        // Turns off nested scrolling and, further down, item animations, so updates redraw without
        // animating.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(null);
    }

    /**
     * Adapter mode 0 with callback kind 2 and managed height; the other factories use modes 2 and
     * 1 with kinds 1 and 3, and only the readonly one leaves the height alone.
     */
    public static DocumentListSection createCreatedSection(RecyclerView recyclerView, ArrayList data) {
        DetailListAdapter adapter = new DetailListAdapter(0);
        adapter.items = new ArrayList();
        return new DocumentListSection(recyclerView, data, adapter,
                new InvoiceSaveTask(2, adapter),
                new DocumentListSectionClosure2().getType(), true);
    }

    public static DocumentListSection createEditableSection(RecyclerView recyclerView, ArrayList data) {
        DetailListAdapter adapter = new DetailListAdapter(2);
        adapter.items = new ArrayList();
        return new DocumentListSection(recyclerView, data, adapter,
                new InvoiceSaveTask(1, adapter),
                new DocumentListSectionClosure().getType(), true);
    }

    public static DocumentListSection createReadonlySection(RecyclerView recyclerView, ArrayList data) {
        DetailListAdapter adapter = new DetailListAdapter(1);
        adapter.items = new ArrayList();
        return new DocumentListSection(recyclerView, data, adapter,
                new InvoiceSaveTask(3, adapter),
                new DocumentListSectionClosure3().getType(), false);
    }

    /**
     * With clearFirst the list empties even when data is empty; otherwise empty data leaves it
     * untouched. A parse failure is swallowed before the list is cleared again, so the old or
     * already-cleared contents stay, and refresh runs in every case.
     */
    public final void loadFromJson(String data, boolean clearFirst) {
        ArrayList dataList = this.items;
        try {
            if (clearFirst) {
                dataList.clear();
            }
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                List items = (List) gson.fromJson(data, itemType);
                dataList.clear();
                if (items != null) {
                    dataList.addAll(items);
                }
            }
        } catch (Exception e) {
        }
        refresh();
    }

    public final void refresh() {
        onChanged.accept(items);
        updateVisibility();
    }

    /**
     * Hides the list when it is empty. With autoHeight, fewer than two entries wrap content (-2)
     * and two or more pin the height to 76 dp, e.g. density 2.0 gives 152 px; params are set only
     * on a change, to avoid a needless relayout.
     */
    public final void updateVisibility() {
        boolean isEmpty = items.isEmpty();
        int i = isEmpty ? 8 : 0;
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setVisibility(i);
        if (autoHeight) {
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            int size = items.size();
            int pxHeight = -2;
            int itemHeightDp = 76;
            if (size >= 2) {
                float density = recyclerView.getResources().getDisplayMetrics().density;
                pxHeight = Math.round((float) itemHeightDp * density);
            }
            if (lp.height != pxHeight) {
                lp.height = pxHeight;
                recyclerView.setLayoutParams(lp);
            }
        }
    }

    /**
     * onActivated sees the new entries before they are copied in, and an empty newItems just
     * clears the list. newItems must be a different list from items, since items is cleared first.
     */
    public final void replaceItems(ArrayList newItems, Consumer onActivated) {
        ArrayList itemList = this.items;
        itemList.clear();
        if (!newItems.isEmpty()) {
            onActivated.accept(newItems);
            itemList.addAll(newItems);
        }
        refresh();
    }
}
