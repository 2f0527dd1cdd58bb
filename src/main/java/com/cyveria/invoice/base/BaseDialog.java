/*
 * Base class for centered, full-width dialogs. onCreateView inflates dialog_common, sets up the
 * window and passes the root view to the subclass's initView. onStart then applies gravity, width,
 * dim amount and a transparent background. show and dismiss use commitAllowingStateLoss, so they
 * do not throw after the host's state has been saved.
 */
package com.cyveria.invoice.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Kept if a caller set it before creation; otherwise onCreate fills it from getActivity().
     */
    public FragmentActivity activity;

    /**
     * When null, onStart uses CommonUtils.getDimAmount with a default of 0.5.
     */
    public Float dimAmount;


    @Override
    public void dismiss() {
        // Removes the fragment only while it is attached; otherwise the call does nothing.
        // super.dismiss is never called.
        if (getFragmentManager() != null && isAdded()) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(this);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes2 = window.getAttributes();
        attributes2.windowAnimations = R.style.CustomDialog;
        // Window features must be requested before the dialog's content view is installed, which
        // is why this happens in onCreateView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_common, container, false);
        // Stored before initView runs, so subclasses can read rootView inside initView.
        this.rootView = rootView;
        CommonUtils.setupDialogWindow(window, rootView, null, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            float r = dimAmount != null ? dimAmount : CommonUtils.getDimAmount(activity, 0.5f);
            attributes.dimAmount = r;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CommonUtils.configureDialog(getDialog(), false);
        }
    }

    /**
     * Called on each onCreateView with the freshly inflated dialog_common root.
     */
    abstract public void initView(View rootView);

    public View rootView;


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // If adding fails, one retry removes the fragment and adds it again in a new transaction.
        // A second failure is only printed.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(this);
                transaction.add(this, tag);
                transaction.commitAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void setDimAmount(float amount) {
        // Clamped to the range 0 to 1: 1.5 becomes 1.0 and -0.2 becomes 0.0.
        amount = Math.max(0.0f, Math.min(1.0f, amount));
        this.dimAmount = amount;
    }

    public void show(Context context, String string) {
        if (context != null) {
            try {
                // Works only when the context is a FragmentActivity; any other context throws, and
                // the exception is swallowed. super.show goes through DialogFragment's own show,
                // not the override above.
                FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                super.show(supportFragmentManager, string);
            } catch (Exception ex) {
            }
        }
    }
}
