/*
 * Shows an image whose location arrives in the launching intent's "info" extra, loaded with Glide
 * into a PhotoView under a toolbar and a status-bar spacer. initView reads the extra first and
 * stops early if it is missing, so the other setup steps only run for a present value.
 */
package com.cyveria.invoice.activity.helpcenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.ToolbarView;
import com.cyveria.invoice.view.photoview.PhotoView;

import listener.ToolbarClickListener;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import com.cyveria.invoice.util.CommonUtils;

public class FastingPhotoPreviewActivity extends BaseActivity {

    @Override
    public void initView(View view) {
        String photoUrl = null;
        Intent intent = getIntent();
        if (intent != null) {
            photoUrl = intent.getStringExtra("info");
        }
        // With no extra, a non-fatal exception goes to Crashlytics and setup ends, leaving toolbar
        // listener, image and spacer height as inflated.
        if (photoUrl == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("note img url preivew error"));
            return;
        }

        ToolbarView toolbar = (ToolbarView) findViewById(R.id.toolbar);
        toolbar.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbar.setOnToolbarClickListener(new ToolbarClickListener(this));
        PhotoView photoView = (PhotoView) findViewById(R.id.preivew_photo);
        Glide.with(this).load(photoUrl).into(photoView);

        // Size the placeholder view to the status bar height
        View statusBarHolder = findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams params = statusBarHolder.getLayoutParams();
        // The spacer takes the device's status bar height in pixels, so the views laid out after
        // it start below the bar.
        params.height = CommonUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(params);
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.activity_img_preview;
    }
}
