/*
 * Routes actions from the items list to ItemsFragment. The more button shows an edit and delete
 * popup, a tap opens the item editor unless the fragment is in check mode, onItemDelete opens
 * multi-select with type 4, and selection count changes are stored on the fragment before it
 * refreshes.
 */
package com.cyveria.invoice.fragment;

import android.content.Intent;
import android.view.View;

import app.invoice.ui.ItemsActionListener;
import analytics.Analytics;
import analytics.Analytics;

import com.cyveria.invoice.activity.MultiSelectActivity;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.CommonActionPopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Arrays;

public final class ItemsListCallback implements ItemsActionListener {

    public final ItemsFragment fragment;

    public ItemsListCallback(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int selected) {
        fragment.selectedCount = selected;
        fragment.updateSize();
    }

    @Override
    public void onItemClick(View view, Items items, int index) {

        // Logged before the activity check, so the event is recorded even when no popup can be
        // shown.
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_item_tab_more");

        if (fragment.getActivity() == null) {
            return;
        }

        CommonActionPopupWindow window = new CommonActionPopupWindow(fragment.getActivity());

        // Only the delete entry uses the ActionItem constructor with three extra flags.
        window.show(view, Arrays.asList(
                new CommonActionPopupWindow.ActionItem(fragment.getString(R.string.edit_general), R.drawable.preview_ic_edit,
                        new ItemEditClickListener(this, items, index)),
                new CommonActionPopupWindow.ActionItem(fragment.getString(R.string.global_delete), R.drawable.more_ic_del2,
                        new ItemDeleteClickListener(this, items), true, true, false)
        ));
    }

    @Override
    public void onItemChecked(Items item, int count) {

        // In check mode nothing opens, but the click event below is still logged.
        if (fragment.toolbarMode != ToolbarMode.TYPE_CHECK_MODE) {
            ItemsFragment.openEditItem(fragment, item);
        }
        Analytics holder = Analytics.INSTANCE;
        Analytics.analytics().logEvent("main_item_tab_click");
    }

    @Override
    public void onItemDelete(Items item) {

        // The item's createTime identifies the starting item for multi-select.
        Intent intent = new Intent(fragment.getActivity(), MultiSelectActivity.class);
        intent.putExtra("multi_select_type", 4);
        intent.putExtra("multi_select_item_id", item.getCreateTime());
        fragment.startActivity(intent);
    }

}
