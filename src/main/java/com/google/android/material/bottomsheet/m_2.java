/*
 * b writes the invoice to a cached PDF through InvoiceExporter with c, d, a and b. It then builds
 * an ACTION_SEND intent and opens a chooser for it from c.
 */
package com.google.android.material.bottomsheet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;

import java.io.File;

/** Sends the invoice from the email preview: its PDF goes to a mail app with the entered recipient, and subject and text when withMessage. */
public final class m_2 {
    public int a;
    public int b;
    public Activity c;
    public Invoice d;
    public InvoiceExporter e;

    public final void b(String to, String subject, String text, boolean withMessage) {
        File pdf = InvoiceExporter.saveInvoiceToCache(c, d, a, b);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf");
        // An empty or null recipient adds no EXTRA_EMAIL.
        if (!TextUtils.isEmpty(to)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        }
        if (withMessage) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        }
        // With a null file the intent carries no attachment. The read grant lets the chosen app
        // open the file's URI.
        if (pdf != null) {
            intent.putExtra(Intent.EXTRA_STREAM, CommonUtils.fileToUri(pdf)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // If no app can take the intent, the exception is caught and nothing else happens.
        try {
            c.startActivity(Intent.createChooser(intent, ""));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
