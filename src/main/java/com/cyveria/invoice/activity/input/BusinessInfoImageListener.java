/*
 * Serves the business info activity in two roles. As the photo-pick listener, it prepares a cache
 * file Uri and sends the camera intent with it as EXTRA_OUTPUT. As the close listener, it hides
 * the voice assistant panel. The Uri is stored in the activity's photoUri field before launch, so
 * it is in place when the result for request code 160 comes back.
 */
package com.cyveria.invoice.activity.input;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogBuilder;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.util.UUID;

import photo.PhotoPickListener;
import speech.CloseListener;

/**
 * Camera launch for the business info screen, and closing of its voice assistant panel.
 */
public final class BusinessInfoImageListener implements PhotoPickListener, CloseListener {
    public final InputBusinessInfoActivity activity;

    public BusinessInfoImageListener(InputBusinessInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Creates a unique cache file URI for the photo and launches the camera; shows an
     * error dialog if no camera app can handle the intent.
     */
    @Override
    public void openCamera() {
        final InputBusinessInfoActivity a = activity;
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The name joins a random UUID with the current millis, so each capture gets its own file
        // in the cache directory.
        File file = new File(a.getCacheDir(),
                UUID.randomUUID().toString() + System.currentTimeMillis());
        a.photoUri = CommonUtils.fileToUri(file);
        // Read and write grants let the camera app write the image into the app's Uri.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, a.photoUri);
        // Any exception from the launch, such as no app handling the capture intent, is caught and
        // shown as a dialog instead of crashing the screen.
        try {
            a.startActivityForResult(takePictureIntent, 160);
        } catch (Exception e) {
            // The dialog uses the app name as title, the intent failure text as message, and a
            // single OK button with no callback. Each text is read only when the context is
            // non-null, and the context was set a few lines above.
            DialogBuilder builder = new DialogBuilder();
            builder.positiveButtonEnabled = true;
            builder.cancelable = true;
            builder.canceledOnTouchOutside = true;
            builder.customViewWrapContent = true;
            builder.context = a;
            builder.hasTitle = true;
            builder.title = null;
            Context titleContext = builder.context;
            builder.title = titleContext != null ? titleContext.getString(R.string.app_name) : null;
            builder.hasMessage = true;
            builder.message = null;
            Context messageContext = builder.context;
            builder.message = messageContext != null ? messageContext.getString(R.string.msg_intent_failed) : null;
            builder.hasPositiveButton = true;
            builder.positiveButtonEnabled = true;
            builder.positiveButtonText = null;
            Context buttonContext = builder.context;
            builder.positiveButtonText = buttonContext != null ? buttonContext.getString(android.R.string.ok) : null;
            builder.positiveCallback = null;
            builder.build();
        }
    }

    @Override
    public void onClose() {
        // GONE removes the panel from layout as well as hiding it.
        activity.audioPanelView.setVisibility(View.GONE);
    }
}
