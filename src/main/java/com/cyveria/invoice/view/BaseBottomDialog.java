/*
 * Builds a bottom sheet from a Dialog. The given content sits at the bottom of a full-screen
 * transparent window, above a spacer view. The window does not resize for the soft keyboard;
 * instead a view inside the content, tagged or given the id "keyboardView", takes the keyboard's
 * height. The setters store the dim, width, top-reserve and callback settings, and show applies
 * them. show also restores a keyboard height saved in shared preferences, attaches a
 * KeyboardHeightListener to the activity's decor view and posts a PopupShowTask.
 * BottomDialogDismissListener receives this object on dismissal, so the public fields act as state
 * shared with those helpers.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.DismissDialogRunnable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import invoice.invoicemaker.estimatemaker.billingapp.R;


public class BaseBottomDialog {
    public Dialog dialog;
    public View contentView;
    public View keyboardView;
    public Runnable keyboardLayoutChangedCallback;
    public DialogInterface.OnDismissListener onDismissListener;
    /**
     * Half-opaque black by default; show reads it only after setDimAmount has set dimCustomized.
     */
    public int dimColor = Color.parseColor("#80000000");
    public boolean dimCustomized = false;
    /**
     * When true, show starts the keyboard area at height 0 instead of the height saved in
     * preferences.
     */
    public boolean resetKeyboardSpacerOnHide = false;
    /**
     * Keyboard height that show last restored from preferences; it stays 0 if nothing was saved.
     */
    public int savedKeyboardHeight = 0;
    public boolean useLargeScreenWidth = true;
    /**
     * Free space in dp kept above the content; the setter raises negative values to 0.
     */
    public int topReservedHeightDp = 0;
    public KeyboardHeightListener keyboardLayoutListener;
    /**
     * Spacer under the content, painted with navigationBarColor, created with height 0 and handed
     * to CommonUtils.applyWindowInsets.
     */
    public View keyboardSpacerView;
    public int navigationBarColor;

    public BaseBottomDialog(Context context, int layoutResId) {
        setupDialog(context, View.inflate(context, layoutResId, null));
    }

    public BaseBottomDialog(Context context, View v) {
        setupDialog(context, v);
    }

    public final void setupDialog(Context context, View v) {
        contentView = v;
        navigationBarColor = ContextCompat.getColor(context, R.color.design_page_card_bg2);

        dialog = new Dialog(context, R.style.BottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frameLayout = new FrameLayout(context);

        keyboardSpacerView = new View(context);
        keyboardSpacerView.setBackgroundColor(navigationBarColor);

        // The spacer is added first, so the content added after it draws on top; both are pinned
        // to the bottom.
        FrameLayout.LayoutParams spacerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0,
                Gravity.BOTTOM
        );
        frameLayout.addView(keyboardSpacerView, spacerParams);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );
        frameLayout.addView(v, contentParams);

        dialog.setContentView(frameLayout);

        final Window window = dialog.getWindow();
        if (window != null) {
            // The window fills the screen and has a transparent background, so only the
            // bottom-aligned content is visible.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens;
            // the keyboardView height stands in for that space.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            window.setWindowAnimations(R.style.BottomDialogAnimation);

            CommonUtils.applyWindowInsets(window, v, keyboardSpacerView, true);
        }

        // The tag lookup comes first, then an id resource named "keyboardView". getIdentifier
        // returns 0 when no such id exists, which leaves keyboardView null, and show then skips
        // all keyboard handling.
        keyboardView = v.findViewWithTag("keyboardView");
        if (keyboardView == null) {
            int id = v.getResources().getIdentifier("keyboardView", "id", context.getPackageName());
            if (id != 0) keyboardView = v.findViewById(id);
        }

        dialog.setOnDismissListener(new BottomDialogDismissListener(this, context));
    }

    /**
     * The amount is clamped to the range 0 to 1 and stored as alpha. For example, 0.3 gives
     * round(76.5) = 77, which show turns back into 77/255, about 0.302.
     */
    public void setDimAmount(float amount) {
        float clampedAmount = Math.max(0f, Math.min(1f, amount));
        int alpha = Math.round(255 * clampedAmount);
        dimColor = Color.argb(alpha, 0, 0, 0);
        dimCustomized = true;
    }

    public void setOnKeyboardLayoutChanged(Runnable runnable) {
        keyboardLayoutChangedCallback = runnable;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setResetKeyboardSpacerOnHide(boolean reset) {
        resetKeyboardSpacerOnHide = reset;
    }

    public void setUseLargeScreenWidth(boolean useLargeScreenWidth) {
        this.useLargeScreenWidth = useLargeScreenWidth;
    }

    public void setTopReservedHeightDp(int topReservedHeightDp) {
        this.topReservedHeightDp = Math.max(0, topReservedHeightDp);
    }

    // Caps the content height so that the reserved space stays free at the top of the screen.
    public final void applyTopReservedHeight(Activity activity) {
        if (topReservedHeightDp <= 0 || contentView == null) return;

        float density = activity.getResources().getDisplayMetrics().density;
        int extraTopPx = Math.round(topReservedHeightDp * density);
        // At density 3 with 20 dp reserved, extraTopPx is 60, so on a 2400 px tall screen the
        // content is capped at 2340 px.
        int maxContentHeight = activity.getResources().getDisplayMetrics().heightPixels - extraTopPx;
        if (maxContentHeight <= 0) return;

        // Measures at the exact screen width and with unlimited height to learn the content's
        // natural height.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int contentHeight = contentView.getMeasuredHeight();
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        if (params == null) return;

        if (contentHeight > maxContentHeight) {
            params.height = maxContentHeight;
        } else {
            // Resetting to WRAP_CONTENT keeps a cap from an earlier show from sticking once the
            // content fits.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentView.setLayoutParams(params);
    }

    public void show(Context context) {
        show(context, true);
    }

    public void show(Context context, boolean dim) {
        show(context, dim, true);
    }

    public void show(Context context, boolean dim, boolean doAlpha) {
        // Only an Activity context is accepted; any other context returns without showing
        // anything.
        if (!(context instanceof Activity activity)) return;

        Window window = dialog.getWindow();
        if (window != null) {
            int originalNavColor = navigationBarColor;
            window.setNavigationBarColor(Color.TRANSPARENT);
            View decorView = window.getDecorView();
            // Light navigation bar icons when the bar color is light
            new WindowInsetsControllerCompat(window, decorView)
                    .setAppearanceLightNavigationBars(ColorUtils.calculateLuminance(originalNavColor) >= 0.5);

            if (!dim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                float dimAmount;
                // A custom dim turns the stored alpha back into an amount; otherwise CommonUtils
                // supplies one, with 0.5 as the fallback argument.
                if (dimCustomized) {
                    dimAmount = (float) Color.alpha(dimColor) / 255f;
                } else {
                    dimAmount = CommonUtils.getDimAmount(dialog.getContext(), 0.5f);
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = dimAmount;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        if (keyboardView != null) {
            View root = activity.getWindow().getDecorView();
            // The spacer height is set before the listener is attached, so the sheet opens at the
            // saved keyboard height when one exists.
            if (resetKeyboardSpacerOnHide) {
                setKeyboardSpacerHeight(0);
            } else {
                int savedHeight = getSavedKeyboardHeight(activity);
                if (savedHeight > 0) {
                    setKeyboardSpacerHeight(savedHeight);
                    savedKeyboardHeight = savedHeight;
                }
            }
            // Registered on the activity's decor view tree rather than the dialog's, and kept in a
            // field shared with the helper classes.
            keyboardLayoutListener = new KeyboardHeightListener(this, root, activity, 0);
            root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }

        dialog.show();
        // The height cap runs after dialog.show; with no reserved height it returns at once.
        applyTopReservedHeight(activity);

        if (useLargeScreenWidth) {
            Dialog dlg = dialog;
            Window window2 = dlg.getWindow();
            // On large screens the window narrows to the width from CommonUtils and stays centred
            // at the bottom.
            if (window2 != null && CommonUtils.isLargeScreen(dlg.getContext())) {
                WindowManager.LayoutParams params2 = window2.getAttributes();
                params2.width = CommonUtils.getLargeScreenWidth(dlg.getContext());
                params2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                window2.setAttributes(params2);
            }
        }

        // When doAlpha is false, no PopupShowTask is posted.
        if (!doAlpha) return;
        dialog.getWindow().getDecorView().post(new PopupShowTask(1, this, context));
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Returns the framework content container inside the dialog's decor, not the view passed to
     * the constructor, which is kept in contentView.
     */
    public View getContentView() {
        Window w = dialog.getWindow();
        View decor = w.getDecorView();
        return decor.findViewById(android.R.id.content);
    }

    public void setNavigationBarSurfaceColor(int color) {
        navigationBarColor = color;
        if (keyboardSpacerView != null) {
            keyboardSpacerView.setBackgroundColor(navigationBarColor);
        }
    }

    /**
     * Needs a non-null keyboardView; show only calls this after checking for one.
     */
    public final void setKeyboardSpacerHeight(int height) {
        ViewGroup.LayoutParams params = keyboardView.getLayoutParams();
        params.height = height;
        keyboardView.setLayoutParams(params);
    }

    /**
     * Uses the window token of the first EditText tagged "autoFocus", or else the dialog decor's
     * token. Nothing is hidden when neither has a token.
     */
    public void hideKeyboardOnDismiss(Context context) {
        EditText focus = findFirstAutoFocusEditText(dialog.getWindow().getDecorView());
        IBinder token = focus != null ? focus.getWindowToken() : dialog.getWindow().getDecorView().getWindowToken();
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Asks the input method to hide first, then runs DismissDialogRunnable on this dialog 100 ms
     * later.
     */
    public void dismiss2(Context context, EditText etFocus) {
        IBinder token = etFocus.getWindowToken();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, 0);
        etFocus.postDelayed(new DismissDialogRunnable(this, 1), 100L);
    }

    /**
     * Searches depth-first, with children in order, and returns the first EditText tagged
     * "autoFocus", or null if there is none.
     */
    public static EditText findFirstAutoFocusEditText(View view) {
        if ((view instanceof EditText) && "autoFocus".equals(view.getTag())) {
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

    /**
     * Reads "keyboard_height" from "popup_prefs", where 0 means nothing is saved; BaseBottomPopup
     * reads the same key, so both share one stored height.
     */
    public static int getSavedKeyboardHeight(Context context) {
        return context.getSharedPreferences("popup_prefs", Context.MODE_PRIVATE)
                .getInt("keyboard_height", 0);
    }
}
