/*
 * Writes value into one property of target when the animator reports its end. This also happens
 * after a cancel, because cancel is followed by onAnimationEnd.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityEndListener extends AnimatorListenerAdapter {

    public final int kind;

    public final View target;
    public final float value;

    public VisibilityEndListener(int kind, float value, View view) {
        this.kind = kind;
        this.target = view;
        this.value = value;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Kinds 0, 1, 4 and 5 set alpha; 2 and 6 set translationX; 3 and any other value set
        // translationY.
        switch (kind) {
            case 0:
                target.setAlpha(value);
                return;
            case 1:
                target.setAlpha(value);
                return;
            case 2:
                target.setTranslationX(value);
                return;
            case 3:
                target.setTranslationY(value);
                return;
            case 4:
                target.setAlpha(value);
                return;
            case 5:
                target.setAlpha(value);
                return;
            case 6:
                target.setTranslationX(value);
                return;
            default:
                target.setTranslationY(value);
                return;
        }
    }
}
