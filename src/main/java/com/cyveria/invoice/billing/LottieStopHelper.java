/*
 * Starts the arrow Lottie animation on a billing screen once its composition has loaded, acting as
 * the load callback. The int code chosen at construction decides how the stored activity is read:
 * 0 treats it as VipBillingActivity7Special and any other value as
 * VipBillingActivityAddLimited70off. The activity passed in must be of the type its code implies,
 * or the cast throws ClassCastException.
 */
package com.cyveria.invoice.billing;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.cyveria.invoice.base.BaseActivity;

/**
 * Plays the arrow animation once it is loaded, on one of two billing screens picked by action code.
 */
public final class LottieStopHelper implements LottieOnCompositionLoadedListener {
    public final int action;
    public final BaseActivity activity;

    public LottieStopHelper(BaseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void onCompositionLoaded(LottieComposition composition) {
        switch (action) {
            case 0:
                VipBillingActivity7Special vip7 = (VipBillingActivity7Special) activity;
                LottieAnimationView arrowAnimation = vip7.arrowAnimation;
                // A null arrowAnimation means nothing plays, and the callback simply returns.
                if (arrowAnimation != null) {
                    arrowAnimation.playAnimation();
                    return;
                }
                return;
            default:
                VipBillingActivityAddLimited70off vip70 = (VipBillingActivityAddLimited70off) activity;
                LottieAnimationView arrowAnimation2 = vip70.arrowAnimation;
                if (arrowAnimation2 != null) {
                    arrowAnimation2.playAnimation();
                    return;
                }
                return;
        }
    }
}
