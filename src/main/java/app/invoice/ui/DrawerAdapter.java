/*
 * Lists navigation drawer entries in a RecyclerView: onCreateViewHolder inflates one
 * item_drawer_list row and caches its child views in a DrawerItemHolder, and onBindViewHolder
 * fills it from the DrawerItem at the same index of items. Shared int fields steer binding:
 * selectedPosition picks the row drawn with the selection background and colour, while highlightA
 * and highlightB pick up to two rows showing a red dot.
 */
package app.invoice.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.DrawerItem;

import androidx.core.content.ContextCompat;

import drawer.DrawerMenuClickListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter {
    /**
     * Holds DrawerItem objects, cast on bind; only the one-argument constructor creates the list,
     * so with the no-argument one it must be assigned before the adapter is used.
     */
    public ArrayList items;

    public DrawerMenuClickListener fragment;

    public DrawerAdapter() {
    }

    /** An adapter with an empty list, no red dots and taps going to the given drawer. */
    public DrawerAdapter(DrawerMenuClickListener fragment) {
        this.fragment = fragment;
        items = new ArrayList();
        // -1 never equals an adapter position, so no row shows a red dot until a highlight index
        // is set.
        highlightA = -1;
        highlightB = -1;
    }

    public int highlightA;

    public int highlightB;

    /**
     * Stays 0 unless assigned, so the first row is drawn as selected by default.
     */
    public int selectedPosition;

    /**
     * Sets icon resource i and tints it with colour i2, except the friends gift drawable, whose
     * filter is cleared so it keeps its own colours; clearing matters because a recycled ImageView
     * keeps the filter from its last bind.
     */
    public static void tintIcon(ImageView imageView, int i, int i2) {
        imageView.setImageResource(i);
        if (i == R.drawable.icon_friends_gift) {
            imageView.clearColorFilter();
        } else {
            imageView.setColorFilter(i2);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        // The position itself is the id, so an id follows a slot rather than a DrawerItem.
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DrawerItemHolder drawerItemHolder = (DrawerItemHolder) viewHolder;
        DrawerItem drawerItem = (DrawerItem) this.items.get(i);
        String str = drawerItem.titleText;
        if (str != null) {
            drawerItemHolder.titleView.setText(str);
        } else {
            drawerItemHolder.titleView.setText(drawerItem.titleRes);
        }
        // A zero contentRes means no second line; GONE (8) hides the view without leaving space,
        // VISIBLE is 0.
        if (drawerItem.contentRes != 0) {
            drawerItemHolder.contentView.setVisibility(0);
            drawerItemHolder.contentView.setText(drawerItem.contentRes);
        } else {
            drawerItemHolder.contentView.setVisibility(8);
        }
        // Selected row: background shown, title and icon tinted with legacy_selection_primary, and
        // imgSelectRes used when non-zero, otherwise imgRes; an item with imgSelectRes 0 keeps its
        // normal icon, just recoloured.
        if (this.selectedPosition == i) {
            drawerItemHolder.selectBg.setVisibility(0);
            int color = ContextCompat.getColor(drawerItemHolder.itemView.getContext(), R.color.legacy_selection_primary);
            drawerItemHolder.titleView.setTextColor(color);
            int i2 = drawerItem.imgSelectRes;
            if (i2 != 0) {
                tintIcon(drawerItemHolder.icon, i2, color);
            } else {
                tintIcon(drawerItemHolder.icon, drawerItem.imgRes, color);
            }
        } else {
            // Other rows reset background and colours because a recycled holder may still carry
            // the selected look.
            drawerItemHolder.selectBg.setVisibility(8);
            int color2 = ContextCompat.getColor(drawerItemHolder.itemView.getContext(), R.color.drawer_text_primary);
            drawerItemHolder.titleView.setTextColor(color2);
            tintIcon(drawerItemHolder.icon, drawerItem.imgRes, color2);
        }
        if (drawerItem.showLine) {
            drawerItemHolder.lineView.setVisibility(0);
        } else {
            drawerItemHolder.lineView.setVisibility(8);
        }
        // With highlightA 3 and highlightB -1, only position 3 shows the red dot.
        if (this.highlightA == i || this.highlightB == i) {
            drawerItemHolder.redDot.setVisibility(0);
        } else {
            drawerItemHolder.redDot.setVisibility(8);
        }
        // Rebuilt on every bind with the current item, position and holder, so a recycled row
        // never reports its earlier item.
        ItemClickListener callback = new ItemClickListener(this, drawerItem, i, drawerItemHolder, 2);
        drawerItemHolder.container.setOnClickListener(callback);
        View.OnLongClickListener longCallback = null;
        // Only the general settings entry reacts to long clicks
        if (drawerItem.titleRes == R.string.settings_general) {
            longCallback = new ItemLongClickListener2(this, drawerItemHolder, 0);
        }
        // Passing null for other entries removes a long-click listener a recycled holder may keep
        // from a settings row.
        drawerItemHolder.container.setOnLongClickListener(longCallback);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Child views are looked up once here and kept on the holder, so binding never calls
        // findViewById.
        View inflate = InvoiceUtils.inflate2(viewGroup, R.layout.item_drawer_list, viewGroup, false);
        DrawerItemHolder drawerItemHolder = new DrawerItemHolder(inflate);
        drawerItemHolder.container = inflate.findViewById(R.id.drawer_item);
        drawerItemHolder.redDot = inflate.findViewById(R.id.red_view);
        drawerItemHolder.icon = (ImageView) inflate.findViewById(R.id.drawer_item_image);
        drawerItemHolder.selectBg = (ImageView) inflate.findViewById(R.id.drawer_item_select_bg);
        drawerItemHolder.titleView = (TextView) inflate.findViewById(R.id.drawer_item_title);
        drawerItemHolder.contentView = (TextView) inflate.findViewById(R.id.drawer_item_content);
        drawerItemHolder.lineView = inflate.findViewById(R.id.drawer_item_line);
        return drawerItemHolder;
    }
}
