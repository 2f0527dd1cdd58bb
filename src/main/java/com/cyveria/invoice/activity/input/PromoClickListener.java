/*
 * One listener class serves several guide bubble buttons, and each instance is fixed to a mode
 * when it is built. Modes 0 and 5 run the controller's summary and tax actions, and any mode not
 * listed runs its extra action. Modes 1 to 3 all call advanceGuide.
 */
package com.cyveria.invoice.activity.input;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.invoice.App;

import de.AppPreferences;

/**
 * Click listener for the guide bubble's buttons, selected by mode. Mode 4 opens the
 * tutorial video, in the YouTube app if installed.
 */
public final class PromoClickListener implements View.OnClickListener {
    public final int mode;
    public final GuideBubbleController holder;

    public PromoClickListener(GuideBubbleController holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                holder.summarySource.run();
                break;
            case 1:
                holder.advanceGuide();
                break;
            case 2:
                holder.advanceGuide();
                break;
            case 3:
                holder.advanceGuide();
                break;
            case 4: {
                GuideBubbleController controller = holder;
                // The first tutorial click time is stored only once, because later clicks find a
                // nonzero value and keep it.
                if (App.instance.userPrefs.getTeachClickTime() == 0L) {
                    AppPreferences userPrefs = App.instance.userPrefs;
                    long time = System.currentTimeMillis();
                    userPrefs.setTeachClickTime(time);
                }
                // The event is logged before the video is opened, so it is counted even if opening
                // fails.
                controller.activity.logEvent("invoice_create_teach_click");

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://youtube.com/shorts/3it-Z1zUNEM"));
                // The package pins the intent to the YouTube app. If that app is absent,
                // ActivityNotFoundException is thrown and the same link is sent again with no
                // package, so any other handler can take it.
                intent.setPackage("com.google.android.youtube");
                try {
                    view.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://youtube.com/shorts/3it-Z1zUNEM"));
                    view.getContext().startActivity(intent);
                }
                break;
            }
            case 5:
                holder.taxSource.run();
                break;
            default:
                holder.extraSource.run();
                break;
        }
    }
}
