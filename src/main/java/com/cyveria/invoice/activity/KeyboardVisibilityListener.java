/*
 * Keeps the focused input field visible above the soft keyboard on three form screens. On each
 * layout pass it treats the keyboard as open when the root view extends more than 15% of its
 * height below the visible window frame. If the focused view's bottom edge then lies below the
 * visible frame, it posts a scroll for the overlap plus 60 dp. The three kind branches are
 * identical except for which activity type the base activity is cast to and the kind passed on to
 * ScrollByRunnable.
 */
package com.cyveria.invoice.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.cyveria.invoice.activity.input.InputBusinessInfoActivity;
import com.cyveria.invoice.activity.input.InputClientInfoActivity;
import com.cyveria.invoice.base.BaseActivity;
import com.youth.banner.util.BannerUtils;

/**
 * This must be registered as a global layout listener; it reacts to every layout change, not only
 * to the keyboard.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final BaseActivity activity;
    public final int kind;
    public final ScrollView scrollView;

    public KeyboardVisibilityListener(BaseActivity baseActivity, ScrollView scrollView, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.scrollView = scrollView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ScrollView scrollView = this.scrollView;
        BaseActivity baseActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = GuideInputBusinessInfoActivity.NO_FLAG;
                // Kind 0 requires a GuideInputBusinessInfoActivity; pairing it with another
                // activity type throws ClassCastException.
                Activity guideInputBusinessInfoActivity = (GuideInputBusinessInfoActivity) baseActivity;
                guideInputBusinessInfoActivity.getClass();
                Rect rect = new Rect();
                scrollView.getWindowVisibleDisplayFrame(rect);
                // Example: a root height of 2000 and a visible bottom of 1200 give a gap of 800,
                // which is more than 300, so the keyboard counts as open.
                int height = scrollView.getRootView().getHeight();
                // Keyboard is considered open when it covers more than 15% of the screen.
                if (height - rect.bottom > height * 0.15d) {
                    View currentFocus = guideInputBusinessInfoActivity.getCurrentFocus();
                    if (currentFocus != null) {
                        try {
                            int[] location = new int[2];
                            currentFocus.getLocationOnScreen(location);
                            // getLocationOnScreen fills [x, y], so y plus the view's height is the
                            // field's bottom edge. Continuing the example, a bottom of 1350
                            // against a visible bottom of 1200 scrolls by 150 plus 60 dp.
                            int focusBottom = location[1] + currentFocus.getHeight();
                            int bottom = rect.bottom;
                            if (focusBottom > bottom) {
                                // Posting delays the scroll until after the current layout pass.
                                // Any exception while measuring is printed and the pass is
                                // skipped.
                                scrollView.post(new ScrollByRunnable(scrollView, (focusBottom - bottom) + BannerUtils.dp2px(60.0f), 0));
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                int i2 = InputBusinessInfoActivity.DEFAULT_ZERO;
                // Kind 1 does the same for InputBusinessInfoActivity and passes kind 1 to
                // ScrollByRunnable.
                Activity inputBusinessInfoActivity = (InputBusinessInfoActivity) baseActivity;
                inputBusinessInfoActivity.getClass();
                Rect rect2 = new Rect();
                scrollView.getWindowVisibleDisplayFrame(rect2);
                int height3 = scrollView.getRootView().getHeight();
                if (height3 - rect2.bottom > height3 * 0.15d) {
                    View currentFocus2 = inputBusinessInfoActivity.getCurrentFocus();
                    if (currentFocus2 != null) {
                        try {
                            int[] location2 = new int[2];
                            currentFocus2.getLocationOnScreen(location2);
                            int focusBottom2 = location2[1] + currentFocus2.getHeight();
                            int bottom2 = rect2.bottom;
                            if (focusBottom2 > bottom2) {
                                scrollView.post(new ScrollByRunnable(scrollView, (focusBottom2 - bottom2) + BannerUtils.dp2px(60.0f), 1));
                                return;
                            }
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                int i3 = InputClientInfoActivity.DEFAULT_FLAG;
                // Every kind other than 0 or 1 expects an InputClientInfoActivity and passes kind
                // 2 to ScrollByRunnable.
                Activity inputClientInfoActivity = (InputClientInfoActivity) baseActivity;
                inputClientInfoActivity.getClass();
                Rect rect3 = new Rect();
                scrollView.getWindowVisibleDisplayFrame(rect3);
                int height5 = scrollView.getRootView().getHeight();
                if (height5 - rect3.bottom > height5 * 0.15d) {
                    View currentFocus3 = inputClientInfoActivity.getCurrentFocus();
                    if (currentFocus3 != null) {
                        try {
                            int[] location3 = new int[2];
                            currentFocus3.getLocationOnScreen(location3);
                            int focusBottom3 = location3[1] + currentFocus3.getHeight();
                            int bottom3 = rect3.bottom;
                            if (focusBottom3 > bottom3) {
                                scrollView.post(new ScrollByRunnable(scrollView, (focusBottom3 - bottom3) + BannerUtils.dp2px(60.0f), 2));
                                return;
                            }
                            return;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
