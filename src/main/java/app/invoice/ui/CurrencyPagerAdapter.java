/*
 * Pages a list of strings, inflating one text view per page and tinting it by the mode fixed at
 * construction: 0 uses the select color, 1 the overdue color, and any other value the paid color.
 * Callers fill pages directly, and the returned page view doubles as the key the pager tracks.
 */
package app.invoice.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

public final class CurrencyPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final int mode;
    public final ArrayList pages;

    public CurrencyPagerAdapter(int mode) {
        this.pages = new ArrayList();
        this.mode = mode;
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final int getItemPosition(Object item) {
        // Returns POSITION_NONE for every page, so after notifyDataSetChanged the pager drops and
        // rebuilds all pages and shows any edits to pages.
        return -2;
    }

    @Override
    public final void destroyItem(ViewGroup parent, int position, Object object) {
        View view = (View) object;
        parent.removeView(view);
    }

    @Override
    public final Object instantiateItem(ViewGroup parent, int position) {
        String txt = (String) this.pages.get(position);
        // Inflated without attaching and then added to the parent below, because ViewPager expects
        // instantiateItem to add the page itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_currency_text, null, false);
        TextView textView = (TextView) view.findViewById(R.id.currency_text);
        textView.setText(txt);
        switch (this.mode) {
            case 0:
                textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.design_text_select));
                break;
            case 1:
                textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.design_status_overdue));
                break;
            default:
                textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.design_status_paid));
                break;
        }
        parent.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View v, Object obj) {
        return v == obj;
    }
}
