package com.cyveria.invoice.activity.input;

import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.util.ValueListener;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Dialog callbacks for the items info form: one closes the screen, the other saves the item.
 */
public final class ItemsInfoCallbacks implements TextCallback, ValueListener {
    /**
     * Set once in the constructor; both callbacks act on this activity.
     */
    public final InputItemsInfoActivity activity;

    public ItemsInfoCallbacks(InputItemsInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(MaterialDialog dialog) {
        InputItemsInfoActivity a = activity;
        // The event is logged before finish, when the user leaves the changed-items dialog by
        // closing the screen.
        a.getEventLogger().logEvent("items_changed_dialog_show");
        a.finish();
    }

    @Override
    public void onTextSelected(String index) {
        // The selected text is ignored; any selection saves the item.
        activity.saveItem();
    }
}
