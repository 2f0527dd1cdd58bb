/*
 * Gives screens opened inside a document flow a way to pass the document context on and to build
 * analytics loggers from it. When this activity's own intent carries "document_type",
 * startActivityForResult copies the document extras onto any intent whose explicit component is in
 * this app's package. The three logger getters all delegate to createDocumentParams, which builds
 * a new DocumentEventLogger on every call from this activity's intent extras.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.os.Bundle;

import intents.InvoiceIntentHelper;

public abstract class BaseDocumentChildActivity extends BaseDocumentContextActivity {

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // This is only valid if the intent is still inside this package
        if (getIntent().hasExtra("document_type")
                && intent.getComponent() != null
                && getPackageName().equals(intent.getComponent().getPackageName())) {
            // The document type and the editing flag come from this activity's own intent, not
            // from the outgoing one. Intents with no explicit component, or aimed at another
            // package, pass through unchanged.
            InvoiceIntentHelper.applyDocumentExtras(intent, getIntent(),
                    InvoiceIntentHelper.documentTypeFrom(getIntent()),
                    getIntent().getBooleanExtra("document_editing", false));
        }
        super.startActivityForResult(intent, requestCode, options);
    }

    public final DocumentEventLogger getEventLogger() {
        return createDocumentParams();
    }

    public final DocumentEventLogger tracker() {
        return createDocumentParams();
    }

    public final DocumentEventLogger getTracker() {
        return createDocumentParams();
    }

    /**
     * The type is null when the intent has no "document_type" extra, and editing defaults to false
     * when "document_editing" is absent.
     */
    public final DocumentEventLogger createDocumentParams() {
        DocumentType documentType = getIntent().hasExtra("document_type") ?
                InvoiceIntentHelper.documentTypeFrom(getIntent()) : null;
        boolean isEditing = getIntent().getBooleanExtra("document_editing", false);
        return new DocumentEventLogger(documentType, isEditing, true);
    }
}
