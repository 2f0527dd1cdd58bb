/*
 * Keeps a paywall banner's caption in step with its ViewPager. On each page selection it looks the
 * page up in an array of string resource ids and shows that string, or clears the text when the
 * entry is 0. Each of the six screen constructors only picks that screen's text view and id array
 * and hands them to the main constructor.
 */
package aa;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyveria.invoice.billing.VipBillingActivity1;
import com.cyveria.invoice.billing.VipBillingActivity2;
import com.cyveria.invoice.billing.VipBillingActivityBeforeGuide;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNormal1;
import com.cyveria.invoice.billing.VipBillingActivityFestivalNormal2;
import com.cyveria.invoice.billing.VipBillingActivityNewUserOff;

/**
 * Captions a paywall's feature banner: the selected page's title goes into the banner text; a 0
 * entry (the intro page) leaves it empty.
 */
public final class BannerPageListener implements ViewPager.OnPageChangeListener {
    public final TextView text;
    /**
     * String resource ids, one per page, where 0 means no caption. The array must be non-empty,
     * because onPageSelected takes a modulo by its length and an empty array throws
     * ArithmeticException.
     */
    public final int[] titles;

    public BannerPageListener(TextView text, int[] titles) {
        this.text = text;
        this.titles = titles;
    }

    /**
     * The screen's fields are read once, here, so they must already be set when this listener is
     * built; a later reassignment on the screen is not seen.
     */
    public BannerPageListener(VipBillingActivity1 activity) {
        this(activity.bannerText, activity.featureTitleIds);
    }

    public BannerPageListener(VipBillingActivity2 activity) {
        this(activity.bannerText, activity.bannerTexts);
    }

    public BannerPageListener(VipBillingActivityBeforeGuide activity) {
        this(activity.bannerText, activity.featureTitles);
    }

    public BannerPageListener(VipBillingActivityFestivalNormal1 activity) {
        this(activity.bannerText, activity.bannerTexts);
    }

    public BannerPageListener(VipBillingActivityFestivalNormal2 activity) {
        this(activity.vipBannerText, activity.titleStrings);
    }

    public BannerPageListener(VipBillingActivityNewUserOff activity) {
        this(activity.bannerText, activity.featureTitleIds);
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo wraps positions past the end of the array. For example, with 3 titles,
        // position 4 gives index 1.
        int title = titles[position % titles.length];
        if (title == 0) {
            text.setText("");
        } else {
            // The int overload of setText treats the value as a string resource id and shows that
            // string.
            text.setText(title);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
