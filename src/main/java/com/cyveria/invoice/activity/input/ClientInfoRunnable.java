/*
 * Performs one of two client-info actions chosen by the integer given at construction: kind 0
 * hands a kind-1 instance to the UI thread, and any other kind hides audioView and resets
 * contactPicker.
 */
package com.cyveria.invoice.activity.input;

public final class ClientInfoRunnable implements Runnable {

    public final int kind;
    public final InputClientInfoActivity activity;

    public ClientInfoRunnable(InputClientInfoActivity inputClientInfoActivity, int inputId) {
        this.kind = inputId;
        this.activity = inputClientInfoActivity;
    }

    @Override
    public final void run() {
        InputClientInfoActivity inputClientInfoActivity = this.activity;
        switch (this.kind) {
            case 0:
                // runOnUiThread runs at once on the UI thread and queues otherwise, so kind 0 may
                // run on any thread.
                inputClientInfoActivity.runOnUiThread(new ClientInfoRunnable(inputClientInfoActivity, 1));
                return;
            default:
                inputClientInfoActivity.audioView.setVisibility(8);
                inputClientInfoActivity.contactPicker.reset();
                return;
        }
    }
}
