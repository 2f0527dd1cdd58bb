/*
 * Builds a bottom sheet from a PopupWindow instead of a Dialog, shown at the bottom of the
 * activity's decor view. The popup is focusable and closes on an outside touch. show can add a dim
 * view straight into the decor, restores the saved keyboard height onto a "keyboardView" inside
 * the content, registers a KeyboardHeightListener and posts a PopupShowTask. PopupDismissListener
 * receives this object on dismissal, and the saved keyboard height in "popup_prefs" is shared with
 * BaseBottomDialog.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cyveria.invoice.billing.ActivityRunnable;
import com.cyveria.invoice.util.CommonUtils;

public class BaseBottomPopup {
    public PopupWindow popupWindow;
    public View backgroundView;
    public View keyboardView;
    public KeyboardHeightListener keyboardLayoutListener;
    public int keyboardHeight = 0;
    public PopupWindow.OnDismissListener onDismissListener;

    public BaseBottomPopup(Context context, int layoutResId) {
        setupPopup(context, View.inflate(context, layoutResId, null));
    }

    public BaseBottomPopup(Context context, View popupView) {
        setupPopup(context, popupView);
    }

    public final void setupPopup(Context context, View popupView) {
        // Focusable (the last argument) so the popup takes input; with a background set and
        // outside touches allowed, a tap outside dismisses it.
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        keyboardView = popupView.findViewWithTag("keyboardView");
        if (keyboardView == null) {
            int id = popupView.getResources().getIdentifier("keyboardView", "id", context.getPackageName());
            keyboardView = popupView.findViewById(id);
        }
        popupWindow.setOnDismissListener(new PopupDismissListener(this, context, 0));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void show(Context context) {
        show(context, true);
    }

    public void show(Context context, boolean dim) {
        show(context, dim, true);
    }

    public void show(Context context, boolean dim, boolean doAlpha) {
        // Any context that is not an Activity returns without showing.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;

        View anchor = activity.getWindow().getDecorView();

        // The dim view is made only once and then reused. Its alpha is round(255 × amount), so the
        // 0.5 fallback gives 128. It is added to the decor as a full-size child.
        if (dim && backgroundView == null) {
            backgroundView = new View(activity);
            backgroundView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            int alpha = Math.round(255 * CommonUtils.getDimAmount(activity, 0.5f));
            backgroundView.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            root.addView(backgroundView);
        }

        if (keyboardView != null) {
            View root = activity.getWindow().getDecorView();
            // The saved height is applied only when it is positive; otherwise keyboardView keeps
            // its height from the layout.
            int savedHeight = getSavedKeyboardHeight(activity);
            if (savedHeight > 0) {
                keyboardHeight = savedHeight;
                if (keyboardView != null) {
                    ViewGroup.LayoutParams p = keyboardView.getLayoutParams();
                    p.height = keyboardHeight;
                    keyboardView.setLayoutParams(p);
                }
            }
            // Registered on the activity decor with last argument 1, where BaseBottomDialog passes
            // 0.
            keyboardLayoutListener = new KeyboardHeightListener(this, root, activity, 1);
            root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }

        // On large screens the width comes from CommonUtils and the popup is centred horizontally
        // at the bottom.
        if (CommonUtils.isLargeScreen(activity)) {
            popupWindow.setWidth(CommonUtils.getLargeScreenWidth(activity));
        }
        popupWindow.showAtLocation(anchor, CommonUtils.isLargeScreen(activity) ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.BOTTOM, 0, 0);

        if (!doAlpha) return;
        // Posted on the content view after showAtLocation, and only when doAlpha is true.
        popupWindow.getContentView().post(new PopupShowTask(2, this, context));
    }

    public void dismiss() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public View getContentView() {
        return popupWindow.getContentView();
    }

    /**
     * Hides the keyboard, then 100 ms later runs ActivityRunnable with code 5 on this popup.
     */
    public void dismiss2(Context context, EditText etFocus) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etFocus.getWindowToken(), 0);
        etFocus.postDelayed(new ActivityRunnable(5, this), 100L);
    }

    /**
     * Same depth-first search as in BaseBottomDialog, but an EditTextView tagged "autoFocus" also
     * counts as a match.
     */
    public static EditText findFirstAutoFocusEditText(View view) {
        if ((view instanceof EditText) && "autoFocus".equals(view.getTag())) {
            return (EditText) view;
        }
        if ((view instanceof EditTextView) && "autoFocus".equals(view.getTag())) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                EditText result = findFirstAutoFocusEditText(vg.getChildAt(i));
                if (result != null) return result;
            }
        }
        return null;
    }

    public static int getSavedKeyboardHeight(Context context) {
        return context.getSharedPreferences("popup_prefs", Context.MODE_PRIVATE)
                .getInt("keyboard_height", 0);
    }
}
