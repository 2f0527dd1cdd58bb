package helpers;

import android.animation.ValueAnimator;

import com.cyveria.invoice.billing.VipBillingActivityNewUserOff;

/**
 * Drives the last digit pair of VipBillingActivityNewUserOff's countdown: the animator runs from
 * 0.99 to 0 each second and the pair shows its hundredths.
 */
public final class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VipBillingActivityNewUserOff activity;

    public CountdownUpdateListener(VipBillingActivityNewUserOff activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The animator must produce Float values, or the cast throws. Values are truncated to
        // hundredths: 0.987 shows as 98, and the pair reads 00 at the end of each second.
        activity.setTwoDigits(activity.second1, activity.second2, (long) (value * 100));
    }
}
