/*
 * One click listener class for three buttons of the guide business-info screen: action 0 saves, 1
 * closes, and any other value goes to the "later" handler.
 */
package com.cyveria.invoice.activity;

import android.view.View;

public final class GuideClickListener2 implements View.OnClickListener {
    public final int action;
    public final GuideInputBusinessInfoActivity activity;

    public GuideClickListener2(GuideInputBusinessInfoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                this.activity.onGuideSaveClick(view);
                return;
            case 1:
                this.activity.onGuideCloseClick(view);
                return;
            default:
                this.activity.onGuideLaterClick(view);
                break;
        }
    }
}
