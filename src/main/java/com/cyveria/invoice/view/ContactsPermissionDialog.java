/*
 * Shows a contacts-permission prompt with an image, message and allow and deny buttons.
 * compactMode picks one of two text sets. Back presses and outside touches are ignored, so the
 * dialog closes only through its buttons or a direct dismiss call, and every dismiss reports to
 * the listener.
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

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

/**
 * 自定义对话框。
 */
public class ContactsPermissionDialog extends Dialog {
    public interface OnDialogButtonClickListener {
        void onCancel();

        void onConfirm();

        void onDismiss();
    }

    /**
     * May be null; dismiss checks for that before calling onDismiss.
     */
    public final OnDialogButtonClickListener listener;
    /**
     * True hides the title and uses the "_1" message and button strings; false shows the title
     * with the "_2" strings.
     */
    public final boolean compactMode;

    public ContactsPermissionDialog(Context context, OnDialogButtonClickListener listener,
                                    boolean compactMode) {
        super(context);
        this.listener = listener;
        this.compactMode = compactMode;
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void dismiss() {
        // The parent dismiss runs first, so the listener hears about it after the window is gone,
        // on both button and direct dismiss paths.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_new);
        ImageView permissionImg = (ImageView) findViewById(R.id.permission_img);
        TextView titleView = (TextView) findViewById(R.id.permission_title);
        TextView permissionMsg = (TextView) findViewById(R.id.permission_msg);
        TextView allowButton = (TextView) findViewById(R.id.permission_allow);
        View deniedButton = findViewById(R.id.permission_deny);

        // The transparent window background lets the layout's own shape show; the dim amount comes
        // from CommonUtils, which is passed 0.5f.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setDimAmount(CommonUtils.getDimAmount(getContext(), 0.5f));
        }

        permissionImg.setImageResource(R.drawable.ic_permission_contact);

        if (compactMode) {
            titleView.setVisibility(View.GONE);
            permissionMsg.setText(R.string.permission_request_contact_msg_1);
            allowButton.setText(R.string.permission_request_contact_button_1);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.permission_request_contact_title);
            permissionMsg.setText(R.string.permission_request_contact_msg_2);
            allowButton.setText(R.string.permission_request_button_2);
        }
        // Index 0 marks the allow button and 1 the deny button.
        allowButton.setOnClickListener(new PermissionButtonClickListener(this, 0));
        deniedButton.setOnClickListener(new PermissionButtonClickListener(this, 1));
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs after super.onStart, so the window exists when its focusability is changed on each
        // start.
        CommonUtils.setDialogFocusable(this, false);
    }
}
