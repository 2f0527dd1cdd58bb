/*
 * Handles the two buttons of the picture edit screen, and the type given to the constructor picks
 * which one. Type 0 closes the screen with result code 0 and logs a cancel event. The event name
 * depends on whether the picture is a signature and whether it came from the album. Any other type
 * shows a loading dialog and hands the processing to the app's cached thread pool. It ignores a
 * click that comes less than 500 ms after the activity's stored lastClickTime.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.billing.ActivityRunnable;

import holder.AppConfig;
import com.cyveria.invoice.App;
import analytics.Analytics;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/** Type 0 cancels the picture edit, any other type starts processing the picture. */
public final class EditSelectClickListener implements View.OnClickListener {
    public final int type;
    public final EditSelectPicActivity activity;

    public EditSelectClickListener(EditSelectPicActivity editSelectPicActivity, int type) {
        this.type = type;
        this.activity = editSelectPicActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                EditSelectPicActivity activity = this.activity;
                // The result is set before finish so the caller gets code 0, which is
                // Activity.RESULT_CANCELED, when this screen closes.
                activity.setResult(0);
                activity.finish();
                // Four event names cover the cases: signature from the album or the camera, and
                // logo from a picked or a taken picture. Signature events go straight to
                // Analytics, and logo events go through the activity's trackEvent.
                if (activity.isSignature) {
                    if (activity.isFromAlbum) {
                        Analytics holder = Analytics.INSTANCE;
                        Analytics.getInstance().logEvent("invoice_create_signa_img_edit_can");
                    } else {
                        Analytics holder = Analytics.INSTANCE;
                        Analytics.getInstance().logEvent("invoice_create_signa_cam_edit_can");
                    }
                } else if (activity.isFromAlbum) {
                    activity.trackEvent("invoice_from_logo_pic_edit_cancel");
                } else {
                    activity.trackEvent("invoice_from_logo_take_edit_cancel");
                }
                return;
            }
            default: {
                // For example, a click at 10,400 ms with lastClickTime at 10,000 ms gives a gap of
                // 400 and is ignored. At 10,500 ms the gap is 500 and processing starts.
                long now = System.currentTimeMillis();
                EditSelectPicActivity activity = this.activity;
                // ignore clicks that come within 500 ms of the last one
                if (now - activity.lastClickTime >= 500L) {
                    activity.showProgressDialog(activity, activity.getResources().getString(R.string.edit_loading));
                    AppConfig config = App.appComponent;
                    App app = App.getApp();
                    // The work is built with 7 and this activity and runs on the cached pool, so
                    // the UI thread stays free to show the progress dialog.
                    ActivityRunnable task = new ActivityRunnable(7, activity);
                    app.cachedPool.execute(task);
                }
                return;
            }
        }
    }
}
