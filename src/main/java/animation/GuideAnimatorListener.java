package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * Repeats the guide icon's bounce while the view still holds it in its tag; clearing the tag
 * before cancel stops the loop.
 */
public final class GuideAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public GuideAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Identity check: storing a different animator in the tag ends the old loop.
        if (view.getTag(R.id.tag_template_guide_animator) == animation) {
            // A cancel also ends here, so the tag must be cleared before cancel or the animation
            // starts again.
            animation.start();
        }
    }
}
