/*
 * Shows a full-screen welcome screen, variant 1, whose layout is picked from the display's
 * height-to-width ratio. On start it darkens the root background, wires the VIP button, logs show
 * events and stores 1 as the welcome value. Back leaves for the guide screen, tagged "welcome".
 */
package com.cyveria.invoice.activity;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import analytics.Analytics;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class WelcomeValueActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Screens no taller than 16:9 get the compact layout
            float ratio = height * 1.f / width;
            // For example, 1080x1920 gives 1.777…, which takes the short layout, while 1080x2340
            // gives about 2.17. Landscape ratios fall below 1, so they also take the short one.
            if (ratio <= 1.78) {
                return R.layout.activity_welcome_value_layout1_short;
            }
        }
        // Reached when no window manager is returned or the ratio exceeds 1.78.
        return R.layout.activity_welcome_value_layout1;
    }

    @Override
    public void initView(View view) {
        Window window = getWindow();
        window.getDecorView().getRootView().setBackgroundResource(R.color.global_dialog_background);
        // Passes 0 here, while WelcomeValueActivity2 passes 1.
        findViewById(R.id.vip_btn).setOnClickListener(new VipClickListener(this, 0));
        // Each show logs a variant event and then the shared one.
        Analytics.Companion.getInstance().log("welcome_show_A");
        Analytics.Companion.getInstance().log("welcome_show");
        App.instance.prefs.setWelcomeValue(1);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("from", "welcome");
        startActivity(intent);
        // Finishing keeps this screen out of the back stack behind the guide.
        finish();
    }
}
