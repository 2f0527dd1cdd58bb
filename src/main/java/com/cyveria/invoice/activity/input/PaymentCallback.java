/*
 * Handles two results for the add-payment screen. A picked image Uri opens the picture editor with
 * page payment under request code 40961. Entered detail text becomes a new Payment tied to the
 * activity's createTime, carrying the camera image Uri when one exists. The payment is saved,
 * placed at the top of the payments adapter and selected, and the stored payment count is updated.
 */
package com.cyveria.invoice.activity.input;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.EditSelectPicActivity;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.util.TextCallback;
import com.cyveria.invoice.view.EmptyLayout;

import java.util.ArrayList;

import analytics.Analytics;

public final class PaymentCallback implements TextCallback, ActivityResultCallback {
    public final InputAddPaymentActivity activity;

    public PaymentCallback(InputAddPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        Uri uri = (Uri) result;
        ComponentActivity activity = this.activity;
        // A null Uri means no image was chosen, and nothing happens.
        if (uri != null) {
            Intent intent = new Intent(activity, EditSelectPicActivity.class);
            intent.putExtra("page", "payment");
            intent.putExtra("img_url", "" + uri);
            activity.startActivityForResult(intent, 40961);
        }
    }

    @Override
    public void onTextSelected(String detail) {
        InputAddPaymentActivity activity = this.activity;
        // The save event is logged only when the screen was opened from the input flow.
        if (activity.fromInput) {
            Analytics.getInstance().logEvent("invoice_create_pay_dsave");
        }
        Payment payment = new Payment();
        payment.setDetail(detail);
        payment.setBusinessId(activity.createTime);
        Uri uri = activity.cameraImageUri;
        // Without a camera image the payment is saved with no file name.
        if (uri != null) {
            payment.setFileName(uri.toString());
        }
        ArrayList list = new ArrayList<>();
        list.add(payment);
        InvoiceManager.savePayments(list);
        com.google.android.material.internal.j_2 adapter = activity.paymentsAdapter;
        // When the adapter is missing, the payment is still saved, but the list, empty state and
        // count are not touched.
        if (adapter != null) {
            adapter.items.add(0, payment);
            com.google.android.material.internal.j_2 currentAdapter = activity.paymentsAdapter;
            int i = 0;
            ArrayList positions;
            // 新付款插在首位，已有的非负位置整体后移一位
            while (true) {
                positions = (ArrayList) currentAdapter.selection;
                if (i >= positions.size()) {
                    break;
                }
                Integer position = (Integer) positions.get(i);
                if (position.intValue() >= 0) {
                    positions.remove(i);
                    positions.add(i, Integer.valueOf(position.intValue() + 1));
                }
                i++;
            }
            positions.add(Integer.valueOf(0));
            activity.paymentsAdapter.notifyDataSetChanged();
            EmptyLayout layout = activity.emptyLayout;
            // Adding a row means the list is no longer empty, so the content state is shown.
            if (layout != null) {
                layout.setEmptyStatus(EmptyLayout.STATUS_CONTENT);
            }
            // The count is read from the adapter after insertion, so it includes the new payment.
            InvoiceManager.getInstance().setPayCount(activity.paymentsAdapter.items.size());
        }
    }
}
