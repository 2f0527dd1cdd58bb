/*
 * Offers the businesses listed in a sync configuration for selection, reusing the local chooser's
 * dialog and its shared result arrays.
 */
package com.cyveria.invoice.backup;

import android.content.Context;

import com.cyveria.invoice.backup.drivesync.SyncConfig;

public final class ConfigBusinessChooser extends LocalBusinessChooser {
    public ConfigBusinessChooser(Context context, SyncConfig syncConfig, long[] selectBusinessId, boolean[] wait) {
        super(context, syncConfig.businessList, selectBusinessId, wait);
    }
}
