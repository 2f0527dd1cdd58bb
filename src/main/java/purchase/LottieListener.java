/*
 * Lottie calls onCompositionLoaded once the animation data is parsed, and only then is playback
 * started.
 */
package purchase;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.cyveria.invoice.billing.VipBillingActivityAddLimited;

/** Kind 3: plays VipBillingActivityAddLimited's arrow animation once its composition is loaded. */
public final class LottieListener implements LottieOnCompositionLoadedListener {
    public final VipBillingActivityAddLimited activity;
    public final int kind;

    public LottieListener(VipBillingActivityAddLimited activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // The activity's arrowAnimation is read when the load finishes, not when the listener is
        // made. A null view at that moment skips playback.
        if (activity.arrowAnimation != null) {
            activity.arrowAnimation.playAnimation();
        }
    }
}
