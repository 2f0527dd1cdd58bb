/*
 * Bundles several unrelated callbacks behind one class, with the final type code set in the
 * constructor choosing the branch each switch takes. Among them: locating Guava's Finalizer class
 * for a finalizable reference queue, pointing a MediaMetadataRetriever at an asset or parcel file
 * descriptor, dismissing a dialog, and recording whether any purchase history exists. A static
 * helper deletes text around a collapsed cursor and widens the range so that any emoji span it
 * touches goes whole. The type field is the only instance state, and it is read by the switches.
 */
package com.cyveria.invoice.activity;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;

import androidx.emoji2.text.EmojiSpan;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.google.common.base.FinalizableReferenceQueue;
import com.google.common.base.internal.Finalizer;
import com.cyveria.invoice.App;
import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.util.ValueListener;

import com.afollestad.materialdialogs.MaterialDialog;
import finalizer.FinalizerClassSource;
import image.BitmapCallback;
import android.view.inputmethod.InputConnection;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;
import java.util.logging.Logger;

public final class AcknowledgeListener implements AcknowledgePurchaseResponseListener, FinalizerClassSource,
        TextCallback, com.cyveria.invoice.util.CompleteListener,
        BitmapCallback,
        ValueListener,
        PurchaseHistoryResponseListener {

    /**
     * Branch selector, fixed at construction; for example 28 makes findFinalizerClass return the
     * directly linked Finalizer, and 19 makes setRetrieverSource treat its source as an
     * AssetFileDescriptor.
     */
    public final int type;

    public AcknowledgeListener(int type) {
        this.type = type;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        switch (type) {

        }
    }

    private void clearPendingState(String value) {
        switch (type) {

        }
    }

    private void resetPendingState(String value) {
        switch (type) {

        }
    }

    private void flushPendingState(String value) {
        switch (type) {

        }
    }

    private void cancelPendingState(String value) {
        switch (type) {

        }
    }

    private void notifyPendingState(String value) {
        switch (type) {

        }
    }

    private void restorePendingState(String value) {
        switch (type) {

        }
    }

    private void savePendingState(String value) {
        switch (type) {

        }
    }

    private void updatePendingState(String value) {
        switch (type) {

        }
    }

    @Override
    public Class findFinalizerClass() {
        // Case 28 returns the Finalizer class linked at compile time. Every other type looks it up
        // by name through the system class loader and returns null when that loader is absent,
        // when a SecurityException denies access, or when the class is not found, so callers must
        // handle null.
        switch (type) {
            case 28:
                // Reading a static field makes sure Finalizer is initialised
                Logger finalizerLogger = Logger.getLogger(Finalizer.class.getName());
                return Finalizer.class;
            default:
                ClassLoader loader;
                try {
                    loader = ClassLoader.getSystemClassLoader();
                    if (loader == null) {
                        return null;
                    }
                } catch (SecurityException e) {
                    // The denial is logged at info level under the FinalizableReferenceQueue
                    // logger name instead of being thrown, so a restricted environment yields
                    // null.
                    Logger.getLogger(FinalizableReferenceQueue.class.getName()).info("Not allowed to access system class loader.");
                    return null;
                }
                try {
                    // Loading by fully qualified name resolves the class through the system
                    // loader, which can differ from the loader that defined this class.
                    return loader.loadClass("com.google.common.base.internal.Finalizer");
                } catch (ClassNotFoundException e) {
                    return null;
                }
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Transition<? super Bitmap> transition) {
        switch (type) {

        }
    }

    @Override
    public void onComplete() {
        switch (type) {

        }
    }

    public void setRetrieverSource(MediaMetadataRetriever retriever,
                                   Object source) {
        // Type 19 expects an AssetFileDescriptor and passes its start offset and length, so only
        // that slice of the underlying file is read. Any other type expects a ParcelFileDescriptor
        // and uses the whole descriptor. A source of the wrong class throws ClassCastException at
        // the cast.
        switch (type) {
            case 19:
                AssetFileDescriptor afd = (AssetFileDescriptor) source;
                retriever.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength());
                break;
            default:
                retriever.setDataSource(
                        ((ParcelFileDescriptor) source).getFileDescriptor());
                break;
        }
    }

    @Override
    public void onValueChanged(MaterialDialog dialog) {
        // Every type, including 4 and 5, ends by dismissing the dialog.
        switch (type) {
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onTextSelected(String content) {
        switch (type) {

        }
    }


    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
        // A non-empty record list marks purchase history in the user prefs even when the response
        // code is not OK. The logging below runs only for an OK result with a non-null list.
        if (purchaseHistoryRecordList != null && !purchaseHistoryRecordList.isEmpty()) {
            App.instance.userPrefs.markHasPurchaseHistory();
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
            // Each record's purchase time is logged at error level under the BillingManager tag.
            for (PurchaseHistoryRecord purchase : purchaseHistoryRecordList) {
                Log.e("BillingManager", "InApp queryPurchaseHistoryAsync " + purchase.getPurchaseTime());
            }
        }

    }



    /**
     * Deletes text around the cursor, widening the range so that emoji spans are removed whole.
     */
    public static boolean deleteEmojiAtSelection(InputConnection connection, Editable editable, int beforeLength,
                                                 int afterLength, boolean inCodePoints) {
        boolean deleted = false;
        // A null editable or a negative length leaves the text untouched and returns false;
        // deleted becomes true only after spans are actually removed.
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int findStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Works only on a collapsed cursor; a missing selection or a range selection returns
            // false.
            if (findStart != -1 && selectionEnd != -1 && findStart == selectionEnd) {
                int findEnd;
                // In code-point mode the two lengths count code points, so a surrogate pair counts
                // as one. The range is found by walking the text char by char in each direction.
                if (inCodePoints) {
                    // Step back over the code points; -1 marks a broken surrogate pair
                    int consumeCount = Math.max(beforeLength, 0);
                    int length = editable.length();
                    startSearch:
                    {
                        if (findStart >= 0 && length >= findStart && consumeCount >= 0) {
                            invalidStart:
                            while (true) {
                                boolean awaitingHighSurrogate = false;
                                // Walking back, a low surrogate sets the flag so the next char
                                // must be a high surrogate, and the pair then uses one from
                                // consumeCount. A lone high surrogate, a low surrogate without its
                                // partner, or running off the start mid-pair exits through
                                // invalidStart. Example: in "a😀" with the cursor at 3 and
                                // beforeLength 1, index 2 is a low surrogate, index 1 is a high
                                // surrogate, the count reaches 0, and findStart ends at 1.
                                while (true) {
                                    if (consumeCount == 0) {
                                        break startSearch;
                                    }
                                    if (--findStart < 0) {
                                        if (awaitingHighSurrogate) {
                                            break invalidStart;
                                        }
                                        // Running out of text before the count is used up clamps
                                        // the start to 0 instead of failing.
                                        findStart = 0;
                                        break startSearch;
                                    }
                                    char c = editable.charAt(findStart);
                                    if (awaitingHighSurrogate) {
                                        if (!Character.isHighSurrogate(c)) {
                                            break invalidStart;
                                        }
                                        consumeCount--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        consumeCount--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(c)) {
                                        break invalidStart;
                                    }
                                    awaitingHighSurrogate = true;
                                }
                            }
                        }
                        // Reached when the initial bounds check fails or through invalidStart; the
                        // -1 aborts the deletion below.
                        findStart = -1;
                    }
                    // Step forward over the code points; -1 marks a broken surrogate pair
                    int endCount = Math.max(afterLength, 0);
                    findEnd = editable.length();
                    endSearch:
                    {
                        if (selectionEnd >= 0 && findEnd >= selectionEnd && endCount >= 0) {
                            invalidEnd:
                            while (true) {
                                // This mirrors the backward walk. A high surrogate advances
                                // selectionEnd and waits for a low surrogate to complete the pair,
                                // while a lone low surrogate or text ending mid-pair exits through
                                // invalidEnd.
                                boolean awaitingLowSurrogate = false;
                                while (true) {
                                    if (endCount == 0) {
                                        // selectionEnd has already been advanced past every
                                        // consumed code point, so it becomes the exclusive end of
                                        // the range.
                                        findEnd = selectionEnd;
                                        break endSearch;
                                    }
                                    if (selectionEnd >= findEnd) {
                                        if (awaitingLowSurrogate) {
                                            break invalidEnd;
                                        }
                                        // Reaching the end of the text leaves findEnd at
                                        // editable.length(), which clamps the same way the
                                        // backward walk clamps to 0.
                                        break endSearch;
                                    }
                                    char c = editable.charAt(selectionEnd);
                                    if (awaitingLowSurrogate) {
                                        if (!Character.isLowSurrogate(c)) {
                                            break invalidEnd;
                                        }
                                        endCount--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(c)) {
                                        endCount--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(c)) {
                                        break invalidEnd;
                                    }
                                    selectionEnd++;
                                    awaitingLowSurrogate = true;
                                }
                            }
                        }
                        findEnd = -1;
                    }
                    // If either walk hit a broken surrogate pair, nothing is deleted and the
                    // method returns false.
                    if (findStart == -1 || findEnd == -1) {
                        return deleted;
                    }
                } else {
                    // Char mode only clamps to the text bounds. Example: cursor 5, beforeLength 10
                    // and afterLength 2 in text of length 6 gives max(-5, 0) = 0 and min(7, 6) =
                    // 6, so the range is [0, 6).
                    findStart = Math.max(findStart - beforeLength, 0);
                    findEnd = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Each emoji span intersecting the range stretches it to that span's full extent,
                // so a partly covered emoji is deleted whole. With no such spans, nothing is
                // deleted and false is returned.
                EmojiSpan[] spans = editable.getSpans(findStart, findEnd, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        findStart = Math.min(spanStart, findStart);
                        findEnd = Math.max(spanEnd, findEnd);
                    }
                    // The widened bounds are clamped to the text once more before the delete.
                    int deleteStart = Math.max(findStart, 0);
                    int deleteEnd = Math.min(findEnd, editable.length());
                    // The delete sits inside a batch edit on the connection, so the input method
                    // sees one combined update.
                    connection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    connection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

}
