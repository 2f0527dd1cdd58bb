/*
 * Handles clicks in the colour editor, and the constructor's int chooses the behaviour. Action 0
 * resets to the default colour: it clears both adapters' selections, sets the alpha bar to 1000
 * and reports a null colour. Any other action finds the clicked view among the fragment's custom
 * views and sends the matching NAV_TABS entry to the presetListener.
 */
package com.cyveria.invoice.fragment;

import android.view.View;

import analytics.Analytics;
import analytics.Analytics;

public final class EditColorClickListener implements View.OnClickListener {
    public final int action;
    public final EditColorFragment fragment;

    public EditColorClickListener(EditColorFragment editColorFragment, int i) {
        this.action = i;
        this.fragment = editColorFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            EditColorFragment editColorFragment = this.fragment;
            editColorFragment.getClass();
            Analytics analyticsHolder = Analytics.INSTANCE;
            Analytics.getInstance().logEvent("invoice_cus_color_default");
            editColorFragment.mainAdapter.clearSelection();
            editColorFragment.extraAdapter.clearSelection();
            // sizeSeekBar is used without a null check here, unlike in ColorPickerActionListener.
            editColorFragment.sizeSeekBar.setProgress(1000);
            if (editColorFragment.itemClickListener != null) {
                editColorFragment.itemClickListener.onColorClicked((String) null);
            }
        } else {
            // The view is matched by id, and its index in customViews picks the entry in NAV_TABS.
            // For example, the view at index 2 sends 8. customViews may hold at most six views, or
            // the lookup goes out of bounds.
            int i2 = 0;
            while (true) {
                EditColorFragment editColorFragment2 = this.fragment;
                if (i2 < editColorFragment2.customViews.size()) {
                    if (view.getId() == ((View) editColorFragment2.customViews.get(i2)).getId()) {
                        if (editColorFragment2.presetListener != null) {
                            editColorFragment2.presetListener.onItemClicked(ItemClickListener.NAV_TABS[i2]);
                        }
                        if (editColorFragment2.itemClickListener != null) {
                            // onCheckClicked(false) is sent for every match, even when
                            // presetListener is null.
                            editColorFragment2.itemClickListener.onCheckClicked(false);
                        }
                    }
                    // The loop keeps going after a match, so views sharing an id each fire.
                    i2++;
                } else {
                    return;
                }
            }
        }
    }
}
