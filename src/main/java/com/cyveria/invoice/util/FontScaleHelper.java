/*
 * Scales text sizes and header heights across an invoice view tree according to a
 * CustomStyleConfig. applyFontScale walks every view recursively and assigns each TextView to one
 * of six text areas: first by a known view id, then by a string tag, then by a fallback chosen
 * from the template style. It then multiplies the view's original size by the configured scale for
 * that area. Original text sizes and layout heights are cached in view tags the first time they
 * change, so repeated calls scale from the original instead of compounding.
 */
package com.cyveria.invoice.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyveria.invoice.model.CustomStyleConfig;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public abstract class FontScaleHelper {
    /**
     * Tag strings a layout can set on a TextView to place it in a font area when its id is not one
     * of the known section ids.
     */
    public static final String TAG_TITLE = "font_title";

    public static final String TAG_INVOICE_INFO = "font_invoice_info";

    public static final String TAG_PARTY_INFO = "font_party_info";

    public static final String TAG_ITEMS = "font_items";

    public static final String TAG_PAYMENT = "font_payment";

    public static final String TAG_TERMS_NOTES = "font_terms_notes";

    /**
     * Area indexes understood by fontScaleFor; any other value gets a scale of 1.
     */
    private static final int AREA_TITLE = 0;

    private static final int AREA_INVOICE_INFO = 1;

    private static final int AREA_PARTY_INFO = 2;

    private static final int AREA_ITEMS = 3;

    private static final int AREA_PAYMENT = 4;

    private static final int AREA_TERMS_NOTES = 5;
    /**
     * Returns 1 for a null config or an unknown area. Otherwise it returns the area's configured
     * scale passed through clampFontScale, so a stored 1.3 also yields 1.
     */
    public static float fontScaleFor(CustomStyleConfig config, int area) {
        if (config == null) {
            return 1f;
        }

        switch (area) {
            case AREA_TITLE:
                return clampFontScale(config.titleFontScale);
            case AREA_INVOICE_INFO:
                return clampFontScale(config.invoiceInfoFontScale);
            case AREA_PARTY_INFO:
                return clampFontScale(config.partyInfoFontScale);
            case AREA_ITEMS:
                return clampFontScale(config.itemsFontScale);
            case AREA_PAYMENT:
                return clampFontScale(config.paymentFontScale);
            case AREA_TERMS_NOTES:
                return clampFontScale(config.termsNotesFontScale);
            default:
                return 1f;
        }
    }

    /**
     * templateStyle only matters for TextViews that have neither a known section id nor a known
     * tag.
     */
    public static void applyFontScale(View view, int templateStyle, CustomStyleConfig config) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;

            int area = -1;
            // Section ids take priority over tags, so a view with a payment id is scaled as
            // payment even if its tag names another area.
            int sectionArea = getSectionAreaById(textView.getId());
            if (sectionArea != -1) {
                area = sectionArea;
            } else {
                Object tag = textView.getTag();
                if (TAG_TITLE.equals(tag)) {
                    area = AREA_TITLE;
                } else if (TAG_INVOICE_INFO.equals(tag)) {
                    area = AREA_INVOICE_INFO;
                } else if (TAG_PARTY_INFO.equals(tag)) {
                    area = AREA_PARTY_INFO;
                } else if (TAG_ITEMS.equals(tag)) {
                    area = AREA_ITEMS;
                } else if (TAG_PAYMENT.equals(tag)) {
                    area = AREA_PAYMENT;
                } else if (TAG_TERMS_NOTES.equals(tag)) {
                    area = AREA_TERMS_NOTES;
                } else {
                    area = getTemplateBodyFallbackArea(templateStyle);
                }
            }

            float scale = fontScaleFor(config, area);
            // Title-area text is never resized here. A scale of 1 with no cached size leaves the
            // view untouched, and no tag is written for it.
            if (area != AREA_TITLE && (Float.compare(scale, 1f) != 0
                    || textView.getTag(R.id.view_tag_base_text_size) instanceof Float)) {
                Object baseSize = textView.getTag(R.id.view_tag_base_text_size);
                float originalSize;
                // Scaling always starts from the first size seen. Example: base 20px at scale 0.9
                // becomes 18px, and a later call at 1.1 gives 22px from the cached 20, not 19.8px.
                if (baseSize instanceof Float) {
                    originalSize = (Float) baseSize;
                } else {
                    originalSize = textView.getTextSize();
                }
                // A scale of 1 only enters this block when a cached size exists, restoring the
                // original size.
                textView.setTag(R.id.view_tag_base_text_size, originalSize);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalSize * scale);
            }
        }

        // Children are visited whether or not this view was itself resized.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyFontScale(viewGroup.getChildAt(i), templateStyle, config);
            }
        }
    }

    /**
     * Depth-first search that returns the first TextView with id invoice_head, or null when none
     * exists.
     */
    public static TextView findHeadView(View view) {
        if (view instanceof TextView && view.getId() == R.id.invoice_head) {
            return (TextView) view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                TextView textView = findHeadView(viewGroup.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    public static void applyHeightScale(View view, float heightScale) {
        // Only holder_head is resized, plus invoice_head_bg or invoice_head_view when they have
        // layout params whose width is not MATCH_PARENT. As with fonts, a scale of 1 acts only
        // where a base height was already cached.
        if ((Float.compare(heightScale, 1f) != 0
                || view.getTag(R.id.view_tag_base_layout_height) instanceof Integer)
                && (view.getId() == R.id.holder_head
                || ((view.getId() == R.id.invoice_head_bg || view.getId() == R.id.invoice_head_view)
                && view.getLayoutParams() != null
                && view.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT))) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Non-positive heights such as WRAP_CONTENT or MATCH_PARENT are skipped, because
            // multiplying them would not give a pixel size.
            if (params != null && params.height > 0) {
                Object baseHeight = view.getTag(R.id.view_tag_base_layout_height);
                int originalHeight;
                if (baseHeight instanceof Integer) {
                    originalHeight = (Integer) baseHeight;
                } else {
                    originalHeight = params.height;
                    // The first pixel height seen is cached so that later scales start from it.
                    view.setTag(R.id.view_tag_base_layout_height, originalHeight);
                }
                if (originalHeight > 0 && Float.compare(heightScale, 1f) != 0) {
                    // Scaled header height stays between 17dp and 35dp
                    int minHeight = Math.max(1, Math.round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            17f,
                            view.getResources().getDisplayMetrics())));
                    int maxHeight = Math.max(minHeight, Math.round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            35f,
                            view.getResources().getDisplayMetrics())));
                    // Example at density 2: the bounds are 34px and 70px. A 40px base at scale 1.5
                    // gives 60px, at 2.0 gives 80px clamped down to 70px, and at 0.5 gives 20px
                    // raised to 34px.
                    params.height = Math.min(Math.max(Math.round(originalHeight * heightScale), minHeight), maxHeight);
                } else {
                    // A scale of 1 restores the cached height exactly.
                    params.height = originalHeight;
                }
                view.setLayoutParams(params);
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyHeightScale(viewGroup.getChildAt(i), heightScale);
            }
        }
    }

    /**
     * Maps bottom-section view ids to areas. Payment lines map to payment, the subtotal, total,
     * amount-in-words and part-paid lines to items, and the terms lines to terms and notes. -1
     * means no match, and the caller then falls back to tags.
     */
    private static int getSectionAreaById(int viewId) {
        if (viewId == R.id.invoice_list_bottom_payment
                || viewId == R.id.invoice_list_bottom_payment_content
                || viewId == R.id.invoice_bottom_payment
                || viewId == R.id.invoice_bottom_payment_content) {
            return AREA_PAYMENT;
        }
        if (viewId == R.id.invoice_list_bottom_subtotal
                || viewId == R.id.invoice_list_bottom_subtotal_value
                || viewId == R.id.invoice_list_bottom_total
                || viewId == R.id.invoice_list_bottom_total_value
                || viewId == R.id.invoice_list_bottom_amount_words
                || viewId == R.id.invoice_list_bottom_part_paid) {
            return AREA_ITEMS;
        }
        if (viewId == R.id.invoice_bottom_terms || viewId == R.id.invoice_bottom_terms_content) {
            return AREA_TERMS_NOTES;
        }
        return -1;
    }

    /**
     * Area for text with no matching id or tag. Style 0 gives title (so no resizing), 1 gives
     * party info, 10 and 12 give terms and notes, and any other style gives items.
     */
    private static int getTemplateBodyFallbackArea(int templateStyle) {
        switch (templateStyle) {
            case 0:
                return AREA_TITLE;
            case 1:
                return AREA_PARTY_INFO;
            case 10:
            case 12:
                return AREA_TERMS_NOTES;
            default:
                return AREA_ITEMS;
        }
    }

    // Only the supported preset scales are honoured; anything else falls back to 1
    public static float clampFontScale(float value) {
        // The comparison is exact, so a near value such as 1.0999 also becomes 1.
        if (Float.compare(value, 0.75f) == 0
                || Float.compare(value, 0.9f) == 0
                || Float.compare(value, 1.1f) == 0) {
            return value;
        }
        return 1f;
    }
}
