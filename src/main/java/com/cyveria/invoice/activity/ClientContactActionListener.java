/*
 * Turns the three contact actions of a client popup into Android intents. Phone and message both
 * use the held phone number, and email uses the email address. Each value is URI-encoded and put
 * after its scheme, and the intent is started from the held activity.
 */
package com.cyveria.invoice.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.cyveria.invoice.view.ContactByPopMoreView;

public final class ClientContactActionListener implements ContactByPopMoreView.ActionClickListener {
    public final ClientDetailActivity activity;
    public final String phone;
    public final String email;

    public ClientContactActionListener(ClientDetailActivity activity, String email, String phone) {
        this.activity = activity;
        this.email = email;
        this.phone = phone;
    }

    @Override
    public final void onPhoneCall() {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed. Encoding stops
        // characters such as '#' or spaces from breaking the tel: URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phone)));
        activity.startActivity(intent);
    }

    @Override
    public final void onMessage() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(phone)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No messaging app is installed on this device.
        }
    }

    @Override
    public final void onEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(email)));
        activity.startActivity(intent);
    }
}
