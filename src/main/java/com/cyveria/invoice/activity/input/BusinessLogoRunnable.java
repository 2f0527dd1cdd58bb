/*
 * Applies a picked business logo in two hops. A non-zero kind copies the source Uri into the app
 * cache and then posts a kind 0 instance carrying the copy to the UI thread. Kind 0 records the
 * logo edit, stores the Uri string on the business info and loads it into the logo view with
 * Glide. It then swaps the add controls for the remove controls.
 */
package com.cyveria.invoice.activity.input;

import android.net.Uri;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import com.cyveria.invoice.util.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class BusinessLogoRunnable implements Runnable {
    public final int kind;
    public final InputBusinessInfoActivity activity;
    public final Uri uri;

    public BusinessLogoRunnable(InputBusinessInfoActivity activity, Uri uri, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        Uri uri = this.uri;
        InputBusinessInfoActivity activity = this.activity;
        switch (kind) {
            case 0:
                // A null Uri here means the cache copy produced nothing, so a failure message is
                // shown instead.
                if (uri != null) {
                    activity.createDocumentParams().recordEdited("business_logo");
                    activity.businessInfo.setLogo(uri.toString());
                    Glide.with(activity)
                            .load(activity.businessInfo.getLogo())
                            .apply(new RequestOptions())
                            .into(activity.logoView);
                    // Visibility 0 shows and 8 hides (GONE): the logo and remove controls appear,
                    // while the add button and its hint disappear.
                    activity.logoContainer.setVisibility(0);
                    activity.logoAddContainer.setVisibility(8);
                    activity.logoAddHintContainer.setVisibility(8);
                    activity.logoRemoveContainer.setVisibility(0);
                } else {
                    CommonUtils.showMessage(R.string.file_add_failed);
                }
                return;
            default:
                // The copy is made before switching threads, so the UI step receives the cached
                // copy rather than the original Uri.
                Uri copiedUri = CommonUtils.copyToCache(uri, CommonUtils.getFileName(uri));
                activity.runOnUiThread(new BusinessLogoRunnable(activity, copiedUri, 0));
                return;
        }
    }
}
