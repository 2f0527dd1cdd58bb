/*
 * Rebinds the guide bubbles to their views and shows whichever is due, on whatever thread or queue
 * it is posted to.
 */
package com.cyveria.invoice.activity.input;

public final class GuideRefreshRunnable implements Runnable {

    public final int kind;
    public final GuideBubbleController owner;

    public GuideRefreshRunnable(GuideBubbleController guideBubbleController, int inputId) {
        this.kind = inputId;
        this.owner = guideBubbleController;
    }

    @Override
    public final void run() {
        // Both branches do the same thing, so the kind value does not change the behaviour.
        switch (this.kind) {
            case 0:
                GuideBubbleController guideBubbleController = this.owner;
                guideBubbleController.bindGuideTargets();
                guideBubbleController.showGuideBubbles();
                return;
            default:
                GuideBubbleController guideBubbleController2 = this.owner;
                guideBubbleController2.bindGuideTargets();
                guideBubbleController2.showGuideBubbles();
                return;
        }
    }
}
