/*
 * Shows a three-step intro pager, picking one of three drawable sets by the screen's
 * height-to-width ratio so the artwork fits short, mid or long screens, and pairing each image
 * with a caption. initView builds the pages, starts the auto-rolling pager and shrinks the
 * indicator strip on shorter screens. Continuing or pressing back logs an analytics event, opens
 * GuideActivity with "from" set to "splash" and finishes this screen.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;


import adapter.BannerPagerAdapter;
import analytics.Analytics;
import event.EventMessage;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class IntroActivityV2 extends BaseActivity implements View.OnClickListener {

    @Override
    public int getResID() {
        return R.layout.activity_intro_v2;
    }

    /**
     * The three arrays hold the same three steps at different aspect ratios and are indexed
     * alongside guideTexts, so all four must keep the same length.
     */
    public int[] shortBanners = {R.drawable.ic_guide_v2_1_short, R.drawable.ic_guide_v2_2_short, R.drawable.ic_guide_v2_3_short};
    public int[] midBanners = {R.drawable.ic_guide_v2_1_mid, R.drawable.ic_guide_v2_2_mid, R.drawable.ic_guide_v2_3_mid};
    public int[] longBanners = {R.drawable.ic_guide_v2_1_long, R.drawable.ic_guide_v2_2_long, R.drawable.ic_guide_v2_3_long};

    public int[] guideTexts = {R.string.guide_text_1, R.string.guide_text_5, R.string.guide_text_6};

    public float screenRatio;

    @Override
    public final boolean isImmersive() {
        return true;
    }

    @Override
    public void initView(View contentView) {
        screenRatio = getResources().getDisplayMetrics().heightPixels * 1.0f / CommonUtils.getScreenWidth(this);
        // Feature Banner
        AutoRollViewPager featureBanner = findViewById(R.id.guide_feature_banner);
        BannerPagerAdapter mBannerAdapter = new BannerPagerAdapter();
        int[] banners;
        // Thresholds are checked from the top: 2340 / 1080 ≈ 2.17 takes long, 1920 / 1080 ≈ 1.78
        // is above 1.7 and takes mid, and 1280 / 800 = 1.6 takes short. A ratio of exactly 1.8
        // falls to mid.
        if (screenRatio > 1.8) {
            banners = longBanners;
        } else if (screenRatio > 1.7) {
            banners = midBanners;
        } else {
            banners = shortBanners;
        }
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < banners.length; i++) {
            View bannerItem = LayoutInflater.from(this).inflate(R.layout.layout_guide_v2, null, false);
            ImageView img = bannerItem.findViewById(R.id.guide_img);
            TextView text = bannerItem.findViewById(R.id.guide_text);
            img.setImageResource(banners[i]);
            text.setText(guideTexts[i]);
            views.add(bannerItem);
        }
        // Appends a second copy of the same three pages, so the adapter receives six views, with
        // each step appearing twice in order.
        for (int i = 0; i < banners.length; i++) {
            View bannerItem = LayoutInflater.from(this).inflate(R.layout.layout_guide_v2, null, false);
            ImageView img = bannerItem.findViewById(R.id.guide_img);
            TextView text = bannerItem.findViewById(R.id.guide_text);
            img.setImageResource(banners[i]);
            text.setText(guideTexts[i]);
            views.add(bannerItem);
        }
        mBannerAdapter.setViews(views);
        featureBanner.setAdapter(mBannerAdapter);
        featureBanner.start();
        View bannerIndicatorGroup = findViewById(R.id.guide_indicator_group);
        TextView guideGif = findViewById(R.id.guide_continue);
        guideGif.setOnClickListener(this);
        // This cut-off differs from the banner choice: the 1920 × 1080 example, ratio ≈ 1.778,
        // uses mid banners yet still has its indicator params height set to 36 dp, because 1.778 <
        // 1.78.
        if (screenRatio < 1.78f) {
            ViewGroup.LayoutParams bannerIndicatorGroupParams = bannerIndicatorGroup.getLayoutParams();
            bannerIndicatorGroupParams.height = CommonUtils.dpToPx(36);
        }
        // intro_show
        Analytics.getInstance().logEvent("intro_show");
    }

    @Override
    public void onBackPressed() {
        // intro_back
        Analytics.getInstance().logEvent("intro_back");
        // Back leads to the same GuideActivity as continue, with only the logged event differing,
        // and finish drops this screen from the back stack.
        Intent intent = new Intent(this, GuideActivity.class);
        intent.putExtra("from", "splash");
        startActivity(intent);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(EventMessage msg) {
    }

  public final int getBackgroundColorRes() {
    return R.color.global_background;
  }

    @Override
    public void onClick(View v) {
        // Only the continue button has this listener attached in initView, so other ids do
        // nothing.
        switch (v.getId()) {
            case R.id.guide_continue: {
                // intro_continue
                Analytics.getInstance().logEvent("intro_continue");
                Intent intent = new Intent(this, GuideActivity.class);
                intent.putExtra("from", "splash");
                startActivity(intent);
                finish();
                break;
            }
        }
    }
}
