/*
 * Makes a toolbar action item announce its badge. While the accessibility node is built, the
 * badge's content description replaces the item's own, with the item's description as the fallback
 * when the badge has none. One constructor wraps an existing platform delegate; the other starts
 * from the default.
 */
package badge;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

import com.google.android.material.badge.BadgeDrawable;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class BadgeAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * 0 when built around an existing View.AccessibilityDelegate, 1 from the no-delegate
     * constructor. Both branches of onInitializeAccessibilityNodeInfo behave the same.
     */
    public final int mode;

    public final ActionMenuItemView itemView;
    public final BadgeDrawable badge;

    public BadgeAccessibilityDelegate(View.AccessibilityDelegate accessibilityDelegate, ActionMenuItemView itemView, BadgeDrawable badgeDrawable) {
        // Passing the original delegate lets its behaviour run inside the super calls.
        super(accessibilityDelegate);
        this.mode = 0;
        this.itemView = itemView;
        this.badge = badgeDrawable;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        switch (this.mode) {
            case 0: {
                // super runs first, so the wrapped or default delegate fills the node before the
                // description is overridden.
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                View anchorView = this.itemView;
                CharSequence contentDescription = this.badge.getContentDescription();
                if (contentDescription == null) {
                    contentDescription = anchorView.getContentDescription();
                }
                // If both descriptions are null, the node's description is set to null.
                nodeInfo.setContentDescription(contentDescription);
                return;
            }
            default: {
                super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                View anchorView = this.itemView;
                CharSequence contentDescription = this.badge.getContentDescription();
                if (contentDescription == null) {
                    contentDescription = anchorView.getContentDescription();
                }
                nodeInfo.setContentDescription(contentDescription);
                return;
            }
        }
    }

    public BadgeAccessibilityDelegate(ActionMenuItemView itemView, BadgeDrawable badgeDrawable) {
        super();
        this.mode = 1;
        this.itemView = itemView;
        this.badge = badgeDrawable;
    }
}
