/*
 * Runnable with two jobs chosen by kind. Its index and three Object slots are typed differently
 * for each job. Kind 0 attaches a BadgeDrawable to the action item at index in a Toolbar: it
 * writes the toolbar offset dimensions into the badge's state by reflection, recomputes bounds,
 * attaches the badge with the FrameLayout in third and installs an accessibility delegate. Any
 * other kind generates a missing cover for an Invoice, then takes the callbacks waiting under the
 * key in third and posts them to the main thread.
 */
package badge;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.R;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.internal.ToolbarUtils;
import com.cyveria.invoice.App;
import com.cyveria.invoice.BatchInsertTask;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.CoverFileUtils;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;

public final class BadgeDeferredTask implements Runnable {
    public final int kind;

    public final Object first;
    public final int index;
    public final Object second;
    public final Object third;

    /**
     * Kind 0 expects a Toolbar, a BadgeDrawable and a FrameLayout in first, second and third.
     * Other kinds expect a Context, an Invoice and a String key. Wrong types throw
     * ClassCastException when run executes.
     */
    public BadgeDeferredTask(int index, int kind, Object obj, Object obj2, Object obj3) {
        this.kind = kind;
        this.first = obj;
        this.index = index;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final Toolbar toolbar = (Toolbar) this.first;
                ActionMenuItemView actionMenuItemViewAt = ToolbarUtils.getActionMenuItemView(toolbar, this.index);
                // When no item view is found at index, the task ends without attaching anything.
                if (actionMenuItemViewAt != null) {
                    Resources iconView = toolbar.getResources();
                    int mtrl_badge_toolbar_action_menu_item_horizontal_offset = iconView.getDimensionPixelOffset(R.dimen.mtrl_badge_toolbar_action_menu_item_horizontal_offset);
                    final BadgeDrawable badgeDrawable = (BadgeDrawable) this.second;
                    Integer valueOf = Integer.valueOf(mtrl_badge_toolbar_action_menu_item_horizontal_offset);
                    // The horizontal offset goes into both the overridingState and currentState
                    // copies before bounds are recomputed. The vertical offset then follows the
                    // same steps, so both offsets are in place before attachBadgeDrawable.
                    setOffset(badgeDrawable, "overridingState", "additionalHorizontalOffset", valueOf);
                    setOffset(badgeDrawable, "currentState", "additionalHorizontalOffset", valueOf);
                    updateBounds(badgeDrawable);
                    int mtrl_badge_toolbar_action_menu_item_vertical_offset = iconView.getDimensionPixelOffset(R.dimen.mtrl_badge_toolbar_action_menu_item_vertical_offset);
                    Integer valueOf2 = Integer.valueOf(mtrl_badge_toolbar_action_menu_item_vertical_offset);
                    setOffset(badgeDrawable, "overridingState", "additionalVerticalOffset", valueOf2);
                    setOffset(badgeDrawable, "currentState", "additionalVerticalOffset", valueOf2);
                    updateBounds(badgeDrawable);
                    BadgeUtils.attachBadgeDrawable(badgeDrawable, actionMenuItemViewAt, (FrameLayout) this.third);
                    // View.getAccessibilityDelegate exists only from API 29. Older devices, and
                    // items with no delegate, get a fresh delegate; otherwise the current delegate
                    // is wrapped, so its behaviour is kept.
                    if (Build.VERSION.SDK_INT < 29 || ViewCompat.getAccessibilityDelegate(actionMenuItemViewAt) == null) {
                        ViewCompat.setAccessibilityDelegate(actionMenuItemViewAt, new BadgeAccessibilityDelegate(actionMenuItemViewAt, badgeDrawable));
                        return;
                    }
                    ViewCompat.setAccessibilityDelegate(actionMenuItemViewAt, new BadgeAccessibilityDelegate(actionMenuItemViewAt.getAccessibilityDelegate(), actionMenuItemViewAt, badgeDrawable));
                    return;
                }
                return;
            default:
                // Cover generation finishes before any queued callbacks are released.
                CoverFileUtils.generateCoverIfMissing((Context) this.first, this.index, (Invoice) this.second);
                ArrayList arrayList = null;
                // The list is removed while holding pendingLock, so the removal cannot interleave
                // with other code that synchronises on that lock.
                synchronized (CoverFileUtils.pendingLock) {
                    arrayList = (ArrayList) CoverFileUtils.pendingCallbacks.remove((String) this.third);
                }
                // Hand the callbacks queued for this key over to the main thread.
                if (arrayList != null && arrayList.size() > 0) {
                    // BatchInsertTask receives selector 4 and the removed list. An absent or empty
                    // list posts nothing.
                    App.instance.mainHandler.post(new BatchInsertTask(4, arrayList));
                    return;
                }
                return;
        }
    }

    // Material keeps a badge's state copies and its bounds update package-private: reached by name.
    private static void setOffset(BadgeDrawable badge, String copy, String field, Integer value) {
        try {
            // Reads badge.state, then the named copy inside it, then sets the named Integer field
            // on that copy.
            Object state = accessible(BadgeDrawable.class.getDeclaredField("state")).get(badge);
            Object stateCopy = accessible(state.getClass().getDeclaredField(copy)).get(state);
            accessible(stateCopy.getClass().getDeclaredField(field)).set(stateCopy, value);
        } catch (ReflectiveOperationException e) {
            // A missing member or denied access becomes an unchecked IllegalStateException, so the
            // failure surfaces in run instead of being skipped.
            throw new IllegalStateException(e);
        }
    }

    private static void updateBounds(BadgeDrawable badge) {
        try {
            // Calls the badge's non-public updateCenterAndBounds, so the new offsets are applied
            // to its bounds.
            accessible(BadgeDrawable.class.getDeclaredMethod("updateCenterAndBounds")).invoke(badge);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Turns off access checks on the member and returns it, so the lookup and the access can be
     * chained.
     */
    private static <T extends java.lang.reflect.AccessibleObject> T accessible(T member) {
        member.setAccessible(true);
        return member;
    }
}
