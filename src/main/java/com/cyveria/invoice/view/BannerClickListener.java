/*
 * Forwards a click on the survey banner to the banner view's openSurveyLink, passing the activity
 * it was built with.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.view.View;

public final class BannerClickListener implements View.OnClickListener {

    public final int kind;
    public final BannerSurveyView bannerView;
    public final Activity activity;

    public BannerClickListener(BannerSurveyView bannerView, Activity activity, int kind) {
        this.kind = kind;
        this.bannerView = bannerView;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 and every other kind value reach the same openSurveyLink call, so the kind chosen
        // at construction does not change the outcome.
        switch (kind) {
            case 0:
                int i = BannerSurveyView.DEFAULT_INDEX;
                bannerView.openSurveyLink(activity);
                return;
            default:
                int j = BannerSurveyView.DEFAULT_INDEX;
                bannerView.openSurveyLink(activity);
        }
    }
}
