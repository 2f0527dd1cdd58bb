/*
 * Turns the countdown animator's falling value into the last two digits of the banner display.
 */
package com.cyveria.invoice.view;

import android.animation.ValueAnimator;

class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BannerNewUserOfferVipView owner;

    public CountdownUpdateListener(BannerNewUserOfferVipView view) {
        owner = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        // Scaling by ten splits the value into two digits: 0.25 becomes 2.5, which gives 2 then 5.
        float res = value * 10;
        int secTens = (int) res;
        owner.secTensView.setText(secTens + "");
        owner.secOnesView.setText((int) ((res - secTens) * 10) + "");
    }
}
