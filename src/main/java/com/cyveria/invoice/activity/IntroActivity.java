/*
 * Shows an onboarding pager that auto-rolls through a static first page plus three image-and-text
 * pages, choosing a compact or tall page layout from the screen's height-to-width ratio. initView
 * builds the pages, hands them to the pager adapter and starts rolling, and on shorter screens it
 * shrinks the continue button and the indicator strip. Both the continue button and the back
 * button mark the guide finished in the app preferences, open MainActivity with a "from" extra of
 * "splash" and finish this screen; back additionally records that it was used.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.view.AutoRollViewPager;


import adapter.BannerPagerAdapter;
import analytics.Analytics;
import event.EventMessage;
import de.AppPreferences;
import com.cyveria.invoice.util.CommonUtils;


import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public class IntroActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getResID() {
        return R.layout.activity_intro;
    }

    /**
     * Paired by index with guideTexts, so both arrays must stay the same length; each entry yields
     * one page after the static first page.
     */
    public int[] bannerDrawables = {R.drawable.ic_guide_banner_2, R.drawable.ic_guide_banner_3, R.drawable.ic_guide_banner_4};

    public int[] guideTexts = {R.string.guide_text_2, R.string.guide_text_3, R.string.guide_text_4};

    public float screenRatio;

    @Override
    public void initView(View contentView) {
        // Height divided by width in pixels, with 1.0f forcing float division: 2340 / 1080 ≈ 2.17
        // picks the tall layouts, while 1920 / 1080 ≈ 1.78 falls under the 1.8 threshold and picks
        // the short ones.
        screenRatio = getResources().getDisplayMetrics().heightPixels * 1.0f / CommonUtils.getScreenWidth(this);
        // Feature Banner
        AutoRollViewPager featureBanner = findViewById(R.id.guide_feature_banner);
        BannerPagerAdapter mBannerAdapter = new BannerPagerAdapter();
        ArrayList<View> views = new ArrayList<>();
        // The first page comes from its own layout and takes no drawable or text, so the pager
        // ends up with four pages.
        views.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_1, null, false));
        for (int i = 0; i < bannerDrawables.length; i++) {
            View bannerItem;
            if (screenRatio < 1.8f) {
                bannerItem = LayoutInflater.from(this).inflate(R.layout.layout_guide_2_short, null, false);
            } else {
                bannerItem = LayoutInflater.from(this).inflate(R.layout.layout_guide_2, null, false);
            }
            // Each page holds a placeholder sized to the status bar height, so the page content
            // starts below the status bar.
            View statusbarHolder = bannerItem.findViewById(R.id.statusbar_holder);
            ViewGroup.LayoutParams statusbarLp = statusbarHolder.getLayoutParams();
            statusbarLp.height = CommonUtils.getStatusBarHeight(App.instance);
            statusbarHolder.setLayoutParams(statusbarLp);
            ImageView img = bannerItem.findViewById(R.id.guide_2_img);
            TextView text = bannerItem.findViewById(R.id.guide_2_text);
            img.setImageResource(bannerDrawables[i]);
            text.setText(guideTexts[i]);
            views.add(bannerItem);
        }
        mBannerAdapter.setViews(views);
        featureBanner.setAdapter(mBannerAdapter);
        featureBanner.start();
        View bannerIndicatorGroup = findViewById(R.id.guide_indicator_group);
        TextView guideGif = findViewById(R.id.guide_continue);
        guideGif.setOnClickListener(this);
        if (screenRatio < 1.8f) {
            // The cast requires the button's parent to be a ConstraintLayout; with any other
            // parent this line throws ClassCastException.
            ViewGroup.MarginLayoutParams guideGifLp = (ConstraintLayout.LayoutParams) guideGif.getLayoutParams();
            guideGifLp.height = CommonUtils.dpToPx(48);
            guideGifLp.setMargins(CommonUtils.dpToPx(24), 0, CommonUtils.dpToPx(24), CommonUtils.dpToPx(24));
            guideGif.setLayoutParams(guideGifLp);
            // The size is given in pixels because dpToPx has already converted the 18 dp value.
            guideGif.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dpToPx(18));
            ViewGroup.LayoutParams bannerIndicatorGroupParams = bannerIndicatorGroup.getLayoutParams();
            bannerIndicatorGroupParams.height = CommonUtils.dpToPx(30);
        }
        // guide_show
        Analytics.getInstance().logEvent("guide_show");
    }

    @Override
    public void onBackPressed() {
        // guide_back
        Analytics.getInstance().logEvent("guide_back");
        // Store in the preferences that the intro was left with the back button
        AppPreferences preferences = App.instance.preferences;
        // Only the back path sets this flag; the continue path in onClick calls onGuideFinished
        // without it.
        preferences.setGuideBackClick(true);
        App.instance.preferences.onGuideFinished();
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("from", "splash");
        startActivity(i);
        // Calling finish after starting MainActivity removes the intro from the back stack, so
        // back from MainActivity does not reopen it.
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
        // Only the continue button registers this listener, so any other id falls through and
        // nothing happens.
        switch (v.getId()) {
            case R.id.guide_continue: {
                // guide_select
                Analytics.getInstance().logEvent("guide_select");
                App.instance.preferences.onGuideFinished();
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("from", "splash");
                startActivity(i);
                finish();
                break;
            }
        }
    }
}
