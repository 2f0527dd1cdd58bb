/*
 * Renders each page of an invoice to a PNG file. It sizes pages at A4 proportions from the
 * requested width, builds one view per page, draws each view scaled onto a fixed-width bitmap, and
 * compresses that bitmap into a stream named from the invoice and file name. A page that fails to
 * write is logged and skipped. The listener is notified on the UI thread once the loop finishes,
 * unless building or laying out the pages throws.
 */
package com.cyveria.invoice.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.billing.ActivityRunnable;
import com.cyveria.invoice.model.Invoice;

import java.io.OutputStream;
import java.util.List;

public final class PngExportTask implements Runnable {
    public final InvoiceExporter exporter;
    public final int width;
    public final Invoice invoice;
    public final Activity activity;
    public final int templateId;
    public final String fileName;
    public final CompleteListener callback;

    public PngExportTask(int width, int templateId, Activity activity, Invoice invoice, CompleteListener completeListener, InvoiceExporter invoiceExporter, String str) {
        this.exporter = invoiceExporter;
        this.width = width;
        this.invoice = invoice;
        this.activity = activity;
        this.templateId = templateId;
        this.fileName = str;
        this.callback = completeListener;
    }

    @Override
    public final void run() {
        Invoice invoice = this.invoice;
        Activity activity = this.activity;
        int templateId = this.templateId;
        CompleteListener completeListener = this.callback;
        this.exporter.getClass();
        try {
            // The output bitmap is 2550 pixels wide and scaleFactor pixels high, whatever page
            // width was requested.
            int bitmapHeight = InvoiceExporter.scaleFactor;
            int pageWidth = this.width;
            if (pageWidth <= 0) {
                pageWidth = 2550;
            }
            // A4 proportions (210 x 297)
            int pageHeight = Math.round((pageWidth * 297.0f) / 210.0f);
            InvoiceManager.getInstance().getClass();
            InvoiceManager.loadInvoiceLists(invoice);
            List<View> pages = InvoicePageRenderer.getInstance().buildPageViews(activity, invoice, templateId, pageWidth, pageHeight, false, true);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY);
            for (int index = 0; index < pages.size(); index++) {
                View view = pages.get(index);
                // Measuring uses the page size, but layout below prefers positive layout-param
                // sizes when a view has them.
                view.measure(widthSpec, heightSpec);
                int viewWidth;
                if (view.getLayoutParams() != null && view.getLayoutParams().width > 0) {
                    viewWidth = view.getLayoutParams().width;
                } else {
                    viewWidth = pageWidth;
                }
                int viewHeight;
                if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
                    viewHeight = view.getLayoutParams().height;
                } else {
                    viewHeight = pageHeight;
                }
                view.layout(0, 0, viewWidth, viewHeight);
                Bitmap bitmap = Bitmap.createBitmap(2550, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Scaling maps the laid-out view onto the whole bitmap and may differ per axis: a
                // 1275 by 1803 view with scaleFactor 3606 gets scale 2 in both directions.
                canvas.scale((2550 * 1.0f) / viewWidth, (1.0f * bitmapHeight) / viewHeight);
                view.draw(canvas);
                String name = invoice.getName();
                int size = pages.size();
                String outName = this.fileName;
                // With several pages, each page gets a "_page" suffix numbered from 1; a given
                // file name keeps its extension after the suffix.
                if (size == 1) {
                    // A single page keeps the given name as is, or uses the invoice name plus
                    // .png.
                    if (outName == null) {
                        outName = name + ".png";
                    }
                } else if (outName == null) {
                    outName = name + "_page" + (index + 1) + ".png";
                } else {
                    // E.g. "inv.png" on page 2 becomes "inv_page2.png" and "inv" becomes
                    // "inv_page2"; in ".png" the dot is at 0, so it becomes ".png_page2".
                    int dot = outName.lastIndexOf('.');
                    String base = dot > 0 ? outName.substring(0, dot) : outName;
                    String ext = dot > 0 ? outName.substring(dot) : "";
                    outName = base + "_page" + (index + 1) + ext;
                }
                try {
                    OutputStream stream = InvoiceExporter.createPngOutputStream(name, outName);
                    // A null stream skips writing for this page without error.
                    if (stream != null) {
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        } catch (Throwable th) {
                            try {
                                stream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                    }
                    if (stream != null) {
                        stream.close();
                    }
                } catch (Exception e) {
                    Log.e("saveImgAsPng", "Error writing PNG", e);
                } finally {
                    // The bitmap is recycled whether or not the write succeeded, since a new one
                    // is made for each page.
                    bitmap.recycle();
                }
            }
            // Posted even when some pages failed to write.
            activity.runOnUiThread(new ActivityRunnable(4, completeListener));
        } catch (Exception e2) {
            // No listener call happens on this path; the failure is only logged.
            Log.e("saveImgAsPng", "Export failed", e2);
        }
    }
}
