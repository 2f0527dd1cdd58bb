package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cyveria.invoice.fragment.EditColorFragment;

/**
 * Kind 6: when the size seek bar's nudge animation ends, the seek bar counts as idle again.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * kind is not read when the animation ends.
     */
    public final int kind;
    public final Object target;

    public AnimationEndListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Animator.cancel() also calls onAnimationEnd, so the seek bar counts as idle after a cancel
     * too.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        ((EditColorFragment) target).sizeSeekBarIdle = true;
    }
}
