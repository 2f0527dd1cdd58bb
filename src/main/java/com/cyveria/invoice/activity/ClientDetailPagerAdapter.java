/*
 * Builds the three pages of a ViewPager on the client detail screen, each a full-size frame
 * holding a list and an empty-state placeholder. Pages 0, 1 and 2 show the activity's
 * invoiceAdapter, listAdapter and selectionAdapter, with matching placeholder text and a day or
 * night icon from three parallel arrays. Each new page's list and placeholder are stored in
 * activity.holders at the page index. Which of the two is visible is chosen once, from the
 * adapter's item count when the page is created.
 */
package com.cyveria.invoice.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyveria.invoice.util.CommonUtils;
import androidx.core.content.ContextCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class ClientDetailPagerAdapter extends PagerAdapter {
    /**
     * The three arrays are indexed by page position and must keep the same length, since getCount
     * uses titleIds alone.
     */
    public final int[] titleIds = new int[]{
            R.string.empty_no_invoices, R.string.empty_no_estimates, R.string.empty_no_quotes,
    };
    public final int[] iconIds = new int[]{
            R.drawable.ic_empty_invoice, R.drawable.ic_empty_estimate, R.drawable.ic_empty_estimate,
    };
    public final int[] nightIconIds = new int[]{
            R.drawable.ic_empty_invoice_night, R.drawable.ic_empty_estimate_night, R.drawable.ic_empty_estimate_night,
    };
    public final ClientDetailActivity activity;

    @Override
    public final int getCount() {
        return titleIds.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root frame itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    public ClientDetailPagerAdapter(ClientDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewPager, int position) {
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Example: at a density of 2.0 this gives 120 pixels of bottom padding. With clipping to
        // padding turned off, rows scroll through that space instead of being cut at its edge, so
        // the last row can scroll up past it.
        int bottomPadding = Math.round(activity.getResources().getDisplayMetrics().density * 60.0f);
        recyclerView.setPadding(recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                bottomPadding);
        recyclerView.setClipToPadding(false);
        // Any position other than 0 or 1 falls through to selectionAdapter.
        RecyclerView.Adapter adapter = position == 0
                ? activity.invoiceAdapter : position == 1
                ? activity.listAdapter : activity.selectionAdapter;
        recyclerView.setAdapter(adapter);

        LinearLayout emptyLayout = new LinearLayout(activity);
        emptyLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Gravity 17 is Gravity.CENTER and orientation 1 is vertical, so the icon is stacked over
        // the text in the middle of the page.
        emptyLayout.setGravity(17);
        emptyLayout.setOrientation(1);
        ImageView emptyImageView = new ImageView(activity);
        int imageSize = activity.getResources().getDimensionPixelSize(R.dimen.size_104dp);
        emptyImageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        emptyImageView.setImageResource(CommonUtils.isNightMode(activity)
                ? nightIconIds[position] : iconIds[position]);
        TextView emptyTextView = new TextView(activity);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.size_8dp);
        emptyTextView.setLayoutParams(textParams);
        emptyTextView.setText(titleIds[position]);
        emptyTextView.setTextColor(ContextCompat.getColor(activity, R.color.design_text_primary_48));
        emptyTextView.setTextSize(14.0f);
        emptyLayout.addView(emptyImageView);
        emptyLayout.addView(emptyTextView);
        frameLayout.addView(recyclerView);
        frameLayout.addView(emptyLayout);
        // The entry is kept per position so the activity can reach this page's list and
        // placeholder after creation; creating the page again replaces it.
        androidx.work.impl.model.c_2 valueHolder = new androidx.work.impl.model.c_2(10, recyclerView, emptyLayout);
        activity.holders[position] = valueHolder;
        // An empty adapter shows the placeholder and hides the list, and a non-empty one does the
        // reverse. This check does not run again here when the adapter's data changes later.
        boolean empty = adapter.getItemCount() == 0;
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        viewPager.addView(frameLayout);
        return frameLayout;
    }

    @Override
    public final void destroyItem(ViewGroup viewPager, int position, Object object) {
        // Only the view is removed; the holders entry for this position stays in place.
        viewPager.removeView((View) object);
    }
}
