package com.cyveria.invoice.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

/** In search mode, clears a non-empty keyword first; a tap on the empty field leaves search mode. */
public final class ItemsRight0ClickListener implements ToolbarView.OnToolbarRight0Click {
    public final ItemsActivity activity;

    public ItemsRight0ClickListener(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRight0Clicked(View view) {
        // Only search mode uses this button; in normal or check mode the tap does nothing.
        if (activity.toolbarMode == ToolbarMode.TYPE_SEARCH) {
            // A null keyword counts as empty, the same as "".
            if (TextUtils.isEmpty(activity.searchKeyword)) {
                activity.setToolbarMode(ToolbarMode.TYPE_NORMAL);
            } else if (activity.toolbarView != null) {
                // Without a toolbar view the keyword stays and nothing changes.
                activity.toolbarView.setToolbarEditTextString("");
            }
        }
    }
}
