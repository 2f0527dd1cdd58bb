/*
 * Click listener for the sync screen whose mode picks the action. Mode 0 closes the activity. Mode
 * 1 logs an analytics event and opens the sync help-center screen. Every other mode toggles auto
 * sync. A checked switch disables it, and a signed-in account holding Drive scope enables it
 * directly. Otherwise the listener sets autoSyncRequested and shows the auto-sync prompt, leaving
 * the request recorded on the activity.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.cyveria.invoice.activity.helpcenter.HelpCenterSyncActivity;
import com.cyveria.invoice.backup.GoogleSignInHelper;

public final class SyncClickListener implements View.OnClickListener {
    public final int mode;
    public final SyncActivity activity;

    public SyncClickListener(SyncActivity syncActivity, int mode) {
        this.mode = mode;
        this.activity = syncActivity;
    }

    @Override
    public final void onClick(View view) {
        SyncActivity syncActivity = this.activity;
        switch (this.mode) {
            case 0:
                boolean autoSyncEnabled = SyncActivity.AUTO_SYNC_FEATURE_ENABLED;
                syncActivity.finish();
                break;
            case 1:
                boolean autoSyncFeature = SyncActivity.AUTO_SYNC_FEATURE_ENABLED;
                syncActivity.trackEvent("sync_page_faq");
                syncActivity.startActivity(new Intent(syncActivity, HelpCenterSyncActivity.class));
                break;
            default:
                // The decision follows the switch's current checked state. A null switch counts as
                // off, so the click tries to enable auto sync.
                if (syncActivity.autoSyncSwitch != null && syncActivity.autoSyncSwitch.isChecked()) {
                    syncActivity.setAutoSyncEnabled(false, true);
                } else {
                    GoogleSignInAccount googleSignInAccount = syncActivity.account;
                    // A missing account and an account without Drive scope both lead to the prompt
                    // rather than enabling sync.
                    if (googleSignInAccount == null || !GoogleSignInHelper.hasDriveScope(googleSignInAccount)) {
                        // The flag is set before the prompt is shown, so the request is already
                        // recorded when the prompt appears.
                        syncActivity.autoSyncRequested = true;
                        syncActivity.showAutoSyncPrompt();
                    } else {
                        syncActivity.setAutoSyncEnabled(true, true);
                    }
                }
                break;
        }
    }
}
