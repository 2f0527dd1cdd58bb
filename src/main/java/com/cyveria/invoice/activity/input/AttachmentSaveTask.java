/*
 * Both steps act on the same InputAttachmentsController. The first step copies the picked file.
 * The mode 1 task it creates is posted with runOnUiThread, so in this flow the controller's
 * attachments list, its views and its change callback are touched from the UI thread. The new
 * record is stamped with times and handed to a background insert.
 */
package com.cyveria.invoice.activity.input;

import android.net.Uri;

import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.BatchInsertTask;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Attachment;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.ArrayList;

/**
 * Saving of an attachment Uri. Mode 0 copies the Uri off the main thread and posts mode 1
 * to the UI thread; mode 1 appends the attachment to the list, stores it and reports the
 * updated list as JSON.
 */
public final class AttachmentSaveTask implements Runnable {
    /**
     * The value 0 selects the copy step. Any other value selects the save step.
     */
    public final int mode;
    public final InputAttachmentsController owner;
    public final Uri uri;

    public AttachmentSaveTask(InputAttachmentsController owner, Uri uri, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                InputAttachmentsController owner0 = owner;
                // copyToCache receives the picked Uri and its file name. Its result becomes the
                // Uri of the follow-up task, and a null result there shows the failure toast
                // instead of adding anything.
                Uri choiceUri = CommonUtils.copyToCache(uri, CommonUtils.getFileName(uri));
                AttachmentSaveTask task = new AttachmentSaveTask(owner0, choiceUri, 1);
                // Posts the save step to the activity's UI thread rather than running it on the
                // current one.
                owner0.activity.runOnUiThread(task);
                return;
            }
            default: {
                InputAttachmentsController owner1 = owner;
                Uri fileUri = uri;
                if (fileUri == null) {
                    CommonUtils.showToast(R.string.file_add_failed);
                    break;
                }
                Attachment item = new Attachment();
                item.setBusinessId(owner1.timestampSupplier.getAsLong());
                item.setUri(fileUri.toString());
                // The item joins the shared list before refreshAttachmentViews runs, so the
                // refreshed views include it.
                ArrayList attachments = owner1.attachments;
                attachments.add(item);
                owner1.refreshAttachmentViews();
                // Only this one-element list goes to the insert, while the full list is what gets
                // serialized for the callback.
                ArrayList arrayList = new ArrayList();
                arrayList.add(item);
                InvoiceManager.getInstance().getClass();
                // Each item gets the current millis plus its index as its update time, so items in
                // one batch get increasing times. For example, three items stamped at 1000 get
                // 1000, 1001 and 1002. Create time is filled from the update time only while it is
                // still 0.
                for (int i = 0; i < arrayList.size(); i++) {
                    Attachment d = (Attachment) arrayList.get(i);
                    long updateTime = System.currentTimeMillis() + ((long) i);
                    d.setUpdateTime(updateTime);
                    if (d.getCreateTime() == 0) {
                        d.setCreateTime(updateTime);
                    }
                }
                App app = App.instance;
                // The insert runs on the app's cached pool, off the UI thread. The code 3 is
                // passed to BatchInsertTask as is.
                app.cachedPool.execute(new BatchInsertTask(3, arrayList));
                // The callback receives the whole list, including the new item, as a Gson JSON
                // string.
                owner1.attachmentsChangedCallback.accept(new Gson().toJson(attachments));
                break;
            }
        }
    }
}
