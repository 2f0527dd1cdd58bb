/*
 * Keeps the document being edited across activity recreation by writing it as JSON to a cache file
 * when instance state is saved. Only the file name is put in the Bundle. onPreOnCreate reads the
 * file back into InvoiceManager, and onDestroy deletes the file only when the activity is really
 * finishing. Subclasses add their own fields through saveExtraState and restoreExtraState, which
 * receive the same JsonObject on both sides.
 */
package com.cyveria.invoice.activity.input;

import android.os.Bundle;
import android.util.AtomicFile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;

import intents.InvoiceIntentHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class BaseDocumentContextActivity extends BaseActivity {

    /**
     * The Bundle key holding the state file name. It is only written after the file itself has
     * been written successfully.
     */
    private static final String FILE_NAME_KEY = "document_input_state_file";

    /**
     * A random UUID string, created on the first save and reused for later saves and after a
     * restore, so the same cache file is overwritten.
     */
    public String stateFileName;
    /**
     * Non-null only after a restore whose stored type matched this intent's document type.
     */
    public JsonObject restoredState;

    @Override
    public void onDestroy() {
        // A recreation that is not finishing keeps the file, so the next instance can still read
        // it.
        if (isFinishing()) {
            // Delete any old state
            if (stateFileName != null) {
                getStateFile().delete();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPreOnCreate(Bundle savedInstanceState) {
        super.onPreOnCreate(savedInstanceState);

        // Restoring needs both a saved Bundle and a "document_type" extra, and the same extra is
        // what onSaveInstanceState checks before writing.
        if (savedInstanceState != null
                && getIntent().hasExtra("document_type")) {
            // Check for a serialised state
            stateFileName = savedInstanceState.getString(FILE_NAME_KEY);
            if (stateFileName != null
                    && stateFileName.matches("[0-9a-f-]{36}")) {
                // Any failure here, such as a missing file, bad JSON or a missing "type" field, is
                // swallowed and leaves restoredState null.
                try {
                    Gson gson = new Gson();
                    JsonObject state = gson.fromJson(new String(getStateFile().readFully(), StandardCharsets.UTF_8),
                            JsonObject.class);

                    DocumentType type = InvoiceIntentHelper.documentTypeFrom(getIntent());
                    // A mismatched stored type skips the whole restore, so, for example, a quote
                    // file is never loaded into an invoice screen.
                    if (type.key.equals(state.get("type").getAsString())) {
                        // Restore the state
                        InvoiceManager iManager = InvoiceManager.getInstance();
                        if (type == DocumentType.INVOICE) {
                            Invoice invoice = gson.fromJson(state.get("document"), Invoice.class);

                            Invoice existingInvoice = iManager.getInvoice();
                            // The saved copy replaces the manager's invoice only when there is
                            // none, or when its createTime or businessId differs. A matching
                            // invoice still held in memory is kept as it is.
                            if (existingInvoice == null
                                    || existingInvoice.getCreateTime() != invoice.getCreateTime()
                                    || existingInvoice.getBusinessId() != invoice.getBusinessId()) {
                                iManager.setInvoice(invoice);
                            }
                        } else {
                            Estimate estimate = gson.fromJson(state.get("document"), Estimate.class);
                            // Estimates and quotes share the Estimate class, and the boolean picks
                            // the quote slot in InvoiceManager.
                            Estimate existingEst = iManager.getEstimateOrQuote(type == DocumentType.QUOTE);
                            if (existingEst == null
                                    || existingEst.getCreateTime() != estimate.getCreateTime()
                                    || existingEst.getBusinessId() != estimate.getBusinessId()) {
                                iManager.setEstimateOrQuote(estimate, type == DocumentType.QUOTE);
                            }
                        }

                        // The field is set before the hook runs, so subclasses see
                        // hasRestoredState() as true inside restoreExtraState.
                        restoredState = state;
                        restoreExtraState(state, gson);
                    }
                } catch (Exception e) {
                    // Ignore a failure to restore state
                }
            }
        }
    }

    public final boolean hasRestoredState() {
        return restoredState != null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Write out the current document state
        if (getIntent().hasExtra("document_type")) {
            DocumentType docType = InvoiceIntentHelper.documentTypeFrom(getIntent());
            // Invoices are read from InvoiceManager, while estimates and quotes are read from the
            // intent through InvoiceIntentHelper.
            Object document = docType == DocumentType.INVOICE ?
                    InvoiceManager.getInstance().getInvoice() :
                    InvoiceIntentHelper.getEstimate(getIntent());
            // With no document, nothing is written and no key goes into the Bundle, so the next
            // creation skips restoring.
            if (document != null) {
                if (stateFileName == null) {
                    stateFileName = UUID.randomUUID().toString();
                }
                FileOutputStream fos = null;
                try {
                    Gson gson = new Gson();
                    JsonObject state = new JsonObject();
                    state.addProperty("type", docType.key);
                    state.add("document", gson.toJsonTree(document));
                    saveExtraState(state, gson);

                    // AtomicFile writes to the real file only after finishWrite, and failWrite
                    // drops a partial write. The previous saved state therefore stays intact if
                    // writing fails.
                    AtomicFile file = getStateFile();
                    fos = file.startWrite();
                    fos.write(gson.toJson(state).getBytes(StandardCharsets.UTF_8));
                    file.finishWrite(fos);

                    outState.putString(FILE_NAME_KEY, stateFileName);
                } catch (Exception e) {
                    if (fos != null) {
                        getStateFile().failWrite(fos);
                    }
                }
            }
        }
    }

    /**
     * Called after the document has been put back in InvoiceManager. The default does nothing.
     */
    public void restoreExtraState(JsonObject state, Gson gson) {
    }

    /**
     * Called before the JSON is written, so anything added to state is saved in the same file. The
     * default does nothing.
     */
    public void saveExtraState(JsonObject state, Gson gson) {
    }

    /**
     * Each call builds a new AtomicFile for cacheDir/document-input-<stateFileName>.json, so
     * stateFileName must be set first.
     */
    public final AtomicFile getStateFile() {
        return new AtomicFile(new File(
                getCacheDir(), "document-input-" + stateFileName + ".json"));
    }
}
