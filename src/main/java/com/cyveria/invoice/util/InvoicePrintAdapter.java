/*
 * Feeds invoice pages to the Android print framework. onLayout settles the print attributes,
 * creates a PrintedPdfDocument on the shared exporter and builds the page views once to report the
 * page count. onWrite rebuilds the views, draws each requested page scaled and centered into that
 * document, writes it to the framework's file descriptor and reports which pages it wrote. The
 * exporter's pdfDocument field is the state the three callbacks share, so onLayout must run before
 * onWrite, and onFinish closes whatever document remains.
 */
package com.cyveria.invoice.util;

import android.content.Context;
import android.graphics.Canvas;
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

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;


import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class InvoicePrintAdapter extends PrintDocumentAdapter {
    public final InvoiceExporter exporter;
    public final Context context;
    public final Invoice invoice;
    public final int templateId;
    public final int pageWidth;
    public final String documentName;
    /**
     * Attributes from the last onLayout, reused to create a fresh document after each write
     * attempt that reaches the file.
     */
    private PrintAttributes layoutAttributes;

    public InvoicePrintAdapter(InvoiceExporter invoiceExporter, Context context, Invoice invoice, int templateId, int pageWidth, String documentName) {
        super();
        this.exporter = invoiceExporter;
        this.context = context;
        this.invoice = invoice;
        this.templateId = templateId;
        this.pageWidth = pageWidth;
        this.documentName = documentName;
    }

    @Override
    public final void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes2, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback, Bundle bundle) {
        PrintAttributes.Builder builder;
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }
        // When isNotApi23 is set, the new attributes are copied into a builder and margins are
        // forced to zero; otherwise they are used unchanged.
        if (InvoiceExporter.isNotApi23) {
            InvoiceExporter.getInstance();
            builder = new PrintAttributes.Builder().setMediaSize(printAttributes2.getMediaSize()).setResolution(printAttributes2.getResolution()).setMinMargins(printAttributes2.getMinMargins());
            // A color or duplex mode of 0 means the attribute is unset, so it is not copied;
            // setDuplexMode exists only from API 23.
            if (printAttributes2.getColorMode() != 0) {
                builder.setColorMode(printAttributes2.getColorMode());
            }
            if (Build.VERSION.SDK_INT >= 23 && printAttributes2.getDuplexMode() != 0) {
                builder.setDuplexMode(printAttributes2.getDuplexMode());
            }
            // This replaces the minimum margins copied above, letting content use the whole media.
            builder = builder.setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0));
            printAttributes2 = builder.build();
        }
        this.layoutAttributes = printAttributes2;
        // onWrite and onFinish read the document from the exporter, not from this adapter.
        PrintedPdfDocument document = new PrintedPdfDocument(this.context, printAttributes2);
        InvoiceExporter invoiceExporter = this.exporter;
        invoiceExporter.pdfDocument = document;
        InvoiceManager.getInstance().getClass();
        Invoice invoice = this.invoice;
        InvoiceManager.loadInvoiceLists(invoice);
        // Views are built here only to count pages; onWrite builds them again with the same
        // arguments.
        int size = InvoicePageRenderer.getInstance().buildPageViews(this.context, invoice, this.templateId, this.pageWidth, 0, true, true).size();
        if (size > 0) {
            // Content type 0 is CONTENT_TYPE_DOCUMENT, and the boolean true reports the layout as
            // changed.
            layoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder(this.documentName + ".pdf").setContentType(0).setPageCount(size).build(), true);
        } else {
            layoutResultCallback.onLayoutFailed("Page count calculation failed.");
        }
    }

    @Override
    public final void onWrite(PageRange[] pageRangeArr, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        InvoiceExporter invoiceExporter = this.exporter;
        PrintedPdfDocument printedPdfDocument = invoiceExporter.pdfDocument;
        // Null means onLayout has not created a document, or an earlier failure or onFinish
        // cleared it.
        if (printedPdfDocument == null) {
            writeResultCallback.onWriteFailed("PrintedPdfDocument is null, onLayout may not have completed.");
            return;
        }
        int pageWidth = printedPdfDocument.getPageWidth();
        int pageHeight = invoiceExporter.pdfDocument.getPageHeight();
        // Each failure path in this method, except the IOException below, closes the document and
        // sets the field to null.
        if (pageWidth <= 0 || pageHeight <= 0) {
            writeResultCallback.onWriteFailed("Invalid page dimensions: " + pageWidth + "x" + pageHeight);
            invoiceExporter.pdfDocument.close();
            invoiceExporter.pdfDocument = null;
            return;
        }
        InvoiceManager.getInstance().getClass();
        Invoice invoice = this.invoice;
        InvoiceManager.loadInvoiceLists(invoice);
        List<View> pages = InvoicePageRenderer.getInstance().buildPageViews(this.context, invoice, this.templateId, this.pageWidth, 0, true, true);
        if (pages.isEmpty()) {
            writeResultCallback.onWriteFailed("No pages to write.");
            invoiceExporter.pdfDocument.close();
            invoiceExporter.pdfDocument = null;
            return;
        }
        int size = pages.size();
        // Marks which view indices were drawn; these are later folded into the ranges returned to
        // the framework.
        boolean[] written = new boolean[size];
        int writtenCount = 0;
        for (int index = 0; index < pages.size(); index++) {
            if (cancellationSignal.isCanceled()) {
                writeResultCallback.onWriteCancelled();
                invoiceExporter.pdfDocument.close();
                invoiceExporter.pdfDocument = null;
                return;
            }
            // A missing or empty range list means every page is requested
            boolean inRange = true;
            if (pageRangeArr != null && pageRangeArr.length != 0) {
                inRange = false;
                for (PageRange pageRange : pageRangeArr) {
                    // A null entry or ALL_PAGES matches every page; bounds are inclusive, so a
                    // range of 2 to 4 takes indices 2, 3 and 4.
                    if (pageRange == null || PageRange.ALL_PAGES.equals(pageRange)
                            || index >= pageRange.getStart() && index <= pageRange.getEnd()) {
                        inRange = true;
                        break;
                    }
                }
            }
            if (!inRange) {
                continue;
            }
            // The PDF page is numbered with the view index, so page numbers follow the invoice
            // even when pages are skipped.
            PdfDocument.Page page = invoiceExporter.pdfDocument.startPage(index);
            View view = pages.get(index);
            int viewWidth;
            if (view.getLayoutParams() != null && view.getLayoutParams().width > 0) {
                viewWidth = view.getLayoutParams().width;
            } else {
                viewWidth = this.pageWidth;
            }
            int viewHeight;
            if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
                viewHeight = view.getLayoutParams().height;
            } else {
                // Without a fixed height the exporter's page ratio is used, in integer math: with
                // an exporter page of 595 by 842 and a view width of 1190, the height is 842 *
                // 1190 / 595 = 1684; exporter.pageWidth must be non-zero.
                viewHeight = (invoiceExporter.pageHeight * viewWidth) / invoiceExporter.pageWidth;
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(viewWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY));
            // Positive measured sizes replace the requested ones before layout.
            if (view.getMeasuredWidth() > 0) {
                viewWidth = view.getMeasuredWidth();
            }
            if (view.getMeasuredHeight() > 0) {
                viewHeight = view.getMeasuredHeight();
            }
            view.layout(0, 0, viewWidth, viewHeight);
            Canvas canvas = page.getCanvas();
            float printWidth = pageWidth;
            float contentWidth = viewWidth;
            float printHeight = pageHeight;
            float contentHeight = viewHeight;
            // Fit the page view into the printable area and center it
            float scale = Math.min((printWidth * 1.0f) / contentWidth, (1.0f * printHeight) / contentHeight);
            canvas.save();
            // Example: a 612 by 792 printable area and a 1224 by 1224 view give scale min(0.5,
            // 0.647) = 0.5, a drawn size of 612 by 612, and offsets 0 and (792 - 612) / 2 = 90.
            canvas.translate((printWidth - (contentWidth * scale)) / 2.0f, (printHeight - (contentHeight * scale)) / 2.0f);
            canvas.scale(scale, scale);
            view.draw(canvas);
            canvas.restore();
            invoiceExporter.pdfDocument.finishPage(page);
            written[index] = true;
            writtenCount++;
        }
        // Reached when no page index fell inside any requested range.
        if (writtenCount == 0) {
            writeResultCallback.onWriteFailed("No pages in requested range.");
            invoiceExporter.pdfDocument.close();
            invoiceExporter.pdfDocument = null;
            return;
        }
        try {
            // Every finished page goes to the file descriptor supplied by the print framework.
            invoiceExporter.pdfDocument.writeTo(new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
        } catch (IOException e) {
            // The failure is reported, and the finally block still runs before the return.
            writeResultCallback.onWriteFailed(e.toString());
            return;
        } finally {
            // Closed even on write failure and replaced by a fresh document for any further write.
            invoiceExporter.pdfDocument.close();
            invoiceExporter.pdfDocument = new PrintedPdfDocument(this.context, this.layoutAttributes);
        }
        ArrayList arrayList = new ArrayList();
        int rangeStart = -1;
        // Folds the written flags into contiguous ranges: flags yes, yes, no, yes over 4 pages
        // give range 0-1 when the "no" is reached and 3-3 after the loop.
        for (int pageIndex = 0; pageIndex < size; pageIndex++) {
            if (written[pageIndex]) {
                if (rangeStart < 0) {
                    rangeStart = pageIndex;
                }
            } else if (rangeStart >= 0) {
                arrayList.add(new PageRange(rangeStart, pageIndex - 1));
                rangeStart = -1;
            }
        }
        if (rangeStart >= 0) {
            arrayList.add(new PageRange(rangeStart, size - 1));
        }
        writeResultCallback.onWriteFinished((PageRange[]) arrayList.toArray(new PageRange[0]));
    }

    @Override
    public final void onFinish() {
        // Closes any document left by a layout whose write never ran, or the fresh one created
        // after writing.
        if (this.exporter.pdfDocument != null) {
            this.exporter.pdfDocument.close();
            this.exporter.pdfDocument = null;
        }
    }
}
