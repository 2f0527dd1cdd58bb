/*
 * Handles the four actions of the logo popup on the business-info screen. Action 1 opens the logo
 * template screen for a result, passing the current logo. Actions 2 and 3 check storage and camera
 * permission and record a pending request code. Action 4 removes the logo and resets the logo
 * views. Actions 1 to 3 log a shared add event and action 4 a delete event, each adds its own
 * event, and each logs one more when the screen was opened from input.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.view.View;

import com.cyveria.invoice.view.SelectLogoPopMoreView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class LogoActionListener implements SelectLogoPopMoreView.ActionClickListener {

    @Override
    public final void onAction1() {
        InputBusinessInfoActivity activity = this.activity;
        Intent intent = new Intent(activity, InputLogoActivity.class);
        intent.putExtra("info", activity.businessInfo.getLogo());
        // The result for this screen comes back to the activity with request code 22.
        activity.startActivityForResult(intent, 22);
        activity.tracker().sendEvent("business_logo_add");
        activity.tracker().sendEvent("business_logo_add_template");
        if (activity.fromInput) {
            activity.tracker().sendEvent("invoice_from_logo_dialog_tem_click");
        }
    }

    @Override
    public final void onAction2() {
        InputBusinessInfoActivity activity = this.activity;
        activity.checkStoragePermission();
        // pendingRequestCode becomes fromMenuValue here and fromLogoValue in onAction3, so the
        // gallery and camera paths leave different values behind.
        activity.pendingRequestCode = activity.fromMenuValue;
        activity.tracker().sendEvent("business_logo_add");
        activity.tracker().sendEvent("business_logo_add_gallery");
        if (activity.fromInput) {
            activity.tracker().sendEvent("invoice_from_logo_dialog_pic_click");
        }
    }

    @Override
    public final void onAction3() {
        InputBusinessInfoActivity activity = this.activity;
        activity.checkCameraPermission();
        activity.pendingRequestCode = activity.fromLogoValue;
        activity.tracker().sendEvent("business_logo_add");
        activity.tracker().sendEvent("business_logo_add_photo");
        if (activity.fromInput) {
            activity.tracker().sendEvent("invoice_from_logo_dialog_take");
        }
    }

    @Override
    public final void onAction4() {
        InputBusinessInfoActivity activity = this.activity;
        // The logo is cleared and the default drawable shown, so the model and the preview agree.
        // After this, the add and hint containers are visible and the logo and remove containers
        // are hidden.
        activity.businessInfo.setLogo(null);
        activity.logoView.setImageResource(R.drawable.business_logo_bg1);
        activity.logoContainer.setVisibility(View.GONE);
        activity.logoAddContainer.setVisibility(View.VISIBLE);
        activity.logoAddHintContainer.setVisibility(View.VISIBLE);
        activity.logoRemoveContainer.setVisibility(View.GONE);
        activity.tracker().sendEvent("business_logo_del");
        if (activity.fromInput) {
            activity.tracker().sendEvent("invoice_from_logo_dialog_delete");
        }
    }

    public final InputBusinessInfoActivity activity;

    public LogoActionListener(InputBusinessInfoActivity activity) {
        this.activity = activity;
    }
}
