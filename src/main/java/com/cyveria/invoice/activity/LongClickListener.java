package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

/** Long press on the settings translate row opens the hidden debug page. */
public final class LongClickListener implements View.OnLongClickListener {
    public final SettingActivity activity;

    public LongClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.startActivity(new Intent(activity, DebugActivity.class));
        // Returning true consumes the press, so no plain click follows it.
        return true;
    }
}
