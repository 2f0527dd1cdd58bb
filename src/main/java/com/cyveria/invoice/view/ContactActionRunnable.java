/*
 * Invokes one action on a contact action listener, chosen by kind: 0 calls onEmail, 1 calls
 * onPhoneCall, and any other value calls onMessage.
 */
package com.cyveria.invoice.view;

public final class ContactActionRunnable implements Runnable {

    public final int kind;
    public final ContactByPopMoreView.ActionClickListener listener;

    public ContactActionRunnable(ContactByPopMoreView.ActionClickListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                listener.onEmail();
                return;
            case 1:
                listener.onPhoneCall();
                return;
            // Any kind other than 0 or 1 lands here.
            default:
                listener.onMessage();
        }
    }
}
