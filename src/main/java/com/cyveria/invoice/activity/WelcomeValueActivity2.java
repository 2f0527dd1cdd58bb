/*
 * Shows a full-screen welcome screen, variant 2, mirroring WelcomeValueActivity with its own
 * layouts, listener argument 1, "_B" event, stored value 2 and "welcome2" back tag. The layout
 * comes from the display's height-to-width ratio. On start it sets the dimmed root background and
 * wires the VIP button.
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

public class WelcomeValueActivity2 extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final boolean isFullScreen() {
        return true;
    }

    @Override
    public int getResID() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Screens no taller than 16:9 get the compact layout
            float ratio = height * 1.f / width;
            // For example, 720x1280 gives 1.777…, which takes the short layout, while 1080x2400
            // gives about 2.22. Landscape ratios fall below 1 and also pick short.
            if (ratio <= 1.78) {
                return R.layout.activity_welcome_value_layout2_short;
            }
        }
        // Used when no window manager is returned or the screen is taller than 1.78.
        return R.layout.activity_welcome_value_layout2;
    }

    @Override
    public void initView(View view) {
        Window window = getWindow();
        window.getDecorView().getRootView().setBackgroundResource(R.color.global_dialog_background);
        // The argument 1 differs from the 0 passed by the first variant.
        findViewById(R.id.vip_btn).setOnClickListener(new VipClickListener(this, 1));
        Analytics.Companion.getInstance().log("welcome_show_B");
        Analytics.Companion.getInstance().log("welcome_show");
        // Stores 2 so later reads can tell this variant was shown.
        App.instance.prefs.setWelcomeValue(2);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, GuideActivity.class);
        // The "welcome2" tag lets the guide tell which variant it came from.
        intent.putExtra("from", "welcome2");
        startActivity(intent);
        finish();
    }
}
