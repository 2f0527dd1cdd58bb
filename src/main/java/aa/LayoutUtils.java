package aa;

import android.content.Context;

import com.cyveria.invoice.view.ToolbarView;

/**
 * Sizes the paywall toolbar's right button text from a dimension resource.
 */
public final class LayoutUtils {

    public static void applyDimen(Context context, int dimenRes, ToolbarView toolbar) {
        // getDimensionPixelOffset truncates to whole pixels, e.g. 14.6 becomes 14.
        toolbar.setToolbarRightBtnTextSize(context.getResources().getDimensionPixelOffset(dimenRes));
    }
}
