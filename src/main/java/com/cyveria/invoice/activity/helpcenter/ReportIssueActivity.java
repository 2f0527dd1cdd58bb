/*
 * Runs a help-center screen where the user describes an issue and attaches up to three pictures.
 * Each attached picture shows as a rounded thumbnail with a close button, and a placeholder sits
 * in the next free slot. initView looks up the views, wires the listeners, picks the title by pro
 * status, logs a page-show event and sizes the status-bar spacer. refreshPictures redraws the
 * slots and then calls updateSendButton. onActivityResult files a returned picture into the slot
 * held in pendingPictureSlot, so that slot must be recorded before request 161 is launched.
 */
package com.cyveria.invoice.activity.helpcenter;

import analytics.Analytics;

import analytics.Analytics;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.search.q_2;
import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.billing.ActivityRunnable;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.request.RequestOptions;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import clicklisteners.ActivityClickListener;

public class ReportIssueActivity extends BaseActivity {

    /**
     * Means no slot is pending: the switch in onActivityResult only handles 1 to 3, so a result
     * arriving with 0 stores nothing, though the pictures are still redrawn.
     */
    public static final int NO_SLOT = 0;
    public View pictureLayout1;
    public ImageView pictureImage1;
    public View pictureClose1;
    public View pictureLayout2;
    public ImageView pictureImage2;
    public View pictureClose2;
    public View pictureLayout3;
    public ImageView pictureImage3;
    public View pictureClose3;
    public EditText issueEditText;
    public View vipView;
    public View fileLayout;
    public TextView fileName;
    public View fileClose;
    public TextView feedbackSend;
    /**
     * A null URI marks an empty slot, and refreshPictures and updateSendButton read these three
     * fields directly.
     */
    public Uri pictureUri1 = null;
    public Uri pictureUri2 = null;
    public Uri pictureUri3 = null;
    public Invoice invoice = null;
    public int pendingPictureSlot = NO_SLOT;
    public boolean defaultSlotEnabled = true;
    /**
     * Rewritten by every updateSendButton call to match the enabled or disabled colours of the
     * send button.
     */
    public boolean canSend = true;

    @Override
    public void initView(View view) {
        pictureLayout1 = view.findViewById(R.id.pic_image_layout_1);
        pictureImage1 = view.findViewById(R.id.pic_image_1);
        pictureClose1 = view.findViewById(R.id.pic_image_close_1);
        pictureLayout2 = view.findViewById(R.id.pic_image_layout_2);
        pictureImage2 = view.findViewById(R.id.pic_image_2);
        pictureClose2 = view.findViewById(R.id.pic_image_close_2);
        pictureLayout3 = view.findViewById(R.id.pic_image_layout_3);
        pictureImage3 = view.findViewById(R.id.pic_image_3);
        pictureClose3 = view.findViewById(R.id.pic_image_close_3);

        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("source");
        }
        View back = view.findViewById(R.id.back);
        TextView topTitle = view.findViewById(R.id.top_title);
        App app = App.instance;
        // Pro users get the exclusive-support title and everyone else gets the report-issue title,
        // both on the same layout.
        if (app.isProUser()) {
            topTitle.setText(R.string.exclusive_support);
        } else {
            topTitle.setText(R.string.report_issue);
        }

        back.setOnClickListener(new ActivityClickListener(this, 4));

        // This runs before issueEditText and feedbackSend are looked up, so updateSendButton sees
        // both as null. With no picture it only sets canSend to false and applies no colours yet.
        refreshPictures();

        pictureImage1.setOnClickListener(new ActivityClickListener(this, 5));
        pictureImage2.setOnClickListener(new ActivityClickListener(this, 6));
        pictureImage3.setOnClickListener(new ActivityClickListener(this, 7));
        pictureClose3.setOnClickListener(new ActivityClickListener(this, 8));
        pictureClose2.setOnClickListener(new ActivityClickListener(this, 9));
        pictureClose1.setOnClickListener(new ActivityClickListener(this, 1));

        issueEditText = view.findViewById(R.id.edit);
        vipView = view.findViewById(R.id.vip);
        issueEditText.post(new ActivityRunnable(22, this));
        issueEditText.addTextChangedListener(new q_2(3, this));

        fileLayout = view.findViewById(R.id.file_layout);
        fileName = view.findViewById(R.id.file_name);
        fileClose = view.findViewById(R.id.file_close);
        feedbackSend = view.findViewById(R.id.feedback_send);

        fileClose.setOnClickListener(new ActivityClickListener(this, 0));

        findViewById(R.id.add_layout).setOnClickListener(new ActivityClickListener(this, 2));

        feedbackSend.setOnClickListener(new ActivityClickListener(this, 3));

        Analytics analyticsHolder = Analytics.INSTANCE;
        Analytics.getInstance().logEvent("help_center_issue_page_show");
        // Sets the spacer's height to the status bar height so the page content starts below the
        // status bar.
        View statusBarHolder = view.findViewById(R.id.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        App app2 = App.instance;
        int statusBarHeight = CommonUtils.getStatusBarHeight(app2);
        layoutParams.height = statusBarHeight;
        statusBarHolder.setLayoutParams(layoutParams);
        CommonUtils.applyStatusBarStyle(this, true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 160 only redraws on success, while request 161 must also return a non-null data
        // URI before anything is stored.
        if (requestCode == 160) {
            if (resultCode == Activity.RESULT_OK) {
                refreshPictures();
            }
        } else if (requestCode == 161) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                switch (pendingPictureSlot) {
                    case 1:
                        pictureUri1 = data.getData();
                        break;
                    case 2:
                        pictureUri2 = data.getData();
                        break;
                    case 3:
                        pictureUri3 = data.getData();
                        break;
                }
                refreshPictures();
            }
        }
    }

    /**
     * pictureUri must not be null, since it is passed to the preview as its string form under the
     * "info" extra.
     */
    public final void openPhotoPreview(Uri pictureUri) {
        Intent intent = new Intent(this, PhotoPreviewActivity.class);
        intent.putExtra("info", pictureUri.toString());
        startActivity(intent);
    }

    /**
     * Slots are drawn from 3 down to 1, and then the first empty slot is turned back on as a
     * placeholder. For example, with only pictureUri1 set, slots 2 and 3 are hidden and slot 2
     * then shows the placeholder without a close button. With all three set, no placeholder is
     * shown.
     */
    public final void refreshPictures() {
        loadPicture(pictureUri3, pictureLayout3, pictureClose3, pictureImage3);
        loadPicture(pictureUri2, pictureLayout2, pictureClose2, pictureImage2);
        loadPicture(pictureUri1, pictureLayout1, pictureClose1, pictureImage1);

        // The placeholder goes in slot 1 when nothing is attached, in slot 2 when only slots 2 and
        // 3 are empty, and in slot 3 when only slot 3 is empty.
        if (pictureUri3 == null && pictureUri2 == null && pictureUri1 == null) {
            pictureLayout1.setVisibility(View.VISIBLE);
            pictureClose1.setVisibility(View.GONE);
            Glide.with(this)
                    .load(R.drawable.report_issue_picture)
                    .apply(new RequestOptions().transform(new RoundedCorners(dpToPx(16))))
                    .into(pictureImage1);
        } else if (pictureUri3 == null && pictureUri2 == null) {
            pictureLayout2.setVisibility(View.VISIBLE);
            pictureClose2.setVisibility(View.GONE);
            Glide.with(this)
                    .load(R.drawable.report_issue_picture)
                    .apply(new RequestOptions().transform(new RoundedCorners(dpToPx(16))))
                    .into(pictureImage2);
        } else if (pictureUri3 == null) {
            pictureLayout3.setVisibility(View.VISIBLE);
            pictureClose3.setVisibility(View.GONE);
            Glide.with(this)
                    .load(R.drawable.report_issue_picture)
                    .apply(new RequestOptions().transform(new RoundedCorners(dpToPx(16))))
                    .into(pictureImage3);
        }
        updateSendButton();
    }

    /**
     * A null URI hides both the slot and its close button. Otherwise the image is center-cropped
     * first and then given 16 dp rounded corners, so the corners are cut from the cropped image.
     */
    public final void loadPicture(Uri pictureUri, View pictureLayout, View pictureClose, ImageView pictureImage) {
        if (pictureUri == null) {
            pictureLayout.setVisibility(View.GONE);
            pictureClose.setVisibility(View.GONE);
        } else {
            pictureLayout.setVisibility(View.VISIBLE);
            pictureClose.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).as(Drawable.class);
            requestBuilder = requestBuilder.load(pictureUri);
            requestBuilder.apply(new RequestOptions().transform(new CenterCrop(),
                            new RoundedCorners(dpToPx(16))))
                    .into(pictureImage);
        }
    }

    /**
     * Sending is allowed when the text is non-empty or pictureUri1 is set. Only the first slot is
     * checked for an attachment.
     */
    public final void updateSendButton() {
        boolean hasText = issueEditText != null
                && issueEditText.getText() != null
                && issueEditText.getText().length() > 0;
        boolean hasPicture = pictureUri1 != null;
        if (hasText || hasPicture) {
            canSend = true;
            if (feedbackSend != null) {
                feedbackSend.setBackgroundColor(getResources().getColor(R.color.report_issue_send_enabled_bg));
                feedbackSend.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            canSend = false;
            if (feedbackSend != null) {
                feedbackSend.setBackgroundColor(getResources().getColor(R.color.report_issue_send_disabled_bg));
                feedbackSend.setTextColor(getResources().getColor(R.color.report_issue_send_disabled_text));
            }
        }
    }

    /**
     * Converts using the system display density, not this activity's resources. At density 2.75,
     * 16 dp gives round(44.0) = 44 px, and at 1.5 it gives 24 px.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.activity_report_issue;
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override
    public final BackNavigationMode resolveBackNavigationMode() {
        return BackNavigationMode.SYSTEM;
    }
}
