package androidx.appcompat.view.menu;

import android.os.Handler;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/** A CascadingMenuPopup (package-private in appcompat) seen by the app's item hover listener. */
public final class SubmenuPopup {
    public final Handler hoverHandler;
    final CascadingMenuPopup popup;

    /**
     * The popup must be a CascadingMenuPopup, or the cast throws ClassCastException.
     */
    public SubmenuPopup(MenuPopup popup) {
        this.popup = (CascadingMenuPopup) popup;
        // The handler is read once here; the hover runnables are meant to be posted to it.
        hoverHandler = this.popup.mSubMenuHoverHandler;
    }

    /** The open menus, outermost first. */
    public List<SubmenuInfo> getShowingMenus() {
        // A fresh list on each call, so later changes to the popup's menus do not show in it.
        List<SubmenuInfo> menus = new ArrayList<>();
        // CascadingMenuInfo is private in CascadingMenuPopup: its public menu field is read by reflection.
        try {
            for (Object info : popup.mShowingMenus) {
                // getField finds only public fields, which is why this works on the private class.
                // Any reflection failure becomes an IllegalStateException.
                menus.add(new SubmenuInfo((MenuBuilder) info.getClass().getField("menu").get(info)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return menus;
    }

    /** Closes the menu open after the hovered one, then opens the hovered item's submenu. */
    public Runnable hover(SubmenuInfo next, MenuItem item, MenuBuilder menu) {
        // Nothing runs until the returned runnable is posted or run.
        return () -> {
            // With no next menu, nothing is closed and only the hovered item is acted on.
            if (next != null) {
                // The immediate-close flag is set only around this one close and is reset right
                // after, so other closes of the popup are unaffected.
                popup.mShouldCloseImmediately = true;
                next.menu.close(false);
                popup.mShouldCloseImmediately = false;
            }
            // A disabled item, or one without a submenu, only closes the following menu.
            if (item.isEnabled() && item.hasSubMenu()) {
                // 4 keeps the menu open while the submenu opens.
                menu.performItemAction(item, 4);
            }
        };
    }

    public static final class SubmenuInfo {
        public final MenuBuilder menu;

        SubmenuInfo(MenuBuilder menu) {
            this.menu = menu;
        }
    }
}
