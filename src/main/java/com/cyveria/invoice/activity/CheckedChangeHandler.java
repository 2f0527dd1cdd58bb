/*
 * Reacts to checked-state changes for two kinds of target, chosen by the action number. Action 0
 * treats the target as the sync screen. Unless that screen is updating its own switch, it logs an
 * on or off event and stores the new auto-sync setting. Any other number treats the target as a
 * Chip and passes the change on to the listeners that BackgroundTask.hidden returns for it.
 */
package com.cyveria.invoice.activity;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.MaterialCheckable;
import com.cyveria.invoice.App;

import analytics.Analytics;
import analytics.Analytics;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final KeyEvent.Callback target;

    public CheckedChangeHandler(KeyEvent.Callback callback, int id) {
        this.action = id;
        this.target = callback;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch(this.action) {
            case 0:
                SyncActivity syncActivity = (SyncActivity)this.target;
                // While this flag is set the screen can change the switch in code without the
                // change being logged or saved as a user choice.
                if (!syncActivity.updatingAutoSyncSwitch) {
                    Analytics holder = Analytics.instance;
                    String eventName;
                    if (isChecked) {
                        eventName = "sync_auto_switch_on";
                    } else {
                        eventName = "sync_auto_switch_off";
                    }

                    Analytics.getInstance().logEvent(eventName);
                    App.instance.userPrefs.setAutoSync(isChecked);
                    // save runs only after setAutoSync, so it writes the value that was just set.
                    App.instance.userPrefs.save();
                }
                break;
            default:
                Chip chip = (Chip)this.target;
                // The listener looked up under the internal name is called first, with the chip as
                // source. The public one is called next, with the original button. A null result
                // from either lookup skips only that call.
                MaterialCheckable.OnCheckedChangeListener internalListener = (MaterialCheckable.OnCheckedChangeListener) app.tasks.BackgroundTask.hidden(chip, "onCheckedChangeListenerInternal");
                if (internalListener != null) {
                    internalListener.onCheckedChanged(chip, isChecked);
                }

                // The lookup runs once for the null check and again for the call.
                if (app.tasks.BackgroundTask.hidden(chip, "onCheckedChangeListener") != null) {
                    ((CompoundButton.OnCheckedChangeListener) app.tasks.BackgroundTask.hidden(chip, "onCheckedChangeListener")).onCheckedChanged(button, isChecked);
                }
        }

    }
}
