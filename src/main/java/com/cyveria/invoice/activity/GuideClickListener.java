/*
 * Click listener for the guide screen's skip and close controls. Both branches log a guide event,
 * record in the user preferences that the guide was skipped, and select template 10005.
 */
package com.cyveria.invoice.activity;

import android.view.View;

import com.cyveria.invoice.App;
import de.AppPreferences;

public final class GuideClickListener implements android.view.View.OnClickListener {
    public final int type;
    public final GuideActivity activity;

    public GuideClickListener(GuideActivity guideActivity, int i) {
        this.type = i;
        this.activity = guideActivity;
    }

    @Override
    public final void onClick(View view) {
        GuideActivity guideActivity = this.activity;
        // Type 0 logs the skip event and any other type logs the close event. Both store the same
        // skip flag, so the preference does not tell them apart.
        switch (this.type) {
            case 0:
                int i = GuideActivity.REQUEST_CODE;
                guideActivity.getClass();
                GuideActivity.logGuideEvent("main_wel_temp_select_skip");
                App instance = App.instance;
                AppPreferences appPreferences = instance.userPrefs;
                appPreferences.setGuideSkipClick(true);
                guideActivity.selectTemplate(10005);
                return;
            default:
                int i2 = GuideActivity.REQUEST_CODE;
                guideActivity.getClass();
                GuideActivity.logGuideEvent("main_wel_temp_select_close");
                App instance2 = App.instance;
                AppPreferences appPreferences2 = instance2.userPrefs;
                appPreferences2.setGuideSkipClick(true);
                guideActivity.selectTemplate(10005);
                return;
        }
    }
}
