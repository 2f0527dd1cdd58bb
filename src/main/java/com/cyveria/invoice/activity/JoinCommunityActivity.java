/*
 * Shows the community page, whose two link rows are wired to a JoinCommunityClickListener told
 * apart by index 0 or 1, and whose toolbar clicks go to a JoinCommunityToolbarListener. initView
 * styles the toolbar, logs a page-show analytics event, then binds the rows. onClick maps
 * help-center row ids to an analytics event plus a screen launch, or to opening a web page for
 * feature requests.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import analytics.Analytics;
import com.cyveria.invoice.activity.helpcenter.HelpCenterCreationActivity;
import com.cyveria.invoice.activity.helpcenter.HelpCenterGeneralActivity;
import com.cyveria.invoice.activity.helpcenter.HelpCenterSubscriptionActivity;
import com.cyveria.invoice.activity.helpcenter.HelpCenterSyncActivity;
import com.cyveria.invoice.activity.helpcenter.ReportIssueActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.ToolbarView;
import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class JoinCommunityActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Both rows are found in initView and share one listener class; the index passed to it is all
     * that tells the two apart.
     */
    public View fbLayout;
    public View fbGroupLayout;
    public ToolbarView toolbar;

    @Override
    public int getResID() {
        return R.layout.activity_join_community;
    }

    @Override
    public void initView(final View rootView) {
        toolbar = rootView.findViewById(R.id.toolbar);

        toolbar.setToolbarTitle(R.string.join_community);
        toolbar.setToolbarTitleGravityCenter();
        toolbar.setToolbarLayoutBackColor(getResources().getColor(R.color.design_page_card_bg1));
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b));
        toolbar.setToolbarTitleColor(getResources().getColor(R.color.design_text_primary_100));
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon);
        // Toolbar taps are handed to a separate listener that holds this activity rather than to
        // onClick below.
        toolbar.setOnToolbarClickListener(new JoinCommunityToolbarListener(this));

        Analytics holder = Analytics.INSTANCE;
        // Logged on every initView call, so each time the page is built counts as one show.
        Analytics.getInstance().logEvent("main_social_lp_show");

        fbLayout = rootView.findViewById(R.id.layout_fb);
        fbGroupLayout = rootView.findViewById(R.id.layout_fb_group);
        toolbar = rootView.findViewById(R.id.toolbar);

        CommonUtils.applyStatusBarStyle(this, true);
        // Index 0 marks the layout_fb row and index 1 the layout_fb_group row for the shared
        // listener.
        fbLayout.setOnClickListener(new JoinCommunityClickListener(this, 0));
        fbGroupLayout.setOnClickListener(new JoinCommunityClickListener(this, 1));
    }

    /**
     * Matches the toolbar background colour set in initView, so status bar and toolbar read as one
     * strip.
     */
    @Override
    public final int getStatusBarColor() {
        return R.color.design_page_card_bg1;
    }

    /**
     * Dispatches on the clicked view's id. Each help-center row logs its own event before starting
     * its screen, and ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.sync_layout: {
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("help_center_page_faq_sync");
                startActivity(new Intent(JoinCommunityActivity.this,
                        HelpCenterSyncActivity.class));
                break;
            }
            case R.id.subscription_layout: {
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("help_center_page_faq_sub");
                startActivity(new Intent(JoinCommunityActivity.this,
                        HelpCenterSubscriptionActivity.class));
                break;
            }
            case R.id.invoicing_layout: {
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("help_center_page_faq_create");
                startActivity(new Intent(JoinCommunityActivity.this,
                        HelpCenterCreationActivity.class));
                break;
            }
            case R.id.general_layout: {
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("help_center_page_faq_gen");
                startActivity(new Intent(JoinCommunityActivity.this,
                        HelpCenterGeneralActivity.class));
                break;
            }
            case R.id.report_issue_layout: {
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("help_center_page_issue");
                startActivity(new Intent(JoinCommunityActivity.this,
                        ReportIssueActivity.class));
                break;
            }
            case R.id.request_feature_layout: {
                Analytics holder = Analytics.INSTANCE;
                Analytics.getInstance().logEvent("help_center_page_feature");
                // Opening the URL depends on some installed app handling ACTION_VIEW. Any
                // exception, such as no app being found, is caught and a short toast is shown
                // instead of ending the activity.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://feature-requests.example/"));
                    // NEW_TASK starts the browser in its own task rather than on top of this one.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "err", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final boolean isClientDetailActivity() {
        return true;
    }
}
