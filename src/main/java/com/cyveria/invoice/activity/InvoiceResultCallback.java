/*
 * Three callbacks for InvoiceResultActivity3. A refresh reopens the preview. An activity result
 * carrying true schedules reminders for the current invoice. onStart replaces the result screen
 * with the invoice input screen.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;
import app.invoice.ui.Refreshable;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.InvoiceInputActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.StartListener;
import app.reminder.InvoiceAlarmScheduler;

public final class InvoiceResultCallback implements StartListener, ActivityResultCallback, Refreshable {
    public final InvoiceResultActivity3 activity;

    public InvoiceResultCallback(InvoiceResultActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void refresh() {
        activity.openPreview();
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result must be a non-null Boolean; unboxing null in the if throws
        // NullPointerException.
        Boolean isVip = (Boolean) obj;
        InvoiceResultActivity3 resultActivity = activity;
        if (isVip) {
            // Reminders use whatever invoice InvoiceManager holds now, not one passed with the
            // result.
            InvoiceAlarmScheduler.scheduleReminders(resultActivity, InvoiceManager.getInstance().getInvoice());
        }
    }

    @Override
    public void onStart() {
        BaseActivity baseActivity = activity;
        baseActivity.startActivity(new Intent(baseActivity, InvoiceInputActivity.class));
        // The result screen finishes right after the input screen starts, so it is no longer on
        // the back stack.
        baseActivity.finish();
    }
}
