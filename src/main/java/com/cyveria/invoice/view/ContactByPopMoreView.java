/*
 * Shows a full-window popup of contact actions (email, call, message) and, while it is up,
 * recolors the system navigation bar area. show first captures the navigation bar color, adds a
 * mask view sized to the bottom inset to the activity's decor view, makes the bar transparent and
 * picks light or dark bar icons from the mask color's luminance. restoreWindowStyle removes the
 * mask and writes the saved color back. Window changes need an Activity found by unwrapping the
 * constructor's context; without one, the popup still shows but the window is left alone.
 */
package com.cyveria.invoice.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.content.ContextCompat;

/**
 * 联系人-- 选择拨打short menu view
 */
public class ContactByPopMoreView {
    /**
     * Null when the context chain holds no Activity; show and restoreWindowStyle then skip every
     * window change.
     */
    public final Activity activity;
    public final PopupWindow popupWindow;
    public final View contentView;

    /**
     * Navigation bar color captured by show and written back by restoreWindowStyle.
     */
    public int savedNavigationBarColor = 0;
    /**
     * Non-null only between show and restoreWindowStyle; show uses it to spot a mask left by an
     * earlier show.
     */
    public View navigationBarMask;

    public ContactByPopMoreView(Context context) {
        this.activity = findActivity(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_more_layout_client_contact, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A non-null background lets the popup window handle outside touches and back presses.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopDismissHandler(0, this));

        contentView.findViewById(R.id.contact_bg).setOnClickListener(new ContactDismissClickListener(this, 0));
        contentView.findViewById(R.id.contact_cancel).setOnClickListener(new ContactDismissClickListener(this, 1));

    }

    /**
     * Walks the ContextWrapper chain through getBaseContext; a theme wrapper around an Activity
     * yields that Activity, while an application context ends on a non-wrapper base and yields
     * null.
     */
    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        if (current instanceof Activity) {
            return (Activity) current;
        }
        return null;
    }

    /**
     * Until this is called, the three action buttons have no click handlers; each call replaces
     * them, giving the email, call and message buttons the indexes 0, 1 and 2.
     */
    public void setOnActionClickListener(ActionClickListener listener) {
        contentView.findViewById(R.id.contact_email).setOnClickListener(new MultiActionClickHandler(1, this, new ContactActionRunnable(listener, 0)));
        contentView.findViewById(R.id.contact_call).setOnClickListener(new MultiActionClickHandler(1, this, new ContactActionRunnable(listener, 1)));
        contentView.findViewById(R.id.contact_message).setOnClickListener(new MultiActionClickHandler(1, this, new ContactActionRunnable(listener, 2)));
    }

    public void show(View anchorView) {
        if (activity != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView instanceof ViewGroup) {
                // Restoring first keeps a second show from saving TRANSPARENT as the bar color and
                // from leaving the old mask attached.
                if (navigationBarMask != null) {
                    restoreWindowStyle();
                }

                int color = ContextCompat.getColor(activity, R.color.design_page_card_bg2);
                savedNavigationBarColor = activity.getWindow().getNavigationBarColor();
                navigationBarMask = new View(activity);
                navigationBarMask.setBackgroundColor(color);
                ((ViewGroup) decorView).addView(navigationBarMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight(decorView), Gravity.BOTTOM));
                // The bar becomes transparent so the mask view drawn under it supplies the visible
                // color; on API 29 and up, contrast enforcement is also turned off so the system
                // adds no scrim.
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                if (Build.VERSION.SDK_INT >= 29) {
                    activity.getWindow().setNavigationBarContrastEnforced(false);
                }
                Window window = activity.getWindow();
                // Icons are dark when the mask color's luminance is 0.5 or more, and light
                // otherwise.
                new WindowInsetsControllerCompat(window, decorView)
                        .setAppearanceLightNavigationBars(ColorUtils.calculateLuminance(color) >= 0.5);
            }
        }

        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    // Uses the larger of the two bottom insets, falling back to the system navigation bar dimension
    private static int getNavigationBarHeight(View decorView) {
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(decorView);
        // Before the view is attached, root insets are null and both terms become 0, which sends
        // the height to the resource fallback.
        int height = Math.max(rootInsets == null ? 0 : rootInsets.getInsets(2).bottom,
                rootInsets == null ? 0 : rootInsets.getInsets(32).bottom);
        if (height <= 0) {
            int identifier = decorView.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            // With neither insets nor the platform dimension, the mask gets height 0.
            if (identifier == 0) {
                height = 0;
            } else {
                height = decorView.getResources().getDimensionPixelSize(identifier);
            }
        }
        return height;
    }

    /**
     * Can be called again after the mask is gone; it still writes the saved color back. Icon
     * appearance follows the luminance of design_page_bg_100 rather than the value in place before
     * show.
     */
    public final void restoreWindowStyle() {
        if (activity == null) {
            return;
        }
        if (this.navigationBarMask != null && navigationBarMask.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.navigationBarMask.getParent()).removeView(this.navigationBarMask);
        }
        this.navigationBarMask = null;
        activity.getWindow().setNavigationBarColor(savedNavigationBarColor);
        int color = ContextCompat.getColor(activity, R.color.design_page_bg_100);
        Window window = activity.getWindow();
        new WindowInsetsControllerCompat(window, activity.getWindow().getDecorView())
                .setAppearanceLightNavigationBars(ColorUtils.calculateLuminance(color) >= 0.5);
    }

    public void dismiss() {
        // Guarded so a popup that is not showing is not dismissed twice.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface ActionClickListener {
        void onEmail();

        void onPhoneCall();

        void onMessage();
    }

}
