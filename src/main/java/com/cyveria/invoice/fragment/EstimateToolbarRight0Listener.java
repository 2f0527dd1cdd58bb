/*
 * In search mode, the estimate toolbar's first right button either leaves search, when
 * searchKeyword is empty, or clears the edit box; in every other mode a tap does nothing.
 */
package com.cyveria.invoice.fragment;

import android.text.TextUtils;
import android.view.View;

import com.cyveria.invoice.model.ToolbarMode;
import com.cyveria.invoice.view.ToolbarView;

public final class EstimateToolbarRight0Listener implements ToolbarView.OnToolbarRight0Click {

    public final EstimateFragment c;

    @Override
    public final void onRight0Clicked(View view) {
        EstimateFragment fragment = this.c;
        if (fragment.toolbarMode == ToolbarMode.TYPE_SEARCH) {
            // TextUtils.isEmpty returns true for both null and "", so a keyword that was never set
            // also exits search.
            if (TextUtils.isEmpty(fragment.searchKeyword)) {
                fragment.exitSearchMode();
                return;
            }
            ToolbarView toolbarView = fragment.toolbar;
            if (toolbarView != null) {
                toolbarView.setToolbarEditTextString("");
            }
        }
    }

    public EstimateToolbarRight0Listener(EstimateFragment fragment) {
        this.c = fragment;
    }
}
