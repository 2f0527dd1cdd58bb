/*
 * Handles the buttons of two debug screens, DebugSetDataActivity and DebugActivity, with one
 * listener class whose `action` picks the behaviour. Each click casts the stored activity to the
 * type its branch expects and works on that activity's fields, shared app preferences and
 * singletons. The month chosen through DebugDateSetListener reaches this class through
 * `lastRefreshMs`, which action 0 stores and then applies.
 */
package com.cyveria.invoice.activity.debug;

import android.content.Intent;
import android.support.v4.media.session.h_2;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.DebugActivity;
import com.cyveria.invoice.activity.GuideActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.LimitedTimeUpdater;
import com.cyveria.invoice.util.MonthlyLimitUtils;

import de.AppPreferences;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import app.analytics.MultiListener;

import java.util.ArrayList;
import java.util.List;

/** Click handler shared by the debug screens; {@code action} selects the button. */
public final class DebugActionClickListener implements View.OnClickListener {
    public final int action;
    public final BaseActivity activity;

    public DebugActionClickListener(BaseActivity baseActivity, int action) {
        this.action = action;
        this.activity = baseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        BaseActivity baseActivity = this.activity;
        // Actions 0 to 4 require a DebugSetDataActivity, and every other value requires a
        // DebugActivity; a listener built with a mismatched pair throws ClassCastException on
        // click.
        switch (action) {
            case 0:
                DebugSetDataActivity debugSetDataActivity = (DebugSetDataActivity) baseActivity;
                AppPreferences userPrefs = App.instance.userPrefs;
                // `lastRefreshMs` is the first-instant-of-month value written by
                // DebugDateSetListener, so the debug time is always a month start.
                userPrefs.setLimitTypeDebugTime(debugSetDataActivity.lastRefreshMs);
                String backupJson = App.instance.userPrefs.getBackupJson();
                // The list stays empty when no backup JSON is stored or Gson parses it to null, so
                // `tryTimeSource` always receives a non-null list.
                List arrayList = new ArrayList();
                if (!TextUtils.isEmpty(backupJson)) {
                    // The anonymous `DebugSetDataActivity$1` subclass carries the generic list
                    // type that Gson needs to deserialize the elements.
                    List list = (List) new Gson().fromJson(backupJson, new DebugSetDataActivity$1().getType());
                    if (list != null) {
                        arrayList = list;
                    }
                }
                MonthlyLimitUtils.tryTimeSource(new LimitedTimeUpdater(arrayList, false, debugSetDataActivity, 1, false, 0, null, false, false), 0);
                return;
            case 1:
                DebugSetDataActivity debugSetDataActivity2 = (DebugSetDataActivity) baseActivity;
                // The button is disabled before the fetch starts so repeated taps cannot queue
                // more fetches; the completion listener receives the activity to act on the
                // result.
                debugSetDataActivity2.refreshButton.setEnabled(false);
                debugSetDataActivity2.currentBackupText = debugSetDataActivity2.getString(R.string.debug_pro_backup_fetching);
                debugSetDataActivity2.showRemoteConfig();
                app.analytics.AppPreferences.remoteConfig.fetch(0L).onSuccessTask(new MultiListener(0)).addOnCompleteListener(new ProBackupCompleteListener(debugSetDataActivity2));
                return;
            case 2:
                DebugSetDataActivity debugSetDataActivity3 = (DebugSetDataActivity) baseActivity;
                // Both branches fall through to `finish()`, so this screen closes whether the
                // paywall or the guide opens.
                if (!App.instance.isProUser()) {
                    com.cyveria.invoice.billing.BillingManager.showPaywall(debugSetDataActivity3, 56, null);
                } else {
                    Intent intent = new Intent(debugSetDataActivity3, GuideActivity.class);
                    intent.putExtra("from", "splash");
                    debugSetDataActivity3.startActivity(intent);
                }
                debugSetDataActivity3.finish();
                return;
            case 3:
                ((DebugSetDataActivity) baseActivity).finish();
                return;
            case 4:
                DebugSetDataActivity debugSetDataActivity4 = (DebugSetDataActivity) baseActivity;
                debugSetDataActivity4.startActivity(new Intent(debugSetDataActivity4, DebugAudioActivity.class));
                return;
            default:
                // Saving the signature position runs before `saveInvoice` so any position it
                // records on the invoice is part of what gets saved.
                DebugActivity debugActivity = (DebugActivity) baseActivity;
                debugActivity.saveSignaturePositionRelativeToA4();
                InvoiceManager.getInstance().saveInvoice(debugActivity.invoice, false, false);
                return;
        }
    }
}
