/*
 * Hosts a caller-supplied view inside the common dialog layout. The Builder writes fields such as
 * the view, gravity, cancel flags and listeners onto a single instance, and initView later reads
 * them to add the view to the dialog_custom_view container and wire the handlers. Outside taps are
 * handled by a click listener on the dialog_common root rather than by the platform, and dismissal
 * is reported through the nested OnDismissListener.
 */
package com.cyveria.invoice.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyveria.invoice.base.BaseDialog;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public class CustomDialog extends BaseDialog implements
        View.OnClickListener {

    public Context context;
    public View contentView;
    /**
     * Defaults to cancelable but not cancelled by outside touches, so an outside tap does nothing
     * unless the Builder enables it.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = false;
    public int gravity = Gravity.CENTER;
    public OnDismissListener dismissListener = null;
    public OnShowListener showListener = null;
    public View.OnKeyListener keyListener = null;


    @Override
    public final void initView(View contentView) {
        // The layout must contain dialog_common and dialog_custom_view, and the container's layout
        // params must be FrameLayout params or the cast below fails.
        View rootView = contentView.findViewById(R.id.dialog_common);
        ViewGroup viewGroup = (ViewGroup) contentView.findViewById(R.id.dialog_custom_view);
        // this.contentView is the Builder's view, not the inflated layout passed in as the
        // parameter.
        viewGroup.addView(this.contentView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewGroup.getLayoutParams();
        params.gravity = gravity;
        viewGroup.setLayoutParams(params);
        setCancelable(cancelable);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        rootView.setOnClickListener(new CustomDialog$1(this));
        // Show and key forwarding are wired only when a listener was given and the dialog exists.
        if (showListener != null && getDialog() != null) {
            getDialog().setOnShowListener(new CustomDialog$2(this));
        }
        if (keyListener != null && getDialog() != null) {
            getDialog().setOnKeyListener(new CustomDialog$3(this));
        }
        if (this.contentView != null) {
            // consume clicks on the content so they don't reach the outside handler
            this.contentView.setOnClickListener(new CustomDialog$4());
        }
    }

    @Override
    public void onClick(View v) {
        // No cases, so clicks routed here do nothing.
        switch (v.getId()) {

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public CustomDialog show() {
        // Uses the Builder's context both for showing and, through its class name, as the tag;
        // returns this so calls can be chained.
        show(context, context.getClass().getName());
        return this;
    }

    /**
     * Each setter writes straight into one dialog created with the Builder, so create returns that
     * same instance every time.
     */
    public static class Builder {
        public final CustomDialog dialog = new CustomDialog();

        public Builder(Context context) {
            dialog.context = context;
        }

        public Builder setView(View view) {
            dialog.contentView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDimAmount(float amount) {
            // Passed on to the dialog right away instead of being stored for initView.
            dialog.setDimAmount(amount);
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public CustomDialog create() {
            return dialog;
        }

        public Builder setDismissListener(OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener listener) {
            dialog.showListener = listener;
            return this;
        }

        public Builder setOnKeyListener(View.OnKeyListener OnKeyListener) {
            dialog.keyListener = OnKeyListener;
            return this;
        }
    }

    public interface OnDismissListener {
        void onDismiss(CustomDialog dialog);
    }

    public interface OnShowListener {
        void onShow(CustomDialog dialog);
    }

}
