/*
 * Adapts the report for Android printing by rebuilding the page views at the printer page size in
 * both layout and write. onLayout only counts pages to report to the framework. onWrite draws each
 * page onto the printed document, checks for cancellation between pages, and releases the document
 * on every failure path. The attributes chosen in onLayout are kept so the document can be
 * recreated after a write.
 */
package com.cyveria.invoice.util;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.view.View;

import com.cyveria.invoice.model.ReportPdfData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Feeds the report to the system print framework; onLayout creates the shared printDocument on the
 * exporter, each onWrite consumes it and leaves a fresh one, and onFinish clears it.
 */
public final class ReportPrintAdapter extends PrintDocumentAdapter {

    public final ReportPdfExporter exporter;
    public final Context context;
    public final ReportPdfData data;
    public final String fileName;
    /**
     * The attributes used for the last layout; the finally block in onWrite recreates
     * printDocument from them.
     */
    private PrintAttributes layoutAttributes;

    public ReportPrintAdapter(ReportPdfExporter exporter, Context context, ReportPdfData data, String fileName) {
        this.exporter = exporter;
        this.context = context;
        this.data = data;
        this.fileName = fileName;
    }

    @Override
    public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback callback,
                         Bundle bundle) {
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }

        PrintAttributes attributesForDoc = newAttributes;
        // When the fix applies, the attributes are copied with margins forced to zero so the page
        // area covers the whole sheet. Colour and duplex modes are copied only when they are set
        // (non-zero).
        if (ReportPdfExporter.needsMarginFix) {
            ReportPdfExporter.getInstance();
            PrintAttributes.Builder builder = new PrintAttributes.Builder()
                    .setMediaSize(newAttributes.getMediaSize())
                    .setResolution(newAttributes.getResolution())
                    .setMinMargins(newAttributes.getMinMargins());
            if (newAttributes.getColorMode() != 0) {
                builder.setColorMode(newAttributes.getColorMode());
            }
            if (Build.VERSION.SDK_INT >= 23 && newAttributes.getDuplexMode() != 0) {
                builder.setDuplexMode(newAttributes.getDuplexMode());
            }
            // This call replaces the margins copied from newAttributes above.
            attributesForDoc = builder.setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0)).build();
        }

        layoutAttributes = attributesForDoc;
        exporter.printDocument = new PrintedPdfDocument(context, attributesForDoc);

        int pageWidth = exporter.printDocument.getPageWidth();
        int pageHeight = exporter.printDocument.getPageHeight();
        // Pages are built here only to count them; onWrite builds them again at the same size.
        int pageCount = ReportPdfExporter.buildPageViews(context, data, pageWidth, pageHeight).size();
        // An empty page list reports a layout failure, and passing true marks the layout as
        // changed on every pass.
        if (pageCount > 0) {
            callback.onLayoutFinished(
                    new PrintDocumentInfo.Builder(fileName + ".pdf")
                            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                            .setPageCount(pageCount)
                            .build(), true);
        } else {
            callback.onLayoutFailed("Page count calculation failed.");
        }
    }

    @Override
    public final void onWrite(PageRange[] ranges, ParcelFileDescriptor fd,
                        CancellationSignal cancellationSignal, WriteResultCallback callback) {
        // Catches a write without a prior layout, or one after onFinish or a failed write has set
        // the document to null.
        if (exporter.printDocument == null) {
            callback.onWriteFailed("PrintedPdfDocument is null, onLayout may not have completed.");
            return;
        }

        int pageWidth = exporter.printDocument.getPageWidth();
        int pageHeight = exporter.printDocument.getPageHeight();

        if (pageWidth <= 0 || pageHeight <= 0) {
            callback.onWriteFailed("Invalid page dimensions: " + pageWidth + "x" + pageHeight);
            exporter.printDocument.close();
            exporter.printDocument = null;
            return;
        }

        ArrayList<View> pages = ReportPdfExporter.buildPageViews(context, data, pageWidth, pageHeight);

        if (pages == null || pages.isEmpty()) {
            callback.onWriteFailed("No pages to write.");
            exporter.printDocument.close();
            exporter.printDocument = null;
            return;
        }

        // Cancellation is checked before each page, so a cancel partway through closes and drops
        // the document.
        for (int i = 0; i < pages.size(); i++) {
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
                exporter.printDocument.close();
                exporter.printDocument = null;
                return;
            }

            // The requested ranges are not consulted: every built page is drawn with index i as
            // its page number, and ALL_PAGES is reported at the end.
            PdfDocument.Page page = exporter.printDocument.startPage(i);

            View pageView = pages.get(i);

            int widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY);

            pageView.measure(widthSpec, heightSpec);
            // Falls back to the page size when measurement gives zero, so the view still gets
            // full-page bounds to draw into.
            pageView.layout(0, 0,
                    pageView.getMeasuredWidth() > 0 ? pageView.getMeasuredWidth() : pageWidth,
                    pageView.getMeasuredHeight() > 0 ? pageView.getMeasuredHeight() : pageHeight);

            pageView.draw(page.getCanvas());

            exporter.printDocument.finishPage(page);
        }

        // The finally block closes the document whether writing succeeds or fails, and leaves a
        // fresh one for a further write after the same layout.
        try {
            exporter.printDocument.writeTo(new FileOutputStream(fd.getFileDescriptor()));
        } catch (IOException e) {
            // On an IOException the failure is reported and onWriteFinished is skipped.
            callback.onWriteFailed(e.toString());
            return;
        } finally {
            exporter.printDocument.close();
            exporter.printDocument = new PrintedPdfDocument(context, layoutAttributes);
        }

        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }

    @Override
    public final void onFinish() {
        if (exporter.printDocument != null) {
            exporter.printDocument.close();
            exporter.printDocument = null;
        }
    }
}
