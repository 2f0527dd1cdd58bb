/*
 * The container is shifted left by offset after the action runs, then animated over 200 ms to zero
 * offset and full opacity. When the animation ends, an InvoiceInputRunnable of kind 5 runs. With
 * offset 300, the container jumps to x = -300 and slides right to 0.
 */
package com.cyveria.invoice.activity.input;

/**
 * 执行 action，再把内容从左侧滑入。
 */
public final class ContentAnimationRunnable implements Runnable {
    public final InvoiceInputActivity activity;
    public final Runnable action;
    public final float offset;

    public ContentAnimationRunnable(InvoiceInputActivity activity, Runnable action, float offset) {
        this.activity = activity;
        this.action = action;
        this.offset = offset;
    }

    @Override
    public final void run() {
        InvoiceInputActivity activity = this.activity;
        action.run();
        activity.contentContainer.setTranslationX(-offset);
        activity.contentContainer.animate()
                .translationX(0f)
                .alpha(1f)
                .setDuration(200L)
                .withEndAction(new InvoiceInputRunnable(activity, 5))
                .start();
    }
}
