package aa;

import com.cyveria.invoice.view.ToolbarView;

/**
 * The paywall toolbar look: background, close icon and its ripple, and the right button.
 */
public final class ToolbarStyler {

    public static void style(ToolbarView toolbar, int backgroundRes, int leftRes, int leftBackgroundRes, boolean showRightBtn) {
        // All four settings are applied on every call, so callers must pass every value, not only
        // the ones that change.
        toolbar.setToolbarLayoutBackGround(backgroundRes);
        toolbar.setToolbarLeftResources(leftRes);
        toolbar.setToolbarLeftBackground(leftBackgroundRes);
        toolbar.setToolbarRightBtnShow(showRightBtn);
    }
}
