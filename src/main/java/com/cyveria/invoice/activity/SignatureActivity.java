package com.cyveria.invoice.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.invoice.base.BaseActivity;
import com.github.gcacace.signaturepad.views.SignaturePad;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws a signature. Save writes it as a transparent PNG and returns its file Uri as the result
 * data, which InputAddSignatureActivity (request 162) adds as a signature.
 */
public class SignatureActivity extends BaseActivity {
    public SignaturePad signaturePad;

    @Override
    public int getResID() {
        return R.layout.activity_signature;
    }

    @Override
    public void initView(View view) {
        signaturePad = findViewById(R.id.signature_pad);
        findViewById(R.id.signature_close).setOnClickListener(new SignatureClickListener(this, 0));
        findViewById(R.id.signature_clear).setOnClickListener(new SignatureClickListener(this, 1));
        findViewById(R.id.signature_save).setOnClickListener(new SignatureClickListener(this, 2));
    }

    /** Runs off the UI thread; an empty pad or a failed write leaves without a result. */
    public final void saveSignature() {
        Uri uri = null;
        if (!signaturePad.isEmpty()) {
            // The millisecond timestamp gives each save its own file in the signature folder.
            File file = new File(getFilesDir(), "signature/" + System.currentTimeMillis() + ".png");
            // The folder may not exist on the first save; mkdirs creates it.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality of 100 has no effect; transparency keeps the
                // signature usable over a page.
                if (signaturePad.getTransparentSignatureBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out)) {
                    uri = Uri.fromFile(file);
                }
            } catch (Exception e) {
                // A failed write deletes the partial file, and the uri stays null.
                file.delete();
            }
        }
        // A final copy, since the lambda cannot capture uri while it is still reassigned.
        Uri result = uri;
        // The dialog, the result and finish must run on the UI thread.
        runOnUiThread(() -> {
            dismissProgressDialog();
            if (result != null) {
                setResult(RESULT_OK, new Intent().setData(result));
            }
            // finish runs with or without a result, so an empty pad and a failed write look alike
            // to the caller.
            finish();
        });
    }
}
