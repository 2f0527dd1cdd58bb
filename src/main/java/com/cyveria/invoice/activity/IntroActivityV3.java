package com.cyveria.invoice.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyveria.invoice.App;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.billing.VipBillingActivityBeforeGuide;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.widget.ViewPager3;

import adapter.BannerPagerAdapter;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * Swiped intro of four pages: a starting page, then the three feature pages of IntroActivityV2.
 * Next moves one page on and, on the last page, leaves like skip and back: the guide is marked
 * finished and the user goes on to the guide, through the paywall before it unless already pro.
 */
public class IntroActivityV3 extends BaseActivity implements View.OnClickListener {
    /** The "ab_test_20220520" group: 0 ends on "create your first invoice", 1 says "get started" throughout. */
    public static int abTest;

    /**
     * Each banner array lines up with guideTexts by index, so banner i is shown with text i.
     */
    public int[] shortBanners = {R.drawable.ic_guide_v2_1_short, R.drawable.ic_guide_v2_2_short, R.drawable.ic_guide_v2_3_short};
    public int[] midBanners = {R.drawable.ic_guide_v2_1_mid, R.drawable.ic_guide_v2_2_mid, R.drawable.ic_guide_v2_3_mid};
    public int[] longBanners = {R.drawable.ic_guide_v2_1_long, R.drawable.ic_guide_v2_2_long, R.drawable.ic_guide_v2_3_long};
    public int[] guideTexts = {R.string.guide_text_1, R.string.guide_text_5, R.string.guide_text_6};

    public ViewPager3 pager;
    public View skipView;
    public TextView nextButton;
    public int currentPage;
    public long startTime;

    @Override
    public int getResID() {
        return R.layout.activity_intro_v3;
    }

    @Override
    public void initView(View contentView) {
        abTest = App.instance.userPrefs.getAbTest();
        startTime = System.currentTimeMillis();
        // Same screen-ratio cutoffs as IntroActivityV2.
        float screenRatio = getResources().getDisplayMetrics().heightPixels * 1.0f / CommonUtils.getScreenWidth(this);
        int[] banners = screenRatio > 1.8 ? longBanners : screenRatio > 1.7 ? midBanners : shortBanners;
        ArrayList<View> views = new ArrayList<>();
        // The starting page is page 0, so banner i sits at page i + 1, four pages in all.
        views.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_1, null, false));
        for (int i = 0; i < banners.length; i++) {
            View bannerItem = LayoutInflater.from(this).inflate(R.layout.layout_guide_v2, null, false);
            ((ImageView) bannerItem.findViewById(R.id.guide_img)).setImageResource(banners[i]);
            ((TextView) bannerItem.findViewById(R.id.guide_text)).setText(guideTexts[i]);
            views.add(bannerItem);
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter();
        adapter.setViews(views);
        pager = findViewById(R.id.intro_pager);
        skipView = findViewById(R.id.intro_skip);
        nextButton = findViewById(R.id.intro_next);
        pager.setAdapter(adapter);
        IntroPageChangeListener listener = new IntroPageChangeListener(this);
        pager.addOnPageChangeListener(listener);
        // Added after the logging listener, which compares against the page being left.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        // ViewPager does not report its first page, so page 0 is logged by hand; currentPage
        // already starts at 0.
        listener.onPageSelected(0);
        skipView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Next on the last page, skip, and any other click all end the intro.
        if (v.getId() == R.id.intro_next && currentPage < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(currentPage + 1);
        } else {
            openGuide();
        }
    }

    @Override
    public void handleBackPressed() {
        openGuide();
    }

    public final void openGuide() {
        // The guide is marked finished on every way out: skip, back, or next on the last page.
        App.instance.userPrefs.onGuideFinished();
        Intent intent = App.instance.isProUser() ? new Intent(this, GuideActivity.class).putExtra("from", "splash")
                : new Intent(this, VipBillingActivityBeforeGuide.class);
        startActivity(intent);
        // Finished, so back from the next screen does not return to the intro.
        finish();
    }
}
