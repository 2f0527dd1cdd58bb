/*
 * Estimates the soft keyboard height on each global layout pass and applies it to a bottom dialog
 * (kind 0) or a bottom popup (any other kind). It compares the visible window frame with the root
 * view height and subtracts the system navigation bar height when the platform defines one. A
 * difference above 15% of the root height counts as an open keyboard. The open height is stored on
 * the target and saved as keyboard_height in the popup_prefs preferences. When the keyboard is
 * closed, the target falls back to the last stored height, or to zero for a dialog set to reset.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    public final Object target;
    public final View view;
    public final Activity activity;

    /**
     * target must be a BaseBottomDialog when kind is 0 and a BaseBottomPopup otherwise, because
     * onGlobalLayout casts it that way; activity supplies the preferences file.
     */
    public KeyboardHeightListener(Object target, View view, Activity activity, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                BaseBottomDialog dialog = (BaseBottomDialog) target;
                dialog.getClass();
                Rect rect = new Rect();
                view.getWindowVisibleDisplayFrame(rect);
                int displayHeight = view.getRootView().getHeight();
                // Example: a root height of 2400 and a visible frame of 1500 give 900 before the
                // navigation bar is taken off.
                int keyboardDisplayHeight = displayHeight - rect.height();

                // 判断是否有导航栏，如果有减去导航栏高度
                int soft = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                // getIdentifier returns 0 when no such dimen exists, so the subtraction is
                // skipped; Math.max keeps the result from going negative when the frame difference
                // is smaller than the bar.
                if (soft > 0) {
                    keyboardDisplayHeight = Math.max(0, keyboardDisplayHeight - view.getResources().getDimensionPixelSize(soft));
                }
                // With a 2400 px root the difference must exceed 360 px; smaller gaps are treated
                // as a closed keyboard.
                if (keyboardDisplayHeight > displayHeight * 0.15) {
                    dialog.savedKeyboardHeight = keyboardDisplayHeight;
                    dialog.setKeyboardSpacerHeight(keyboardDisplayHeight);
                    // Dialogs that reset their spacer on hide do not persist the height, so the
                    // saved preference comes only from dialogs that keep it.
                    if (!dialog.resetKeyboardSpacerOnHide) {
                        SharedPreferences prefs = activity.getSharedPreferences("popup_prefs", Context.MODE_PRIVATE);
                        prefs.edit().putInt("keyboard_height", keyboardDisplayHeight).apply();
                    }
                } else {
                    // With the keyboard closed, a resetting dialog collapses its spacer to 0,
                    // while other dialogs keep the spacer at the last measured height if they have
                    // one.
                    if (dialog.resetKeyboardSpacerOnHide) {
                        dialog.setKeyboardSpacerHeight(0);
                    } else if (dialog.savedKeyboardHeight > 0) {
                        dialog.setKeyboardSpacerHeight(dialog.savedKeyboardHeight);
                    }
                }
                // This is called on every layout pass, open or closed, after the spacer has been
                // updated.
                dialog.applyTopReservedHeight(activity);
                // Posting to the content view runs the callback on a later turn of the message
                // loop rather than inside this layout pass; it is skipped when either reference is
                // null.
                if (dialog.keyboardLayoutChangedCallback != null && dialog.contentView != null) {
                    dialog.contentView.post(dialog.keyboardLayoutChangedCallback);
                }
                return;
            }
            default: {
                BaseBottomPopup popup = (BaseBottomPopup) target;
                popup.getClass();
                Rect rect2 = new Rect();
                view.getWindowVisibleDisplayFrame(rect2);
                int displayHeight2 = view.getRootView().getHeight();
                int keyboardDisplayHeight2 = displayHeight2 - rect2.height();
                int soft2 = view.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                // Here the navigation bar subtraction and the clamp to zero are folded into one
                // expression; the result equals the dialog branch's two steps.
                keyboardDisplayHeight2 = Math.max(0, keyboardDisplayHeight2 - (soft2 > 0 ? view.getResources().getDimensionPixelSize(soft2) : 0));
                if (keyboardDisplayHeight2 > displayHeight2 * 0.15) {
                    popup.keyboardHeight = keyboardDisplayHeight2;
                    if (popup.keyboardView != null) {
                        ViewGroup.LayoutParams lp = popup.keyboardView.getLayoutParams();
                        lp.height = keyboardDisplayHeight2;
                        popup.keyboardView.setLayoutParams(lp);
                    }
                    // The popup branch saves the height on every open-keyboard pass, with no reset
                    // flag to consult.
                    int height = popup.keyboardHeight;
                    SharedPreferences prefs = activity.getSharedPreferences("popup_prefs", Context.MODE_PRIVATE);
                    prefs.edit().putInt("keyboard_height", height).apply();
                } else {
                    // When the keyboard closes, the keyboard view keeps the last open height; with
                    // no earlier height or no keyboard view, nothing changes.
                    if (popup.keyboardHeight > 0 && popup.keyboardView != null) {
                        ViewGroup.LayoutParams lp = popup.keyboardView.getLayoutParams();
                        lp.height = popup.keyboardHeight;
                        popup.keyboardView.setLayoutParams(lp);
                    }
                }
            }
        }
    }
}
