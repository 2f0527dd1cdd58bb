/*
 * Adds nothing to ViewPager but the constructor that layout inflation calls.
 */
package com.cyveria.invoice.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The app's name for androidx's ViewPager. */
public class ViewPager3 extends ViewPager {

    public ViewPager3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
