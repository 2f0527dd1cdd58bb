/*
 * Starts the device's email, SMS or dialer screen for a client's stored email and phone, as picked
 * from the contact popup. The email and phone are fixed when the listener is built, and only the
 * SMS path catches ActivityNotFoundException.
 */
package com.cyveria.invoice.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cyveria.invoice.view.ContactByPopMoreView;

public final class ContactActionListener implements ContactByPopMoreView.ActionClickListener {

    public final ClientFragment fragment;

    public final String         email;
    public final String         phone;

    public ContactActionListener(ClientFragment fragment, String email, String phone) {
        this.fragment = fragment;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public void onEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email)));
        fragment.startActivity(intent);
    }

    @Override
    public void onMessage() {
        // The phone number is escaped with Uri.encode here as well before it is put after smsto:.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No messaging app is installed on this device.
        }
    }

    @Override
    public void onPhoneCall() {
        // Uri.encode escapes characters such as '+' and spaces, so +1 555 becomes %2B1%20555 after
        // tel:. ACTION_DIAL only pre-fills the dialer; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
        fragment.startActivity(intent);
    }
}
