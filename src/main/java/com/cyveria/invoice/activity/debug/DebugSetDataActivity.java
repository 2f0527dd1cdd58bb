/*
 * initView wires the month label to a SendClickListener and five views to DebugActionClickListener
 * kinds 0 to 4, then fills the remote config line once. The refresh button and currentBackupText
 * are fields because ProBackupCompleteListener enables the button again and writes the fetch
 * outcome there before calling showRemoteConfig.
 */
package com.cyveria.invoice.activity.debug;

import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.base.BaseActivity;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Debug page: picks the month the limit records are dated to and shows the remote pro_backup flag. */
public class DebugSetDataActivity extends BaseActivity {
    /**
     * Wall-clock time at which the activity object was created.
     */
    public long lastRefreshMs = System.currentTimeMillis();
    public TextView refreshButton;
    /**
     * Empty until a fetch completes, so the first render shows only the pro_backup line after a
     * leading newline.
     */
    public String currentBackupText = "";
    public TextView remoteConfigText;

    @Override
    public int getResID() {
        return R.layout.activity_debug_set_data;
    }

    @Override
    public void initView(View view) {
        TextView monthText = findViewById(R.id.debug_month);
        monthText.setOnClickListener(new SendClickListener(2, this, monthText));
        findViewById(R.id.debug_apply).setOnClickListener(new DebugActionClickListener(this, 0));
        refreshButton = findViewById(R.id.debug_refresh);
        refreshButton.setOnClickListener(new DebugActionClickListener(this, 1));
        findViewById(R.id.debug_start).setOnClickListener(new DebugActionClickListener(this, 2));
        findViewById(R.id.back).setOnClickListener(new DebugActionClickListener(this, 3));
        findViewById(R.id.debug_audio).setOnClickListener(new DebugActionClickListener(this, 4));
        remoteConfigText = findViewById(R.id.debug_remote_config);
        showRemoteConfig();
    }

    public void showRemoteConfig() {
        // Reads pro_backup again on each call, so after a fetch the line shows the value then in
        // force.
        remoteConfigText.setText(currentBackupText + "\npro_backup = " + app.analytics.AppPreferences.remoteConfig.getLong("pro_backup"));
    }
}
