/*
 * Handles the results of export and import runs, plus the date and file-name picks on the
 * export/import screen. Both response handlers first close the activity's progress dialog. They
 * then either report success or map the response to a failure dialog. The kind given at
 * construction decides which date field onDateSelected fills: 1 fills the start date and any other
 * value fills the end date. As a text callback, the class also asks the activity to confirm the
 * file name.
 */
package com.cyveria.invoice.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.backup.local.LocalSyncHelper;
import com.cyveria.invoice.fragment.DateSetCallback;
import com.cyveria.invoice.model.SaveResponse;
import com.cyveria.invoice.util.BlankDismissListener2;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DialogDismissListener;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.view.CustomDialog;

import events.EventLogger;
import files.FileNameResolver;
import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class ExportImportCallback implements DateSetCallback, TextCallback {
    /**
     * Used only by onDateSelected to choose between the from and to date fields.
     */
    public final int kind;
    public final ExportImportActivity activity;

    public ExportImportCallback(ExportImportActivity exportImportActivity, int kind) {
        this.kind = kind;
        activity = exportImportActivity;
    }

    /**
     * Closes the progress dialog and toasts on full success. Otherwise it shows the import-failed
     * dialog with a new callback of kind 3. Event 403 is logged in both cases.
     */
    public void onImportResponse(SaveResponse response) {
        ExportImportActivity exportImportActivity = activity;
        // The dismiss is skipped when the activity is finishing or destroyed, so a dialog whose
        // window is being torn down is left alone.
        if (exportImportActivity.progressDialog != null) {
            if (exportImportActivity.progressDialog.isShowing()) {
                if (!exportImportActivity.isFinishing()) {
                    if (!exportImportActivity.isDestroyed()) {
                        exportImportActivity.progressDialog.dismiss();
                    }

                }

            }

        }
        // Any partial failure is treated as a failure; only isAllSuccess leads to the toast.
        if (response.isAllSuccess()) {
            CommonUtils.showToast(R.string.ex_im_import_success);

        } else {
            String failedMessage = App.instance
                    .getResources()
                    .getString(R.string.ex_im_import_failed);
            DialogUtils.showExportFailedDialog(exportImportActivity,
                    true, exportImportActivity.getString(R.string.ex_im_import_failed_title), failedMessage, new ExportImportCallback(exportImportActivity, 3));
        }

        EventLogger.logEvent(403);
    }

    /**
     * A file or a URI in the response counts as success, shown with the export folder and file
     * name. Otherwise the result code picks the failure message.
     */
    public void onExportResponse(SaveResponse response) {
        ExportImportActivity exportImportActivity = activity;
        if (exportImportActivity.progressDialog != null) {
            if (exportImportActivity.progressDialog.isShowing()) {
                if (!exportImportActivity.isFinishing()) {
                    if (!exportImportActivity.isDestroyed()) {
                        exportImportActivity.progressDialog.dismiss();
                    }

                }

            }

        }
        if ((response.getFile() != null) || (response.getUri() != null)) {
            String fileName = response.getFileName();
            // The name is resolved from the URI only when the response carries none. If resolution
            // throws, fileName keeps its empty or null value, and that value follows the slash in
            // the location.
            if (TextUtils.isEmpty(fileName)) try {
                Uri uri = response.getUri();
                FileNameResolver resolver = new FileNameResolver(6);
                resolver.context = exportImportActivity;
                resolver.uri = uri;
                fileName = resolver.resolveName();
            } catch (Exception e) {
                // the location is shown without a resolved file name
            }
            final String locationName = LocalSyncHelper.getExportDirName() + "/" + fileName;
            View dialogView = LayoutInflater
                    .from(exportImportActivity)
                    .inflate(R.layout.dialog_export_import_done, null, false);
            TextView dialogOk = (TextView) dialogView.findViewById(R.id.dialog_ok);
            TextView titleView = (TextView) dialogView.findViewById(R.id.export_title);
            TextView locationView = (TextView) dialogView.findViewById(R.id.export_location);
            titleView.setText(R.string.ex_im_export_success);
            if (!TextUtils.isEmpty(locationName)) locationView.setText(locationName);
            // The dialog is shown before the OK listener is attached; the listener only needs the
            // dialog reference.
            final CustomDialog saveDoneDialog = new CustomDialog.Builder(exportImportActivity)
                    .setView(dialogView).setDismissListener(new BlankDismissListener2()).create();
            saveDoneDialog.show();
            dialogOk.setOnClickListener(new DialogDismissListener(saveDoneDialog, 2));

        } else {
            // errorNum starts at -1, so a category matching no case falls through to the "other"
            // message.
            int errorNum = -1;
            String failedMessage = null;
            // Code 4 picks the no-data message and code 5 maps the failure category. Any other
            // code leaves failedMessage null when the dialog is shown.
            if (response.getResultCode() == 4) {
                failedMessage = App.instance
                        .getResources()
                        .getString(R.string.ex_im_export_failed_no_data);

            } else if (response.getResultCode() == 5) {
                // The category is mapped in two steps, first to a number and then to a message.
                // Example: "zip" gives 1 and the zip message, while an unlisted category stays -1
                // and gets the other message.
                String failType = response.getFailureCategory();
                switch (failType) {
                    case "json":
                        errorNum = 2;
                        break;
                    case "permission":
                        errorNum = 0;
                        break;
                    case "zip":
                        errorNum = 1;
                        break;
                    case "no_space":
                        errorNum = 3;
                        break;
                }

                switch (errorNum) {
                    case 0:
                        failedMessage = App.instance
                                .getResources()
                                .getString(R.string.ex_im_export_failed_permission);
                        break;
                    case 1:
                        failedMessage = App.instance
                                .getResources()
                                .getString(R.string.ex_im_export_failed_zip);
                        break;
                    case 2:
                        failedMessage = App.instance
                                .getResources()
                                .getString(R.string.ex_im_export_failed_json);
                        break;
                    case 3:
                        failedMessage = App.instance
                                .getResources()
                                .getString(R.string.ex_im_export_failed_no_space);
                        break;
                    default:
                        failedMessage = App.instance
                                .getResources()
                                .getString(R.string.ex_im_export_failed_other);
                        break;
                }

            }

            // Export failures pass false and no callback, unlike import failures.
            DialogUtils.showExportFailedDialog(exportImportActivity, false,
                    exportImportActivity.getString(R.string.ex_im_export_failed_title), failedMessage, null);
        }

    }

    /**
     * Converts the picked date to millis through InvoiceManager, stores it on the activity and
     * shows it formatted. It then hides the matching clear button, since visibility 8 is
     * View.GONE. Nothing changes if the target text view is null.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        switch (kind) {
            case 1:
            {
                ExportImportActivity exportImportActivity = activity;
                if (exportImportActivity.fromDateText != null) {
                    exportImportActivity.fromDate = InvoiceManager
                            .getInstance()
                            .dateToMillis(year, month, day);
                    exportImportActivity.fromDateText.setText(InvoiceManager
                            .getInstance()
                            .formatDate(exportImportActivity.fromDate));
                    // Unit 0 is pixels, so the dimension is applied as a raw pixel offset.
                    exportImportActivity.fromDateText.setTextSize(0, App.instance
                            .getResources()
                            .getDimensionPixelOffset(R.dimen.size_14dp));
                    exportImportActivity.fromDateClear
                            .setVisibility(8);
                }

            }
            break;
            default:
            {
                ExportImportActivity exportImportActivity = activity;
                if (exportImportActivity.toDateText != null) {
                    exportImportActivity.toDate = InvoiceManager
                            .getInstance()
                            .dateToMillis(year, month, day);
                    exportImportActivity.toDateText.setText(InvoiceManager
                            .getInstance()
                            .formatDate(exportImportActivity.toDate));
                    exportImportActivity.toDateText.setTextSize(0, App.instance
                            .getResources()
                            .getDimensionPixelOffset(R.dimen.size_14dp));
                    exportImportActivity.toDateClear
                            .setVisibility(8);
                }

            }
            break;
        }
    }

    /**
     * The received file name is not used here; only the activity is passed to confirmFileName.
     */
    @Override
    public void onTextSelected(String fileName) {
        ExportImportActivity.confirmFileName(activity);
    }
}
