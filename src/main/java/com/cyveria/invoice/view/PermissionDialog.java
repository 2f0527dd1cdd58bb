/*
 * Dialog asking for the notification permission, built the same way as PermissionAudioDialog but
 * with its own image and strings. showRationale picks between two wordings. Both buttons get a
 * PermissionClickListener carrying this dialog and a different int. The back key and outside
 * touches do not close it.
 */
package com.cyveria.invoice.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class PermissionDialog extends Dialog {

    public final OnDialogButtonClickListener listener;
    public final boolean showRationale;

    public PermissionDialog(@NonNull Context context, OnDialogButtonClickListener listener, boolean showRationale) {
        super(context);
        this.listener = listener;
        this.showRationale = showRationale;
    }

    /**
     * Every dismiss, from any caller, first closes the window and then calls listener.onDismiss
     * when a listener was given.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // disable
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_new);

        ImageView ivPermission = findViewById(R.id.permission_img);
        TextView titleView = findViewById(R.id.permission_title);
        TextView messageView = findViewById(R.id.permission_msg);
        TextView allow = findViewById(R.id.permission_allow);
        View deny = findViewById(R.id.permission_deny);
        // getWindow can return null, so transparency and dimming are applied only when a window
        // exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(CommonUtils.getDimAmount(getContext(), 0.5f));
        }

        ivPermission.setImageResource(R.drawable.ic_permission_notification);

        // showRationale true hides the title and uses the first message and button text; false
        // shows the title with the second message and button text.
        if (showRationale) {
            titleView.setVisibility(View.GONE);
            messageView.setText(R.string.permission_request_msg_1);
            allow.setText(R.string.permission_request_button_1);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.permission_request_title);
            messageView.setText(R.string.permission_request_msg_2);
            allow.setText(R.string.permission_request_button_2);
        }

        allow.setOnClickListener(new PermissionClickListener(this,0));

        deny.setOnClickListener(new PermissionClickListener(this, 1));

        setCanceledOnTouchOutside(false);
    }

    /**
     * setupDialogWindow runs on every start, after onCreate has already set the content view.
     */
    @Override
    public final void onStart() {
        super.onStart();
        CommonUtils.setupDialogWindow(this, false);
    }

    public interface OnDialogButtonClickListener {
        void onConfirm();

        void onCancel();

        void onDismiss();
    }
}
