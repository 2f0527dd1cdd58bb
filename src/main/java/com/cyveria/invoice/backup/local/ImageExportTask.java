/*
 * Exports invoices, estimates and quotes as PNG page images packed into one zip file, run as a
 * Runnable with a date window and a callback. Records from the three repository lists are filtered
 * by creation date and status, with estimates and quotes copied into Invoice objects so one
 * renderer draws them all. Every page is drawn to a bitmap, written into a cache folder, and the
 * folder is then zipped by LocalSyncHelper. The SaveResponse is filled along the way with result
 * code 4 for no data, 5 for failure or 3 for success, and the finally block always logs it and
 * hands it to the callback.
 */
package com.cyveria.invoice.backup.local;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.cyveria.invoice.App;
import com.cyveria.invoice.activity.ExportImportActivity;
import com.cyveria.invoice.activity.ExportImportCallback;
import app.invoice.dao.DelegateHolder;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class ImageExportTask implements Runnable {
    public final LocalSyncHelper exporter;
    public final String fileName;
    /**
     * A value of 0 for startTime or endTime leaves that side of the date window open.
     */
    public final long startTime;
    public final long endTime;
    public final ExportImportCallback callback;
    public final ExportImportActivity activity;

    public ImageExportTask(LocalSyncHelper exporter,
                    String fileName,
                    long startTime,
                    long endTime,
                    ExportImportCallback callback,
                    ExportImportActivity activity) {
        this.exporter = exporter;
        this.fileName = fileName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Kept for the finally block, which uses it for the logged duration and the minimum-delay
        // finish.
        long startMs = System.currentTimeMillis();
        SaveResponse response = new SaveResponse();
        response.setFileName(fileName);
        // Updated before each step so a failure is reported with the step it happened in.
        String stage = "query_data";
        try {
            InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
            List<Invoice> sourceInvoices = repo.getAllInvoiceNoStatus();
            ArrayList<Invoice> invs = new ArrayList<>();
            for (Invoice i : sourceInvoices) {
                long createDate = i.getCreateDate();
                // Both bounds are inclusive: with startTime 1000 and endTime 2000, a createDate of
                // 2000 is kept and 2001 is skipped.
                if ((startTime != 0L && createDate < startTime) ||
                        (endTime != 0L && createDate > endTime)) {
                    continue;
                }
                // Records with status -1 are left out of the export.
                if (i.getStatus() == -1) {
                    continue;
                }
                // Loads the invoice's lists before rendering, so the rendered pages can include
                // them.
                InvoiceManager.getInstance().loadInvoiceLists(i);
                invs.add(i);
            }

            List<Estimate> sourceEstimates = repo.getAllEstimateNoStatus();
            ArrayList<Invoice> invEstims = new ArrayList<>();
            for (Estimate i : sourceEstimates) {
                long createDate = i.getCreateDate();
                if ((startTime != 0L && createDate < startTime) ||
                        (endTime != 0L && createDate > endTime)) {
                    continue;
                }
                if (i.getStatus() == -1) {
                    continue;
                }
                Invoice invE = new Invoice();
                invE.copy(i);
                // Source 1 marks an estimate copied into an Invoice, and source 2 below marks a
                // quote.
                invE.setSource(1);
                InvoiceManager.getInstance().loadInvoiceLists(invE);
                invEstims.add(invE);
            }

            List<Estimate> sourceQuotes = repo.getAllQuoteNoStatus();
            ArrayList<Invoice> quotes = new ArrayList<>();
            for (Estimate i : sourceQuotes) {
                long createDate = i.getCreateDate();
                if ((startTime != 0L && createDate < startTime) ||
                        (endTime != 0L && createDate > endTime)) {
                    continue;
                }
                if (i.getStatus() == -1) {
                    continue;
                }
                Invoice invQ = new Invoice();
                invQ.copy(i);
                invQ.setSource(2);
                InvoiceManager.getInstance().loadInvoiceLists(invQ);
                quotes.add(invQ);
            }

            // Returning here still runs the finally block, so the callback receives code 4.
            if (invs.isEmpty() && invEstims.isEmpty() && quotes.isEmpty()) {
                response.setResultCode(4);
                response.addFail("No invoice or estimate data to export.");
                response.setFailure("no_data", stage, null);
                return;
            }

            stage = "prepare_cache";
            // The folder is wiped first so leftover PNGs from an earlier run are not zipped and
            // the name-collision check sees only this run's files.
            File tmpDir = new File(App.instance.getCacheDir(), "img_export");
            if (tmpDir.exists()) {
                CommonUtils.deleteRecursively(tmpDir);
            }
            tmpDir.mkdirs();

            int zipW = 2550;
            // Each page bitmap is 2550 pixels wide, with its height taken from
            // InvoiceExporter.scaleFactor.
            int zipH = InvoiceExporter.scaleFactor;

            ArrayList<Invoice> all = new ArrayList<>();
            all.addAll(invs);
            all.addAll(invEstims);
            all.addAll(quotes);
            int total = all.size();

            for (int i = 0; i < all.size(); i++) {
                stage = "render_image";
                Invoice inv = all.get(i);
                int templateId = inv != null ? inv.getBusinessTemplateId() : 10013;
                // Slashes and backslashes become underscores so a name cannot point the file into
                // a subfolder.
                String name = inv != null ? String.valueOf(inv.getName()).replace('/', '_').replace('\\', '_') : "Invoice";
                // A name already used in this run gets a numeric suffix.
                String baseName = name;
                // Checks the first page file: two invoices named "A" give "A_page1.png" and then
                // "A_1_page1.png".
                for (int n = 1; new File(tmpDir, name + "_page1.png").exists(); n++) {
                    name = baseName + "_" + n;
                }
                List<View> views = InvoicePageRenderer.getInstance().buildPageViews(activity, inv, templateId, zipW, zipH, false, false);
                // Exact specs force every page view to the full bitmap size.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(zipW, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(zipH, View.MeasureSpec.EXACTLY);
                for (int k = 0; k < views.size(); k++) {
                    View v = views.get(k);
                    v.measure(widthSpec, heightSpec);
                    // The view is laid out at its layout-param size, not its measured size.
                    v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
                    // Each page gets its own bitmap, which is recycled once written.
                    Bitmap bmp = Bitmap.createBitmap(zipW, zipH, Bitmap.Config.ARGB_8888);
                    v.draw(new Canvas(bmp));
                    // For example, page 2 of "A" becomes "A_page2.png".
                    String pngName = name + "_page" + (k + 1) + ".png";
                    File out = new File(tmpDir, pngName);
                    try (FileOutputStream fos = new FileOutputStream(out)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    bmp.recycle();
                }
                // Rendering takes up the first 80% of the progress bar.
                exporter.updateZipProgress(callback, i * 80.0f / total);
            }

            stage = "write_downloads";
            // Android 10 and later go through saveZipToDownloads with the export folder's name,
            // while older versions write into the export directory given as a File.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                exporter.saveZipToDownloads(tmpDir, LocalSyncHelper.getExportDirName(), fileName, response, callback);
            } else {
                File storeDir = LocalSyncHelper.getExportDir();
                exporter.saveZipFile(tmpDir, storeDir, fileName, response, callback);
            }
            exporter.updateZipProgress(callback, 95.0f);

            exporter.updateZipProgress(callback, 100.0f);
            // Only a file or a URI set on the response by the save call counts as success.
            boolean missingOutput = response.getFile() == null && response.getUri() == null;
            response.setResultCode(missingOutput ? 5 : 3);
        } catch (Exception e) {
            // Any exception from a step ends the export with code 5 and a failure kind from
            // classifyFailure.
            response.setResultCode(5);
            response.addFail(e.getMessage());
            response.setFailure(LocalSyncHelper.classifyFailure(e), stage, e);
            Log.e("exportIMGToZip", "Export failed", e);
        } finally {
            LocalSyncHelper.logExportResult("image", response, startMs, startTime, endTime);
            // Runs on every path, including the no-data return, so the callback always gets the
            // response.
            LocalSyncHelper.finishAfterMinDelay(callback, response, startMs);
        }
    }
}
