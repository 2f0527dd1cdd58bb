/*
 * Gathers invoices, estimates and quotes whose create date falls in an optional range, renders
 * each one as a PDF into a cache folder, then passes that folder and fileName to the
 * LocalSyncHelper save method that suits the Android version. Estimates and quotes are copied into
 * Invoice objects so that all three kinds share one rendering path. A single SaveResponse collects
 * the result code, failure messages and the stage name. The finally block hands that response to
 * finishAfterMinDelay and logExportResult on every path.
 */
package com.cyveria.invoice.backup.local;

import android.os.Build;
import android.util.Log;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.ExportImportActivity;
import com.cyveria.invoice.activity.ExportImportCallback;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.util.CommonUtils;

import app.invoice.dao.DelegateHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PdfExportTask implements Runnable {

    public final LocalSyncHelper exporter;
    public final String fileName;
    public final long startDate;
    public final long endDate;
    public final ExportImportCallback progressListener;
    public final ExportImportActivity activity;


    public PdfExportTask(LocalSyncHelper exporter, String fileName, long startDate, long endDate, ExportImportCallback progressListener, ExportImportActivity activity) {
        this.exporter = exporter;
        this.fileName = fileName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.progressListener = progressListener;
        this.activity = activity;

    }

    @Override
    public void run() {
        ExportImportCallback callback = progressListener;
        LocalSyncHelper self = exporter;
        long startMillis = System.currentTimeMillis();
        SaveResponse response = new SaveResponse();
        String actualFileName = fileName;
        response.setFileName(actualFileName);
        File tempDir = null;
        // Holds the name of the step in progress, so the catch block and the no-data result can
        // report where the run stopped.
        String[] stage = new String[]{"query_data"};

        try {
            List<Invoice> invoices = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllInvoiceNoStatus();

            ArrayList<Invoice> exportList = new ArrayList<>();
            for (Invoice bean : invoices) {
                long time = bean.getCreateDate();
                // A bound of 0 means no limit on that side, and both bounds are inclusive: with
                // endDate 1000, a createDate of 1000 is kept and 1001 is dropped.
                if (startDate == 0 || time >= startDate) {
                    if (endDate == 0 || time <= endDate) {
                        // Items with status -1 are skipped only after they pass the date check.
                        if (bean.getStatus() == -1) {
                            continue;
                        }
                        InvoiceManager.loadInvoiceLists(bean);
                        exportList.add(bean);
                    }
                }
            }
            ArrayList<Invoice> estimateExportList = new ArrayList<>();
            List<Estimate> estimates = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllEstimateNoStatus();
            for (Estimate bean : estimates) {
                long time = bean.getCreateDate();
                if (startDate == 0 || time >= startDate) {
                    if (endDate == 0 || time <= endDate) {
                        if (bean.getStatus() == -1) {
                            continue;
                        }
                        // The estimate is copied into an Invoice tagged with source 1 (quotes
                        // below use 2), so the PDF writer can handle it like an invoice.
                        Invoice exportBean = new Invoice();
                        exportBean.copy(bean);
                        exportBean.setSource(1);
                        InvoiceManager.loadInvoiceLists(exportBean);
                        estimateExportList.add(exportBean);
                    }
                }
            }
            ArrayList<Invoice> qouteExportList = new ArrayList<>();
            List<Estimate> qoutes = ((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).getAllQuoteNoStatus();
            for (Estimate bean : qoutes) {
                long time = bean.getCreateDate();
                if (startDate == 0 || time >= startDate) {
                    if (endDate == 0 || time <= endDate) {
                        if (bean.getStatus() == -1) {
                            continue;
                        }
                        Invoice exportBean = new Invoice();
                        exportBean.copy(bean);
                        exportBean.setSource(2);
                        InvoiceManager.loadInvoiceLists(exportBean);
                        qouteExportList.add(exportBean);
                    }
                }
            }

            // Result code 4 means nothing matched; the return still runs the finally block, so the
            // callback and the log entry still happen.
            if (exportList.isEmpty() && estimateExportList.isEmpty() && qouteExportList.isEmpty()) {
                response.setResultCode(4);
                response.addFail("No invoice or estimate data to export.");
                response.setFailure("no_data", stage[0], null);
                return;
            }

            stage[0] = "prepare_cache";
            File cacheParentDir = App.instance.getCacheDir();
            tempDir = new File(cacheParentDir, "pdf_export");
            // Files from an earlier run are deleted first, so only this run's PDFs reach the save
            // step.
            if (tempDir.exists()) {
                CommonUtils.deleteFile(tempDir);
            }
            tempDir.mkdirs();

            // Total progress: 80% for generating PDFs, the rest for saving files
            List<Invoice> totalList = new ArrayList<>();
            totalList.addAll(exportList);
            totalList.addAll(estimateExportList);
            totalList.addAll(qouteExportList);
            // Never zero here, because the empty case returned above, so the progress division
            // below cannot divide by zero.
            int totalItems = totalList.size();

            // Files are named after the document name; a name already used in this run gets a
            // numeric suffix.
            for (int i = 0; i < totalList.size(); i++) {
                stage[0] = "render_pdf";
                Invoice invoice = totalList.get(i);

                // Generate PDF file directly to cache
                String baseName = String.valueOf(invoice.getName()).replace('/', '_').replace('\\', '_');
                String pdfFileName = baseName + ".pdf";
                File pdfFile = new File(tempDir, pdfFileName);
                // If "A.pdf" already exists, the loop tries "A_1.pdf", then "A_2.pdf", and so on
                // until it finds a free name.
                for (int n = 1; pdfFile.exists(); n++) {
                    pdfFile = new File(tempDir, baseName + "_" + n + ".pdf");
                }
                
                // try-with-resources closes the stream even when writeInvoicePdf throws; the
                // exception then reaches the outer catch with stage "render_pdf".
                try (OutputStream fos = new FileOutputStream(pdfFile)) {
                    int templateId = CommonUtils.getTemplateId();
                    CommonUtils.writeInvoicePdf(activity, invoice, invoice.getBusinessTemplateId(), templateId, fos);
                }

                // Update PDF generation progress (0% to 80%)
                float pdfProgress = (i * 80f) / totalItems;
                // The value is taken before item i counts as done, so with 4 items the reports are
                // 0, 20, 40 and 60; the loop never reports 80 itself.
                self.updateZipProgress(callback, pdfProgress);

            }

            stage[0] = "write_downloads";
            int androidVersion = Build.VERSION.SDK_INT;
            // On SDK 29 and up the helper is given the export directory name; below that it is
            // given the export directory itself. Either way it is expected to set a file or a URI
            // on the response.
            if (androidVersion >= 29) {
                self.saveZipToDownloads(tempDir, LocalSyncHelper.getExportDirName(), fileName, response, progressListener);
            } else {
                self.saveZipFile(tempDir, LocalSyncHelper.getExportDir(), fileName, response, progressListener);
            }

            // Update save progress (80% to 100%)
            self.updateZipProgress(callback, 95.0f);
            // 95 and 100 are reported back to back, only after the save call has returned.
            self.updateZipProgress(callback, 100.0f);

            // Success (3) depends only on whether the save step recorded a file or a URI;
            // otherwise the code is 5.
            int resultCode = response.getFile() != null || response.getUri() != null ? 3 : 5;
            response.setResultCode(resultCode);
        } catch (Exception e) {
            // Any exception gives result 5. Its message, which may be null, is added, and the
            // failure is classified together with the stage reached.
            response.setResultCode(5);
            String message = e.getMessage();
            response.addFail(message);
            String failureType = LocalSyncHelper.classifyFailure(e);
            response.setFailure(failureType, stage[0], e);
            Log.e("exportPDFToZip", "Export failed", e);
        } finally {
            // The callback and the log entry run on every path, including the no-data return and
            // exceptions; the callback first, so that the screen hears the result even if logging
            // fails.
            LocalSyncHelper.finishAfterMinDelay(callback, response, startMillis);
            LocalSyncHelper.logExportResult("pdf", response, startMillis, startDate, endDate);
        }
    }



}
