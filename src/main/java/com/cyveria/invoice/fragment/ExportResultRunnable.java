/*
 * One Runnable type covers several UI-thread results, with kind choosing the branch. fragment and
 * document are plain Objects that run casts per kind, so a caller must pair each kind with the
 * matching types or the cast throws. Kinds 0 and 1 guard the draft dialog with the fragment's
 * recoverPending flag. Kinds 2, 3 and every other value hand the file to share, which builds and
 * launches a share chooser.
 */
package com.cyveria.invoice.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.PdfExportTask;
import com.cyveria.invoice.util.PdfExportTask2;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;

/**
 * UI-thread step. Kind 0: a stored estimate draft (document) of the list screen (fragment) is offered
 * once for recovery or discard. Kinds 2, 3 and 5: the PDF file (document) a task (fragment) wrote is
 * shared; 3 sends the report with its name as the subject.
 */
public final class ExportResultRunnable implements Runnable {
    /**
     * Only 0 to 3 have their own branch; every other value takes the default branch and needs a
     * PdfExportTask2 as fragment.
     */
    public final int kind;
    public final Object fragment;
    public final Object document;

    public ExportResultRunnable(int kind, Object fragment, Object document) {
        this.kind = kind;
        this.fragment = fragment;
        this.document = document;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                EstimateFragment estimateFragment = (EstimateFragment) fragment;
                // The flag is set before the dialog is shown and is not cleared here, so later
                // runs for the same fragment show nothing.
                if (!estimateFragment.recoverPending) {
                    estimateFragment.recoverPending = true;
                    DialogUtils.showUnsaveDialog(estimateFragment.getActivity(),
                            new androidx.work.impl.model.l_2(22, this), new com.google.common.reflect.m_2(24, this));
                }
                return;
            }
            case 1: {
                // The same offer for a stored invoice draft of the invoice list.
                InvoiceFragment invoiceFragment = (InvoiceFragment) fragment;
                if (!invoiceFragment.recoverPending) {
                    invoiceFragment.recoverPending = true;
                    DialogUtils.showUnsaveDialog(invoiceFragment.getActivity(),
                            new androidx.work.impl.model.l_2(23, this), new com.google.common.reflect.m_2(25, this));
                }
                return;
            }
            case 2:
                share(((PdfExportTask) fragment).activity, null);
                return;
            case 3: {
                PdfExportTask task = (PdfExportTask) fragment;
                share(task.activity, task.data.name);
                return;
            }
            default:
                share(((PdfExportTask2) fragment).activity, null);
        }
    }

    /**
     * Sends document, which must be a File, as an application/pdf stream with read permission
     * granted so the receiving app can open the uri.
     */
    private void share(Activity activity, String subject) {
        // A null file shows the web_error_msg toast and starts no chooser.
        if (document == null) {
            CommonUtils.showToast(R.string.web_error_msg);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, CommonUtils.fileToUri((File) document))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only kind 3 passes a subject; a null report name makes it behave like kind 2.
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        // When no activity can handle the chooser, the exception is dropped and nothing is shown.
        try {
            activity.startActivity(Intent.createChooser(intent, ""));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
