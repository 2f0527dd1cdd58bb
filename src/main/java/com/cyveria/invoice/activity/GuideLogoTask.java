/*
 * Handles a picked business logo in two steps on the guide screen. Mode 0 copies the picked image,
 * sized by CommonUtils.getMaxEdge, and posts a mode 1 task to the UI thread with the copy's URI.
 * Mode 1 either stores and shows the logo, or shows a failure toast when the copy URI is null.
 */
package com.cyveria.invoice.activity;

import android.net.Uri;
import android.view.View;

import analytics.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import analytics.Analytics;

public final class GuideLogoTask implements Runnable {
    /**
     * 0 copies the image; any other value updates the UI with the result.
     */
    public final int mode;
    public final GuideInputBusinessInfoActivity activity;
    public final Uri uri;

    public GuideLogoTask(GuideInputBusinessInfoActivity activity, Uri sourceUri, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.uri = sourceUri;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int i = GuideInputBusinessInfoActivity.NO_FLAG;
                GuideInputBusinessInfoActivity guideActivity = activity;
                Uri originalLogoUri = uri;
                // Copy the picked logo, then show it on the UI thread
                Uri copiedUri = CommonUtils.copyUri(originalLogoUri, CommonUtils.getMaxEdge(originalLogoUri));
                // The copy may be null. The mode 1 task checks for that, so no check is needed
                // here.
                guideActivity.runOnUiThread(new GuideLogoTask(guideActivity, copiedUri, 1));
                break;
            default:
                int flag = GuideInputBusinessInfoActivity.NO_FLAG;
                GuideInputBusinessInfoActivity guideActivity2 = activity;

                Uri bgCopyUri = uri;
                if (bgCopyUri != null) {
                    Analytics holder = Analytics.INSTANCE;
                    // Logs two events when a logo is accepted: one through Analytics and one
                    // through the activity's trackEvent.
                    Analytics.getInstance().logEvent("business_logo");
                    guideActivity2.trackEvent("main_business_logo_ok");
                    // The URI is stored as a string on the business, and Glide loads the logo back
                    // from that stored value.
                    guideActivity2.business.setLogo(bgCopyUri.toString());
                    Glide.with(guideActivity2).load(guideActivity2.business.getLogo()).
                            apply(new RequestOptions()).into(guideActivity2.logoView);
                    
                    
                    // Shows the logo container and edit button and hides the empty-state hint and
                    // button.
                    guideActivity2.logoContainer.setVisibility(View.VISIBLE);
                    guideActivity2.emptyLogoHint.setVisibility(View.GONE);
                    guideActivity2.emptyLogoButton.setVisibility(View.GONE);
                    guideActivity2.logoEditButton.setVisibility(View.VISIBLE);
                    
                    
                } else {
                    // Reached when copying the logo produced no URI.
                    CommonUtils.showToast(R.string.file_add_failed);
                }
                break;
        }
    }
}
