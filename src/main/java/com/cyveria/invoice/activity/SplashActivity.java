package com.cyveria.invoice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyveria.invoice.App;

/**
 * Launcher. A returning user goes straight to MainActivity. Until the intro has been left once
 * (showViewPagerGuide), a new user gets IntroActivityV3 over MainActivity, so the guide flow it
 * opens (GuideActivity, then the business-info guide) finishes onto MainActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent main = new Intent(this, MainActivity.class).putExtra("from", "splash");
        if (App.instance.userPrefs.getShowViewPagerGuide()) {
            // MainActivity comes first in the array, so it sits under the intro in the back stack
            // and leaving the intro lands on it.
            startActivities(new Intent[]{main, new Intent(this, IntroActivityV3.class)});
        } else {
            startActivity(main);
        }
        // The splash finishes at once, so back never returns to it.
        finish();
    }
}
