/*
 * Resizes the client item, or the logo when there is no client item, and moves a constraint
 * guideline. Both follow the invoice size mode (S, M, L or XL) and an items scale. The target's
 * original width and height are stored in view tags on the first call, so each later call scales
 * from them rather than from an already scaled size.
 */
package com.cyveria.invoice.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cyveria.invoice.App;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public abstract class ScaleUtil {

    public static void applyScale(View view, String invoiceSizeMode, float itemsScale) {
        // Empty or unknown modes become M. The factors are S 0.75, M 1.0, L 1.2 and XL 1.75.
        String mode = normalizeSize(invoiceSizeMode);
        float factor = "S".equals(mode) ? 0.75f :
                "L".equals(mode) ? 1.2f :
                        "XL".equals(mode) ? 1.75f : 1.0f;
        factor = Math.max(0.75f, Math.min(1.75f, factor));

        View target = view.findViewById(R.id.client_item);
        if (target == null) {
            target = view.findViewById(R.id.invoice_logo);
        }
        if (target != null) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            if (lp != null) {
                // Width and height are cached together, and only when no width tag exists yet.
                if (target.getTag(R.id.view_tag_width) == null) {
                    target.setTag(R.id.view_tag_width, lp.width);
                    target.setTag(R.id.view_tag_height, lp.height);
                }
                Object baseWidth = target.getTag(R.id.view_tag_width);
                Object baseHeight = target.getTag(R.id.view_tag_height);
                if (baseWidth instanceof Integer && baseHeight instanceof Integer) {
                    // Example: a 100px base width becomes 175px at XL and 120px at L.
                    lp.width = Math.round((Integer) baseWidth * factor);
                    lp.height = Math.round((Integer) baseHeight * factor);
                    target.setLayoutParams(lp);
                }
            }
        }

        View guide = view.findViewById(R.id.guideline_x_555);
        if (guide != null) {
            ViewGroup.LayoutParams lp = guide.getLayoutParams();
            if (lp instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
                androidx.constraintlayout.widget.ConstraintLayout.LayoutParams clp =
                        (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) lp;
                // The guide starts at 0.5483 and moves right in proportion to how far the size
                // factor and items scale exceed 1; values at or below 1 add nothing.
                float baseLogo = 40.41f;
                float baseAvatar = 210f;
                float baseGap = 42f;
                float avatarBase = 0.5483f;
                // Density cancels out of the ratio. XL with itemsScale 1 gives 40.41 × 0.75 / 210
                // ≈ 0.1443, so the percent is about 0.6926.
                float avatarMult = dpToPx(baseLogo) * Math.max(0f, factor - 1f)
                        / Math.max(1f, dpToPx(baseAvatar));
                float gapMult = dpToPx(baseGap) * Math.max(0f, itemsScale - 1f)
                        / Math.max(1f, dpToPx(baseAvatar));
                float percent = avatarBase + avatarMult + gapMult;
                // Capped at 0.76. For example, XL with itemsScale 1.5 adds 42 × 0.5 / 210 = 0.1,
                // reaching about 0.7926, which is clamped to 0.76.
                clp.guidePercent = Math.min(0.76f, percent);
                guide.setLayoutParams(clp);
            }
        }
    }

    /**
     * Uses the display density of the application-wide App.instance, so that instance must already
     * exist.
     */
    public static float dpToPx(float dp) {
        return dp * App.instance.getResources().getDisplayMetrics().density;
    }

    /**
     * Case-insensitive, so "xl" becomes "XL". Null, empty or any other text maps to "M".
     */
    public static String normalizeSize(String invoiceSizeMode) {
        if (TextUtils.isEmpty(invoiceSizeMode)) {
            return "M";
        }
        String mode = invoiceSizeMode.toUpperCase();
        if ("S".equals(mode) || "M".equals(mode) || "L".equals(mode) || "XL".equals(mode)) {
            return mode;
        }
        return "M";
    }
}
