/*
 * Reacts to the four choices in the logo popup of the business info guide screen. The first opens
 * InputLogoActivity with the current logo. The second and third run the storage or camera
 * permission check and record the picked source in logoSourceType. The fourth removes the logo and
 * restores the empty-logo layout. Each choice logs business_logo_add or business_logo_del plus a
 * choice-specific event, and one more event when fromInput is set.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;

import com.cyveria.invoice.activity.input.InputLogoActivity;
import com.cyveria.invoice.view.SelectLogoPopMoreView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class GuideLogoActionListener implements SelectLogoPopMoreView.ActionClickListener {
    public final GuideInputBusinessInfoActivity activity;

    public GuideLogoActionListener(GuideInputBusinessInfoActivity guideInputBusinessInfoActivity) {
        this.activity = guideInputBusinessInfoActivity;
    }

    @Override
    public final void onAction1() {
        GuideInputBusinessInfoActivity guideInputBusinessInfoActivity = this.activity;
        Intent logoIntent = new Intent(guideInputBusinessInfoActivity, InputLogoActivity.class);
        logoIntent.putExtra("info", guideInputBusinessInfoActivity.business.getLogo());
        // The result comes back under request code 22; the current logo goes out in the "info"
        // extra.
        guideInputBusinessInfoActivity.startActivityForResult(logoIntent, 22);
        Analytics.getInstance().logEvent("business_logo_add");
        Analytics.getInstance().logEvent("business_logo_add_template");
        if (guideInputBusinessInfoActivity.fromInput) {
            Analytics.getInstance().logEvent("invoice_from_logo_dialog_tem_click");
        }
    }

    @Override
    public final void onAction2() {
        GuideInputBusinessInfoActivity guideInputBusinessInfoActivity = this.activity;
        guideInputBusinessInfoActivity.checkStoragePermission();
        // logoSourceType is assigned only after checkStoragePermission returns, so anything that
        // call reads synchronously still sees the previous value.
        guideInputBusinessInfoActivity.logoSourceType = guideInputBusinessInfoActivity.SOURCE_PICK;
        Analytics.getInstance().logEvent("business_logo_add");
        Analytics.getInstance().logEvent("business_logo_add_gallery");
        if (guideInputBusinessInfoActivity.fromInput) {
            Analytics.getInstance().logEvent("invoice_from_logo_dialog_pic_click");
        }
    }

    @Override
    public final void onAction3() {
        GuideInputBusinessInfoActivity guideInputBusinessInfoActivity = this.activity;
        guideInputBusinessInfoActivity.checkCameraPermission();
        // Same order as the gallery path: SOURCE_CAMERA is recorded after checkCameraPermission
        // returns.
        guideInputBusinessInfoActivity.logoSourceType = guideInputBusinessInfoActivity.SOURCE_CAMERA;
        Analytics.getInstance().logEvent("business_logo_add");
        Analytics.getInstance().logEvent("business_logo_add_photo");
        if (guideInputBusinessInfoActivity.fromInput) {
            Analytics.getInstance().logEvent("invoice_from_logo_dialog_take");
        }
    }

    @Override
    public final void onAction4() {
        GuideInputBusinessInfoActivity guideInputBusinessInfoActivity = this.activity;
        // The logo becomes null and the views switch to the empty layout: placeholder drawable
        // shown, logo container and edit button hidden, hint and empty-logo button visible.
        guideInputBusinessInfoActivity.business.setLogo(null);
        guideInputBusinessInfoActivity.logoView.setImageResource(R.drawable.business_logo_bg1);
        guideInputBusinessInfoActivity.logoContainer.setVisibility(View.GONE);
        guideInputBusinessInfoActivity.emptyLogoHint.setVisibility(View.VISIBLE);
        guideInputBusinessInfoActivity.emptyLogoButton.setVisibility(View.VISIBLE);
        guideInputBusinessInfoActivity.logoEditButton.setVisibility(View.GONE);
        Analytics.getInstance().logEvent("business_logo_del");
        if (guideInputBusinessInfoActivity.fromInput) {
            Analytics.getInstance().logEvent("invoice_from_logo_dialog_delete");
        }
    }
}
