/*
 * Shows a full-screen zoomable image whose URL or path arrives as the "info" intent extra. Glide
 * loads it into the PhotoView, and the toolbar listener handles the back action.
 */
package com.cyveria.invoice.activity.helpcenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ToolbarView;
import com.cyveria.invoice.view.photoview.PhotoView;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import listener.ToolbarClickListener;

public class PhotoPreviewActivity extends BaseActivity {
    @Override // com.cyveria.invoice.base.BaseActivity
    public int getResID() {
        return R.layout.activity_img_preview;
    }

    @Override // com.cyveria.invoice.base.BaseActivity
    public void initView(View view) {
        String str;
        Intent intent = getIntent();
        if (intent != null) {
            str = intent.getStringExtra("info");
        } else {
            str = null;
        }
        // With no extra, a non-fatal exception is recorded to Crashlytics and setup stops, so
        // neither the toolbar listener nor the image is set.
        if (str == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("note img url preivew error"));
            return;
        }
        ToolbarView toolbarView = (ToolbarView) findViewById(R.id.toolbar);
        toolbarView.setToolbarLeftBackground(R.drawable.ripple_cycle_20dp);
        toolbarView.setOnToolbarClickListener(new ToolbarClickListener(this));
        PhotoView photoView = (PhotoView) findViewById(R.id.preivew_photo);
        // `Glide.with(this)` ties the load to this activity's lifecycle, so the request is
        // cancelled when the activity is destroyed.
        com.bumptech.glide.Glide.with(this).load(str).into(photoView);
        View findViewById = findViewById(R.id.statusbar_holder);
        // The spacer is given the status bar height so the toolbar sits below the status bar.
        ViewGroup.LayoutParams layoutParams = findViewById.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        findViewById.setLayoutParams(layoutParams);
    }

    @Override // com.cyveria.invoice.base.BaseActivity
    public final boolean isClientDetailActivity() {
        return true;
    }
}
