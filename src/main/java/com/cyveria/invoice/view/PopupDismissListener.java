/*
 * Handles popup dismissal in two ways, chosen by kind. For kind 0 it tears down a bottom popup.
 * When the context is an Activity, it removes the popup's background view from the decor view,
 * detaches its keyboard layout listener and hides the keyboard. It then forwards the dismiss to
 * the popup's own listener. For any other kind it sets the activity window's alpha back to fully
 * opaque.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final int kind;
    public final Object target;
    public final Context context;

    public PopupDismissListener(Object target, Context context, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0: {
                BaseBottomPopup popup = (BaseBottomPopup) target;
                popup.getClass();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Each reference is nulled after removal, so a repeated dismiss skips that
                    // removal.
                    if (popup.backgroundView != null) {
                        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                        decorView.removeView(popup.backgroundView);
                        popup.backgroundView = null;
                    }
                    if (popup.keyboardLayoutListener != null) {
                        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(popup.keyboardLayoutListener);
                        popup.keyboardLayoutListener = null;
                    }
                    // 隐藏键盘
                    View contentView = popup.popupWindow.getContentView();
                    // getWindowToken returns null for a view that is not attached to a window. So
                    // the token comes from the first auto-focus edit text when there is one, falls
                    // back to the content view, and the keyboard is hidden only if either yields a
                    // token.
                    View focusedEditText = BaseBottomPopup.findFirstAutoFocusEditText(contentView);
                    IBinder binder = null;
                    if (focusedEditText != null) {
                        binder = focusedEditText.getWindowToken();
                    }
                    if (binder == null) {
                        binder = contentView.getWindowToken();
                    }

                    if (binder != null) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(binder, 0);
                    }
                }
                // This is forwarded whether or not the context was an Activity.
                if (popup.onDismissListener != null) {
                    popup.onDismissListener.onDismiss();
                }
                return;
            }
            default: {
                ((HelpCenterAddInvoicePopWin) target).getClass();
                Activity context2 = (Activity) context;
                if (context2 instanceof Activity) {
                    // Alpha 1.0 makes the activity window fully opaque; setAttributes is needed
                    // because editing the returned params alone does not update the window.
                    WindowManager.LayoutParams params = context2.getWindow().getAttributes();
                    params.alpha = 1.0f;
                    context2.getWindow().setAttributes(params);
                }
            }
        }
    }
}
