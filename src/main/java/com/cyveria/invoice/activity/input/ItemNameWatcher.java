/*
 * Watches the item form's text fields and reacts only in afterTextChanged. The before and during
 * hooks do nothing in either mode. Both modes pass a suggestion task and the edited view to
 * CommonUtils.postDebounced: the name uses 500 ms with true, and the description uses 1000 ms with
 * false.
 */
package com.cyveria.invoice.activity.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Text watcher for the items screen.
 * Mode 0: item name — updates the save button color, hides the tip view and logs the
 * first input.
 * Mode 1: item description.
 */
public final class ItemNameWatcher implements TextWatcher {
    /**
     * The value 0 watches the name field, and any other value watches the description field.
     */
    public final int mode;
    public final InputItemsInfoActivity activity;

    public ItemNameWatcher(InputItemsInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (mode) {
            case 0:
                handleBeforeChange(start, count, after, s);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                handleOnChange(start, before, count, s);
                break;
            default:
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                // The mode value fills the index arguments, which the handlers never read. Only
                // the Editable is used.
                handleAfterChange(mode, mode, mode, s);
                break;
            default:
                handleChangeCount(mode, mode, mode, s);
                break;
        }
    }

    private void handleBeforeChange(int s, int n, int end, CharSequence charSequence) {
    }

    private void handleOnChange(int start, int before, int count, CharSequence s) {
    }

    private void handleChangeCount(int start, int before, int count, Editable s) {
        InputItemsInfoActivity a = activity;
        // Any non-null text, even empty, schedules the description suggestion.
        if (s != null) {
            CommonUtils.postDebounced(a.detailEdit, a.descriptionSuggestionTask, 1000, false);
        }
    }

    private void handleAfterChange(int start, int before, int count, Editable s) {
        InputItemsInfoActivity a = activity;
        // A non-empty name sets the name text to the primary text color and the save button to the
        // brand color, then schedules the name suggestion. An empty name sets the save button to
        // design_text_primary_64 and schedules nothing.
        if (s != null && s.length() != 0) {
            a.nameEdit.setTextColor(a.getResources().getColor(R.color.design_text_primary_100));
            a.toolbarView.setToolbarRightBtnTextColor(a.getResources().getColor(R.color.design_brand_primary_100));
            // The guide view may be null. When present, it is hidden in both branches.
            View view = a.inputGuideView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            CommonUtils.postDebounced(a.nameEdit, a.nameSuggestionTask, 500, true);
        } else {
            a.toolbarView.setToolbarRightBtnTextColor(a.getResources().getColor(R.color.design_text_primary_64));
            View view2 = a.inputGuideView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }
        // The first edit of the name, empty or not, logs the event once per activity instance,
        // tracked by nameInputLogged.
        if (!a.nameInputLogged) {
            a.getEventLogger().logEvent("input_item_name_write");
            a.nameInputLogged = true;
        }
    }
}
