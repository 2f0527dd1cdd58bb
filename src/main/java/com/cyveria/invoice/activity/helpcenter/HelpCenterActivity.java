/*
 * Builds the help center page: it wires the back button and six topic cards, sizes a status-bar
 * spacer, and logs a page-view event. Card taps arrive in this activity's `onClick`, which logs a
 * per-topic analytics event and then opens the matching FAQ or issue screen. The feature-request
 * card opens an external URL instead.
 */
package com.cyveria.invoice.activity.helpcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import listener.ActionClickListener;

public class HelpCenterActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;

    @Override // com.cyveria.invoice.base.BaseActivity
    public int getResID() {
        return R.layout.activity_help_center;
    }

    @Override // com.cyveria.invoice.base.BaseActivity
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    @Override // com.cyveria.invoice.base.BaseActivity
    public void initView(View view) {
        // The back icon is tinted with the primary text colour, and its click goes to the separate
        // ActionClickListener instead of `onClick`.
        View findViewById = findViewById(R.id.back);
        ((ImageView) findViewById).setColorFilter(getResources().getColor(R.color.design_text_primary_100));
        findViewById.setOnClickListener(new ActionClickListener(0, this));
        View findViewById2 = view.findViewById(R.id.report_issue_layout);
        View findViewById3 = view.findViewById(R.id.request_feature_layout);
        View findViewById4 = view.findViewById(R.id.subscription_layout);
        View findViewById5 = view.findViewById(R.id.sync_layout);
        View findViewById6 = view.findViewById(R.id.invoicing_layout);
        View findViewById7 = view.findViewById(R.id.general_layout);
        // The six cards share this activity as their listener, so `onClick` tells them apart by
        // view id.
        findViewById2.setOnClickListener(this);
        findViewById3.setOnClickListener(this);
        findViewById4.setOnClickListener(this);
        findViewById5.setOnClickListener(this);
        findViewById6.setOnClickListener(this);
        findViewById7.setOnClickListener(this);
        Analytics.getInstance().log("help_center_page_show");
        View findViewById8 = view.findViewById(R.id.statusbar_holder);
        // The spacer is given the real status bar height so page content starts below the status
        // bar.
        ViewGroup.LayoutParams layoutParams = findViewById8.getLayoutParams();
        layoutParams.height = CommonUtils.getStatusBarHeight(App.instance);
        findViewById8.setLayoutParams(layoutParams);
        CommonUtils.setLightStatusBar(this, true);
    }

    @Override // com.cyveria.invoice.base.BaseActivity
    public final boolean isClientDetailActivity() {
        return true;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Ids that match no branch are ignored, and each branch logs its analytics event before
        // navigating.
        int id2 = view.getId();
        if (id2 == R.id.general_layout) {
            Analytics.getInstance().log("help_center_page_faq_gen");
            startActivity(new Intent(this, HelpCenterGeneralActivity.class));
        } else if (id2 == R.id.invoicing_layout) {
            Analytics.getInstance().log("help_center_page_faq_create");
            startActivity(new Intent(this, HelpCenterCreationActivity.class));
        } else if (id2 == R.id.report_issue_layout) {
            Analytics.getInstance().log("help_center_page_issue");
            startActivity(new Intent(this, ReportIssueActivity.class));
        } else if (id2 == R.id.request_feature_layout) {
            Analytics.getInstance().log("help_center_page_feature");
            // The try block catches a failing `startActivity`, for example when no app can handle
            // the VIEW intent, and shows a short toast instead.
            try {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://feedback.example/"));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, so the handling app starts in its
                // own task.
                intent.setFlags(268435456);
                startActivity(intent);
            } catch (Exception unused) {
                Toast.makeText(this, "err", 0).show();
            }
        } else if (id2 == R.id.subscription_layout) {
            Analytics.getInstance().log("help_center_page_faq_sub");
            startActivity(new Intent(this, HelpCenterSubscriptionActivity.class));
        } else if (id2 == R.id.sync_layout) {
            Analytics.getInstance().log("help_center_page_faq_sync");
            startActivity(new Intent(this, HelpCenterSyncActivity.class));
        }
    }
}
