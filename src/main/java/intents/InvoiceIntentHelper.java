package intents;

import android.content.Intent;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;

/**
 * Reads the document a screen was opened for from its intent ("document_type", see DocumentType)
 * and hands the same extras on to the screens it starts. The document itself is the one
 * InvoiceManager holds for that type.
 */
public final class InvoiceIntentHelper {

    private InvoiceIntentHelper() {
    }

    public static DocumentType documentTypeFrom(Intent intent) {
        // An intent without a document type is treated as an invoice.
        return DocumentType.fromIntent(intent, DocumentType.INVOICE);
    }

    /** The current estimate or quote, or null when the intent is for an invoice. */
    public static Estimate getEstimate(Intent intent) {
        DocumentType type = documentTypeFrom(intent);
        // Only QUOTE picks the quote; any other non-invoice type gets the estimate.
        return type == DocumentType.INVOICE ? null
                : InvoiceManager.getInstance().getEstimateOrQuote(type == DocumentType.QUOTE);
    }

    /**
     * The current invoice; for an estimate or quote, an invoice copied from it with its createTime
     * and source 1 (estimate) or 2 (quote), as EstimateResultActivity.setupPreview sets them.
     */
    public static Invoice getInvoice(Intent intent) {
        if (documentTypeFrom(intent) == DocumentType.INVOICE) {
            return InvoiceManager.getInstance().getInvoice();
        }
        Estimate estimate = getEstimate(intent);
        // With no current estimate or quote this gives null, not an empty invoice.
        if (estimate == null) {
            return null;
        }
        Invoice invoice = new Invoice();
        invoice.copy(estimate);
        // createTime and source are set after copy, so these values replace whatever copy put
        // there.
        invoice.setCreateTime(estimate.getCreateTime());
        invoice.setSource(documentTypeFrom(intent) == DocumentType.QUOTE ? 2 : 1);
        return invoice;
    }

    /**
     * Puts the type, which documentTypeFrom reads back, and the "document_editing" flag into
     * target.
     */
    public static void applyDocumentExtras(Intent target, Intent source, DocumentType type, boolean editing) {
        type.putInto(target);
        target.putExtra("document_editing", editing);
    }
}
