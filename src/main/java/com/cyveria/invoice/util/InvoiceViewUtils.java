/*
 * Turns an Invoice and a TemplateStyle into the views of a rendered invoice page: summary rows,
 * the bottom total and payment block, party, tax-ID, address, terms and due-date text, theme
 * colors, backgrounds, and a movable signature and paid stamp. All methods are static, share no
 * fields, and read resources and preferences through App.instance. French invoices have their
 * amounts recomputed with BigDecimal from the items instead of using the stored totals. Signature
 * and stamp offsets are fractions of the content width and are clamped inside the page, so views
 * must be sized before their offsets are laid out. fillTaxInfo must run before
 * attachTaxInfoToAddress, which reads the tag it leaves.
 */
package com.cyveria.invoice.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import androidx.exifinterface.media.ExifInterface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Payment;
import com.cyveria.invoice.model.Tax;
import com.cyveria.invoice.model.Template;
import com.cyveria.invoice.model.TemplateStyle;
import com.cyveria.invoice.model.Terms;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public abstract class InvoiceViewUtils {
    /**
     * Adds up every item's quantity as a double and skips null quantities. For quantities "2" and
     * "1.5", the total 3.5 becomes the string "3.5" and is passed to
     * InvoicePageRenderer.formatQuantity. The divider flag comes from isCompactStyle.
     */
    public static Template createQuantityRow(Context context, TemplateStyle t, Invoice invoice, int layout) {
        boolean isCompact = isCompactStyle(t);
        double total = 0.0d;
        for (int i = 0; i < invoice.getItemsList().size(); i++) {
            String quantity = invoice.getItemsList().get(i).getQuantity();
            if (quantity != null) {
                total = CommonUtils.parseDouble(quantity) + total;
            }
        }
        return createSummaryRow(context, TemplateHelper.getLocalizedString(R.string.total_quantity, invoice, null), InvoicePageRenderer.formatQuantity("" + total), isCompact, t, layout);
    }

    /**
     * True only when the business uses separate unit mode 1 and at least one non-null item has a
     * unit that is non-empty after trimming, so a unit made only of spaces does not count. A null
     * invoice or a null item list gives false.
     */
    public static boolean hasItemUnits(Invoice invoice) {
        if (invoice == null || invoice.getBusinessSeparateItemQuantityUnitMode() != 1 || invoice.getItemsList() == null) {
            return false;
        }
        for (Items items : invoice.getItemsList()) {
            if (items != null) {
                String unit = items.getUnit();
                if (!TextUtils.isEmpty(unit == null ? null : unit.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any non-null item has a non-empty description. Unlike hasItemUnits, nothing
     * is trimmed here, so whitespace counts as content.
     */
    public static boolean hasItemDescription(Invoice invoice) {
        if (invoice != null && invoice.getItemsList() != null) {
            for (Items items : invoice.getItemsList()) {
                if (items != null && !TextUtils.isEmpty(items.getDes())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null, so no row is drawn, when the stored discount total is zero or empty and either
     * the invoice is not French or its discount value is also zero or empty. A French invoice with
     * discount total "0" but discount value "10" still gets a row, and getDiscountDisplay then
     * computes that row's amount from the items.
     */
    public static Template createDiscountRow(Context context, TemplateStyle t, Invoice invoice, int layout) {
        if (!((CommonUtils.isZeroOrEmpty(invoice.getDiscountTotalValue()) && (!isFrenchInvoice(invoice) || CommonUtils.isZeroOrEmpty(invoice.getDiscountValue()))) ? false : true)) {
            return null;
        }
        boolean isCompact = isCompactStyle(t);
        return createSummaryRow(context, TemplateHelper.getLocalizedString(R.string.input_invoice_discount, invoice, null), CommonUtils.formatNumber(getDiscountDisplay(invoice), null, 2), isCompact, t, layout);
    }

    /**
     * Skips the row entirely when the shipping value is zero or empty, so a missing shipping
     * charge never shows as 0.
     */
    public static Template createShippingRow(Context context, TemplateStyle t, Invoice invoice, int layout) {
        if (CommonUtils.isZeroOrEmpty(invoice.getShippingValue())) {
            return null;
        }
        boolean isCompact = isCompactStyle(t);
        return createSummaryRow(context, TemplateHelper.getLocalizedString(R.string.input_invoice_shipping, invoice, null), CommonUtils.formatNumber(invoice.getShippingValue(), null, 1), isCompact, t, layout);
    }

    /**
     * Chooses the subtotal by region. French invoices recompute it from the items with BigDecimal.
     * German invoices take the stored subtotal and subtract each item's tax total when item tax is
     * enabled, so a stored "119" with one item taxed "19" prints 100. All other invoices print the
     * stored subtotal unchanged. The label switches between the French, German and default strings
     * in the same way.
     */
    public static Template createSubtotalRow(Context context, TemplateStyle t, Invoice invoice, int layout) {
        String printSubtotal;
        boolean isCompact = isCompactStyle(t);
        if (isFrenchInvoice(invoice)) {
            BigDecimal subtotal = computeItemsSubtotal(invoice);
            // new BigDecimal(BigInteger.ZERO, 0) replaces any zero so that a value such as 0.00
            // prints as plain "0". Non-zero values lose their trailing zeros, so 150.50 prints as
            // 150.5.
            printSubtotal = (subtotal.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : subtotal.stripTrailingZeros()).toPlainString();
        } else if (isGermanInvoice(invoice)) {
            double subtotalValue = CommonUtils.parseDouble(invoice.getSubtotal());
            if (invoice.getItemTaxEnable() && invoice.getItemsList() != null) {
                for (Items item : invoice.getItemsList()) {
                    if (item != null) {
                        subtotalValue -= CommonUtils.parseDouble(item.getTaxTotal());
                    }
                }
            }
            printSubtotal = CommonUtils.formatDouble(subtotalValue);
        } else {
            printSubtotal = invoice.getSubtotal();
        }
        return createSummaryRow(context, TemplateHelper.getLocalizedString(isFrenchInvoice(invoice) ? R.string.france_total_ht : isGermanInvoice(invoice) ? R.string.germany_subtotal : R.string.input_invoice_items_subtotal, invoice, null), CommonUtils.formatNumber(printSubtotal, null, 1), isCompact, t, layout);
    }

    /**
     * Builds one summary row per tax. Indian invoices in mode 1 get a single GST row totalled from
     * the items by InvoiceMath.sumTotals, or no row if that total is zero. French invoices
     * delegate to createTaxRowsFromMap with both item and document taxes. All others get one row
     * per entry of the tax list, computed here with doubles.
     */
    public static ArrayList<Template> createTaxRows(Context context, TemplateStyle t, Invoice invoice, int layout) {
        ArrayList<Template> templates = new ArrayList<>();
        if (isIndiaInvoice(invoice)) {
            torveto.TaxTotals taxSummary = InvoiceMath.sumTotals(invoice.getItemsList());
            String gstLabel = context.getString(R.string.india_gst_tax);
            String gstValue = taxSummary.total().toPlainString();
            if (!CommonUtils.isZeroOrEmpty(gstValue)) {
                // Same test as isCompactStyle; it decides whether the row's divider line shows.
                boolean hasDivider = t.style == 1 || (t.style == 2 && t.id != 10013);
                templates.add(createSummaryRow(context, gstLabel, CommonUtils.formatNumber(gstValue, null, 1), hasDivider, t, layout));
            }
            return templates;
        }
        if (isFrenchInvoice(invoice)) {
            return createTaxRowsFromMap(context, t, invoice, layout, true, true);
        }
        boolean isCompact = isCompactStyle(t);
        if (invoice.getTaxList().isEmpty()) {
            return templates;
        }
        // The discount is a fixed amount when the discount type is 1 and a percentage of the
        // subtotal otherwise. With subtotal 200 and discount value 10 of type 0, the discount is
        // 20 and discountedTotal is 180; with type 1 the discount is 10 and discountedTotal is
        // 190. A parse failure is logged, discountedTotal becomes 0, and subTotal keeps the value
        // it had when the failure happened.
        double subTotal = 0.0d;
        double discountedTotal;
        try {
            subTotal = CommonUtils.parseDouble(invoice.getSubtotal());
            double discountValue = CommonUtils.parseDouble(invoice.getDiscountValue());
            if (discountValue != 0.0d) {
                if (invoice.getDiscountType() != 1) {
                    discountValue = discountValue * subTotal / 100.0d;
                }
            } else {
                discountValue = 0.0d;
            }
            discountedTotal = subTotal - discountValue;
        } catch (Exception e) {
            Log.e("=====", "createTax discount parse error: ", e);
            discountedTotal = 0.0d;
        }
        for (int i1 = 0; i1 < invoice.getTaxList().size(); i1++) {
            Tax tax = invoice.getTaxList().get(i1);
            // The label is the formatted percent alone when the tax has no name; otherwise it is
            // the name followed by the formatted percent in parentheses.
            String label = TextUtils.isEmpty(tax.getName()) ? CommonUtils.formatNumber(tax.getPercent(), null, 4) : InvoiceUtils.concat4(tax.getName(), "(", CommonUtils.formatNumber(tax.getPercent(), null, 4), ")");
            // Starts as a formatted 0.00, so a zero or unparseable percent still produces a row,
            // showing a zero amount.
            String taxValue = CommonUtils.formatNumber("0.00", null, 1);
            try {
                double percent = CommonUtils.parseDouble(tax.getPercent());
                if (percent != 0.0d) {
                    // Calculation order mode 0 applies the tax after the discount; any other mode
                    // applies it to the undiscounted subtotal. Continuing the example above, a 5
                    // percent tax is 9 in mode 0 (5 percent of 180) and 10 otherwise (5 percent of
                    // 200).
                    String taxResult = CommonUtils.formatDouble(percent / 100.0d * (tax.getCalculationOrderMode() == 0 ? discountedTotal : subTotal));
                    if (!CommonUtils.isZeroOrEmpty(taxResult)) {
                        taxValue = CommonUtils.formatNumber(taxResult, null, 1);
                    }
                }
            } catch (Exception e2) {
                Log.e("=====", "createTax item error: ", e2);
            }
            templates.add(createSummaryRow(context, label, taxValue, isCompact, t, layout));
        }
        return templates;
    }

    /**
     * French invoices show computeTotalInclTax, which adds only the per-item taxes to the
     * recomputed item subtotal. Other invoices show the stored total as is.
     */
    public static Template createTotalRow(Context context, TemplateStyle t, Invoice invoice, int layout) {
        boolean isCompact = isCompactStyle(t);
        String totalValue = isFrenchInvoice(invoice) ? computeTotalInclTax(invoice) : invoice.getTotal();
        return createSummaryRow(context, TemplateHelper.getLocalizedString(isFrenchInvoice(invoice) ? R.string.france_total_ttc : R.string.input_invoice_items_total, invoice, null), CommonUtils.formatNumber(totalValue, null, 1), isCompact, t, layout);
    }

    /**
     * Inflates the bottom block that holds the payment details and the total. totalTitleRes picks
     * the label; when it equals R.string.balance_due, the amount-in-words text uses the balance
     * wording. totalRawValue feeds the amount-in-words text, while totalDisplayValue is the
     * already formatted number that is shown.
     */
    public static Template buildBottomSummary(Context context, int totalTitleRes, String totalRawValue, String totalDisplayValue, TemplateStyle t, Invoice invoice, int layout) {
        Template template = new Template();
        View view = LayoutInflater.from(context).inflate(layout, (ViewGroup) null, false);
        TextView paymentType = (TextView) view.findViewById(R.id.invoice_list_bottom_payment);
        TextView payment = (TextView) view.findViewById(R.id.invoice_list_bottom_payment_content);
        FlexboxLayout paymentIconGroup = (FlexboxLayout) view.findViewById(R.id.payment_icon_group);
        View div1 = view.findViewById(R.id.total_div1);
        View div2 = view.findViewById(R.id.total_div2);
        View totalTop = view.findViewById(R.id.invoice_list_bottom_total_group);
        TextView totalTitle = (TextView) view.findViewById(R.id.invoice_list_bottom_total);
        TextView total = (TextView) view.findViewById(R.id.invoice_list_bottom_total_value);
        TextView amountWordsView = (TextView) view.findViewById(R.id.invoice_list_bottom_amount_words);
        TextView partPaid = (TextView) view.findViewById(R.id.invoice_list_bottom_part_paid);
        paymentType.setText(TemplateHelper.getLocalizedString(R.string.input_invoice_payment, invoice, null));
        totalTitle.setText(TemplateHelper.getLocalizedString(totalTitleRes, invoice, null));
        // Sizes the icon container and shows or hides it before the icons are added below. It
        // counts only payments with a non-empty file name.
        layoutPaymentIcons(context, invoice, paymentIconGroup);
        StringBuilder paymentText = new StringBuilder();
        // Each payment with a file name adds an icon. Every payment's detail text joins the block
        // on its own line, so two payments give the first detail, a newline, then the second
        // detail.
        for (int i = 0; i < invoice.getPaymentList().size(); i++) {
            Payment paymentEntry = invoice.getPaymentList().get(i);
            if (paymentEntry.getFileName() != null) {
                paymentIconGroup.addView(createPaymentImageView(context, paymentEntry, true));
            }
            if (i > 0) {
                paymentText.append('\n');
            }
            paymentText.append(paymentEntry.getDetail());
        }
        // The payment heading hides together with the payment text when all the details are empty.
        setOptionalText(payment, paymentText.toString(), paymentType);
        setOptionalText(total, totalDisplayValue, null);
        String amountInWords = buildAmountInWords(invoice, totalRawValue, totalTitleRes == R.string.balance_due);
        setOptionalText(amountWordsView, amountInWords, null);
        // The partly-paid line appears only for source 0 with status 3, and only while the
        // business balance-due option is 0. If formatting the partial total throws, the line is
        // hidden rather than left with a broken value.
        if (invoice.getSource() == 0 && invoice.getStatus() == 3 && invoice.getBusinessBalanceDueEnabled() == 0) {
            partPaid.setVisibility(0);
            try {
                String partiallyPayText = TemplateHelper.getLocalizedString(R.string.template_part_paid_value, invoice, CommonUtils.formatNumber(CommonUtils.formatDouble(Double.valueOf(CommonUtils.parseDouble(invoice.getPartlyTotal()))), null, 1));
                partPaid.setText(partiallyPayText);
            } catch (Exception e) {
                partPaid.setVisibility(8);
            }
        } else {
            partPaid.setVisibility(8);
        }
        // The custom theme color is used only when a custom config exists, it defines a theme
        // color, and the template's item section is set to change with the theme. In every other
        // case the template's own theme color is used.
        CustomStyleConfig config = t.customConfig;
        int themeColor;
        if (config == null || config.themeColor == null || !t.item.changeByTheme) {
            themeColor = Color.parseColor(t.themeColor);
        } else {
            themeColor = Color.parseColor(config.themeColor);
        }
        // Total text becomes the template's black text color on a light theme color and its white
        // text color on a dark one, so it contrasts with the colored total bar.
        boolean isLight = TemplateHelper.isLightColor(themeColor);
        int textColor = isLight ? Color.parseColor(t.textBlackColor) : Color.parseColor(t.textWhiteColor);
        totalTitle.setTextColor(textColor);
        total.setTextColor(textColor);
        int textBlackColor = Color.parseColor(t.textBlackColor);
        paymentType.setTextColor(textBlackColor);
        payment.setTextColor(textBlackColor);
        // Template id 10105 forces pure black for the notes, and below for the non-block total
        // text as well.
        int noteColor = t.id == 10105 ? Color.BLACK : textBlackColor;
        partPaid.setTextColor(noteColor);
        amountWordsView.setTextColor(noteColor);
        // Without a bottom block, the total bar gets color 0, which is fully transparent. The
        // total text then switches to the item title color instead of the contrast color computed
        // above.
        if (!t.item.itemBottomBlock) {
            totalTop.setBackgroundColor(0);
            int titleColor = Color.parseColor(t.item.titleTextColor);
            int fontColor = t.id == 10105 ? Color.BLACK : titleColor;
            totalTitle.setTextColor(fontColor);
            total.setTextColor(fontColor);
        } else {
            totalTop.setBackgroundColor(themeColor);
        }
        // For style 1, the two total dividers are shown only for template id 10013 and hidden for
        // every other template id. Other styles keep whatever visibility the layout defines.
        if (t.style == 1) {
            if (t.id == 10013) {
                div1.setVisibility(0);
                div2.setVisibility(0);
            } else {
                div1.setVisibility(8);
                div2.setVisibility(8);
            }
        }
        template.view = view;
        return template;
    }

    /**
     * Inflates one label/value row from the given layout. showDiv controls only the divider's
     * visibility. The divider's color is the template divider color when itemBottomToDividerColor
     * is set, and the item chart divider color otherwise. Both texts use the template's black text
     * color.
     */
    public static Template createSummaryRow(Context context, String title, String value, boolean showDiv, TemplateStyle t, int layout) {
        Template templateTop = new Template();
        View itemView = LayoutInflater.from(context).inflate(layout, (ViewGroup) null, false);
        TextView rowTitle = (TextView) itemView.findViewById(com.tiktok.R.id.title);
        TextView rowValue = (TextView) itemView.findViewById(R.id.value);
        View div = itemView.findViewById(R.id.line);
        rowTitle.setText(title);
        rowValue.setText(value);
        if (showDiv) {
            div.setVisibility(0);
        } else {
            div.setVisibility(8);
        }
        div.setBackgroundColor(t.item.itemBottomToDividerColor ? Color.parseColor(t.dividerColor) : Color.parseColor(t.item.chartDivColor));
        int fontColor = Color.parseColor(t.textBlackColor);
        rowTitle.setTextColor(fontColor);
        rowValue.setTextColor(fontColor);
        templateTop.view = itemView;
        return templateTop;
    }

    /**
     * Inflates a payment icon and decodes the payment's image toward twice the 36-unit icon size,
     * converted with the display metrics; hd is passed through to CommonUtils.decodeBitmap.
     * Decoding errors are logged and leave the icon image empty instead of failing the page.
     */
    public static View createPaymentImageView(Context context, Payment payment, boolean hd) {
        View paymentView = LayoutInflater.from(context).inflate(R.layout.item_invoice_list_bottom_payment_layout, (ViewGroup) null);
        ImageView imageView = (ImageView) paymentView.findViewById(R.id.payment_icon);
        try {
            int photoSize = (int) TypedValue.applyDimension(1, 36.0f, context.getResources().getDisplayMetrics());
            String fileName = payment.getFileName();
            Bitmap bitmap = CommonUtils.decodeBitmap(fileName, photoSize * 2, photoSize * 2, hd);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            Log.e("====", "addPaymentImg: ", e);
        }
        return paymentView;
    }

    /**
     * Hides the icon group when there are no payments or none with a non-empty file name. Icons go
     * two per row, so rows is count/2 rounded up. One or two icons give one row exactly one icon
     * tall. Three icons give two rows, each one icon tall plus 12 units of spacing, and five icons
     * give three such rows. The height is applied only if the group already has layout params.
     */
    public static void layoutPaymentIcons(Context context, Invoice invoice, FlexboxLayout card) {
        if (card == null) {
            return;
        }
        if (invoice == null || invoice.getPaymentList() == null || invoice.getPaymentList().isEmpty()) {
            card.setVisibility(8);
            return;
        }
        int count = 0;
        for (Payment p : invoice.getPaymentList()) {
            if (p != null && p.getFileName() != null && !p.getFileName().isEmpty()) {
                count++;
            }
        }
        if (count == 0) {
            card.setVisibility(8);
            return;
        }
        card.setVisibility(0);
        int iconSize = (int) TypedValue.applyDimension(1, 36.0f, context.getResources().getDisplayMetrics());
        int iconSpacing = (int) TypedValue.applyDimension(1, 12.0f, context.getResources().getDisplayMetrics());
        int rows = (count + 1) / 2;
        int height = count < 3 ? rows * iconSize : rows * (iconSize + iconSpacing);
        ViewGroup.LayoutParams lp = card.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            card.setLayoutParams(lp);
        }
    }

    /**
     * French handling needs the country code to be exactly "FR" and the language to begin with
     * "fr" in any case. So "FR" with language "fr_CA" qualifies, while "FR" with "en" or with a
     * null language does not.
     */
    public static boolean isFrenchInvoice(Invoice invoice) {
        String language;
        if (invoice == null || !"FR".equals(invoice.getCountryCode()) || (language = invoice.getLanguage()) == null || language.isEmpty()) {
            return false;
        }
        return language.toLowerCase(Locale.US).startsWith("fr");
    }

    /**
     * German handling depends on the country code alone, with no language check.
     */
    public static boolean isGermanInvoice(Invoice invoice) {
        return invoice != null && "DE".equals(invoice.getCountryCode());
    }

    /**
     * India-specific tax rows need the "IN" country code and invoice mode 1. fillTaxInfo also
     * accepts mode 2 for GSTIN.
     */
    public static boolean isIndiaInvoice(Invoice invoice) {
        return invoice != null && "IN".equals(invoice.getCountryCode()) && invoice.getInvoiceMode() == 1;
    }

    /**
     * True only when the invoice uses regional default signature placement, has no stored
     * signature offset, and the deciding country is in the isSoutheastAsiaCountry list. The
     * business country decides when it is itself in the list. Otherwise the device's country code
     * decides, so a business country outside the list falls back to the device.
     */
    public static boolean isDefaultSignatureRegion(Invoice invoice) {
        String businessLocalCountry;
        boolean isSignatureStyle = invoice != null && invoice.usesRegionalDefaultSignaturePlacement() && hasNoSignatureOffset(invoice);
        if (isSignatureStyle) {
            String businessCountry = invoice.getBusinessCountry();
            if (!TextUtils.isEmpty(businessCountry) && isSoutheastAsiaCountry(businessCountry)) {
                businessLocalCountry = businessCountry;
            } else {
                businessLocalCountry = CommonUtils.getCountryCode(App.instance);
            }
            return isSoutheastAsiaCountry(businessLocalCountry);
        }
        return false;
    }

    /**
     * Trims and lower-cases the input, then matches an ISO code or an English country name. So "
     * TH " and "Thailand" match, while "THA" does not.
     */
    public static boolean isSoutheastAsiaCountry(String country) {
        if (TextUtils.isEmpty(country)) {
            return false;
        }

        String c = country.trim().toLowerCase(Locale.ROOT);

        // 常见写法：ISO 代码
        if ("in".equals(c) || "id".equals(c) || "th".equals(c) || "my".equals(c)) {
            return true;
        }

        // 英文国家名
        if ("india".equals(c)
                || "indonesia".equals(c)
                || "thailand".equals(c)
                || "malaysia".equals(c)) {
            return true;
        }

        return false;
    }

    /**
     * Renders one row per distinct tax rate, highest rate first, because computeTaxMap orders its
     * keys in reverse. Each title is the localized TVA label followed by the rate in parentheses,
     * with trailing zeros stripped before formatting, so a key of 20.00 is formatted as 20. A null
     * invoice, or a map with no non-zero entries, gives an empty list.
     */
    public static ArrayList<Template> createTaxRowsFromMap(Context context, TemplateStyle t, Invoice invoice, int layout, boolean includeItemTax, boolean includeTaxList) {
        if (invoice == null) {
            return new ArrayList<>();
        }
        TreeMap<BigDecimal, BigDecimal> taxMap = computeTaxMap(invoice, includeItemTax, includeTaxList);
        if (taxMap.isEmpty()) {
            return new ArrayList<>();
        }
        boolean isCompact = isCompactStyle(t);
        ArrayList<Template> rows = new ArrayList<>();
        String taxLabel = TemplateHelper.getLocalizedString(R.string.france_tva, invoice, null);
        for (Map.Entry<BigDecimal, BigDecimal> entry : taxMap.entrySet()) {
            BigDecimal key = entry.getKey();
            String percentString = (key.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : key.stripTrailingZeros()).toPlainString();
            String combinedTitle = InvoiceUtils.concat4(taxLabel, " (", CommonUtils.formatNumber(percentString, null, 4), ")");
            String amountString = entry.getValue().toPlainString();
            rows.add(createSummaryRow(context, combinedTitle, CommonUtils.formatNumber(amountString, null, 1), isCompact, t, layout));
        }
        return rows;
    }

    /**
     * Treats the stored signature X, Y and rotation as unset when each is within 0.0001 of zero. A
     * real offset smaller than that also counts as no offset.
     */
    public static boolean hasNoSignatureOffset(Invoice invoice) {
        return Math.abs(invoice.getSignatureX()) < 0.0001f && Math.abs(invoice.getSignatureY()) < 0.0001f && Math.abs(invoice.getSignatureR()) < 0.0001f;
    }

    /**
     * Decides whether summary rows show their divider: always for style 1, for style 2 except
     * template id 10013, and never for other styles.
     */
    public static boolean isCompactStyle(TemplateStyle t) {
        return t.style == 1 || (t.style == 2 && t.id != 10013);
    }

    /**
     * A delivery date of 0 means none, so the creation date is used instead.
     */
    public static long getEffectiveDate(Invoice invoice) {
        return invoice.getDeliveryDate() == 0 ? invoice.getCreateDate() : invoice.getDeliveryDate();
    }

    /**
     * Returns null unless AmountInWords reports amount-in-words enabled for this invoice and
     * rawTotal is non-empty; a conversion error also gives null. The first letter of the words is
     * upper-cased. When the localized prefix is non-empty, the words are placed on the line after
     * the prefix and a colon.
     */
    public static String buildAmountInWords(Invoice invoice, String rawTotal, boolean isBalanceDue) {
        String amountText = null;
        if (AmountInWords.isFrenchAmountEnabled(invoice) && !TextUtils.isEmpty(rawTotal)) {
            try {
                amountText = AmountInWords.amountInWords(invoice, rawTotal);
            } catch (Exception e) {
                amountText = null;
            }
        }
        if (TextUtils.isEmpty(amountText)) {
            return null;
        }
        String formatted = Character.toUpperCase(amountText.charAt(0)) + amountText.substring(1);
        String prefix = TemplateHelper.getLocalizedString(isBalanceDue ? R.string.balance_due_in_words : R.string.total_amount_in_words, invoice, null);
        if (TextUtils.isEmpty(prefix)) {
            return formatted;
        }
        return InvoiceUtils.concat3(prefix, ": \n", formatted);
    }

    /**
     * Blank, null or unparseable text becomes zero instead of throwing, so one bad field cannot
     * stop a total from being computed. The value is trimmed first, so " 12.5 " parses as 12.5.
     */
    public static BigDecimal parseDecimal(String value) {
        if (isBlank(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Computes one line amount as rate times quantity minus discount, where a blank quantity
     * counts as 1. A non-zero discount total is taken as a ready-made amount. Otherwise the
     * discount value is a fixed amount for discount type 1 and a percent of the line amount for
     * any other type. Rate 50 and quantity 2 with discount value 10 of type 0 give 100 minus 10
     * percent, which is 90; with value 30 of type 1 they give 70.
     */
    public static BigDecimal computeItemAmount(Items items) {
        if (items == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal quantity = isBlank(items.getQuantity()) ? BigDecimal.ONE : parseDecimal(items.getQuantity());
        BigDecimal amount = parseDecimal(items.getRate()).multiply(quantity);
        BigDecimal discount = parseDecimal(items.getDiscountTotal());
        if (discount.compareTo(BigDecimal.ZERO) == 0) {
            discount = parseDecimal(items.getDiscountValue());
            if (discount.compareTo(BigDecimal.ZERO) == 0) {
                discount = BigDecimal.ZERO;
            } else if (items.getDiscountType() != 1) {
                // movePointLeft(2) divides by 100 exactly, without rounding, so 12.5 becomes
                // 0.125.
                discount = amount.multiply(discount.movePointLeft(2));
            }
        }
        return amount.subtract(discount);
    }

    /**
     * Sums computeItemAmount over every item, with null entries counting as zero. A null invoice
     * or a null item list gives zero.
     */
    public static BigDecimal computeItemsSubtotal(Invoice invoice) {
        if (invoice == null || invoice.getItemsList() == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (Items item : invoice.getItemsList()) {
            sum = sum.add(computeItemAmount(item));
        }
        return sum;
    }

    /**
     * A non-zero stored discount total is returned as is. Otherwise a zero discount value gives
     * zero, type 1 treats the value as a fixed amount, and any other type treats it as a percent
     * of subTotal, so 10 on a subtotal of 250 gives 25.
     */
    public static BigDecimal computeDiscountAmount(Invoice invoice, BigDecimal subTotal) {
        if (invoice == null) {
            return BigDecimal.ZERO;
        }
        BigDecimal discountTotal = parseDecimal(invoice.getDiscountTotalValue());
        if (discountTotal.compareTo(BigDecimal.ZERO) != 0) {
            return discountTotal;
        }
        BigDecimal discountValue = parseDecimal(invoice.getDiscountValue());
        if (discountValue.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        if (invoice.getDiscountType() == 1) {
            return discountValue;
        }
        return subTotal.multiply(discountValue.movePointLeft(2));
    }

    /**
     * Sums only the per-item taxes and leaves out document-level taxes from the tax list. The
     * result is zero when item tax is disabled, because the map is then empty.
     */
    public static BigDecimal computeTaxTotal(Invoice invoice) {
        BigDecimal taxTotal = BigDecimal.ZERO;
        for (BigDecimal taxAmount : computeTaxMap(invoice, true, false).values()) {
            taxTotal = taxTotal.add(taxAmount);
        }
        return taxTotal;
    }

    /**
     * Groups tax amounts by rate in a map ordered from the highest rate down. Item taxes are each
     * item's amount times its own rate and are added only when item tax is enabled. Document taxes
     * are the item subtotal minus the invoice discount, times the tax rate. Because the map
     * compares keys with compareTo, 20 and 20.00 fall on the same key and their amounts are
     * summed.
     */
    public static TreeMap<BigDecimal, BigDecimal> computeTaxMap(Invoice invoice, boolean includeItems, boolean includeTax) {
        TreeMap<BigDecimal, BigDecimal> taxMap = new TreeMap<>(Collections.reverseOrder());
        if (invoice == null) {
            return taxMap;
        }
        if (includeItems && invoice.getItemTaxEnable()) {
            List<Items> itemsList = invoice.getItemsList();
            if (itemsList != null) {
                for (Items item : itemsList) {
                    if (item != null && !isBlank(item.getTaxValue())) {
                        BigDecimal taxPercent = parseDecimal(item.getTaxValue());
                        // An item with rate 20 and amount 90 contributes 18 under key 20.
                        addToTaxMap(taxMap, taxPercent, computeItemAmount(item).multiply(taxPercent.movePointLeft(2)));
                    }
                }
            }
        }
        if (includeTax && invoice.getTaxList() != null) {
            for (Tax tax : invoice.getTaxList()) {
                if (tax != null && !isBlank(tax.getPercent())) {
                    BigDecimal taxPercent2 = parseDecimal(tax.getPercent());
                    // The subtotal and discount are recomputed for each tax in the list. With
                    // subtotal 200, a 10 percent discount and a 5 percent tax, this adds 9 under
                    // key 5.
                    BigDecimal subTotal = computeItemsSubtotal(invoice);
                    addToTaxMap(taxMap, taxPercent2, subTotal.subtract(computeDiscountAmount(invoice, subTotal)).multiply(taxPercent2.movePointLeft(2)));
                }
            }
        }
        return taxMap;
    }

    /**
     * Drops entries whose rate or amount is zero, so a 0 percent tax or a fully discounted item
     * adds no row. An amount at a rate already in the map is added to the existing amount.
     */
    public static void addToTaxMap(TreeMap<BigDecimal, BigDecimal> map, BigDecimal key, BigDecimal value) {
        if (key.compareTo(BigDecimal.ZERO) == 0 || value.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        BigDecimal existing = map.get(key);
        map.put(key, existing != null ? existing.add(value) : value);
    }

    /**
     * Returns the item subtotal plus the per-item taxes as plain text with trailing zeros removed.
     * Discount, shipping and document taxes are not included, so items totalling 100 with 20
     * percent item tax give "120".
     */
    public static String computeTotalInclTax(Invoice invoice) {
        BigDecimal total = computeItemsSubtotal(invoice).add(computeTaxTotal(invoice));
        return (total.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : total.stripTrailingZeros()).toPlainString();
    }

    /**
     * Combines every part of the recomputed balance: item subtotal, plus item taxes, plus document
     * taxes, minus discount, plus shipping. Subtotal 200, no item tax, a 5 percent document tax on
     * the discounted 180, a discount of 20 and shipping of 15 give 200 + 9 - 20 + 15 = "204". A
     * null invoice contributes zero to every part.
     */
    public static String computeBalanceDue(Invoice invoice) {
        BigDecimal subTotal = computeItemsSubtotal(invoice);
        BigDecimal total = subTotal.add(computeTaxTotal(invoice));
        BigDecimal discount = computeDiscountAmount(invoice, subTotal);
        BigDecimal shipping = parseDecimal(invoice == null ? null : invoice.getShippingValue());
        BigDecimal documentTax = BigDecimal.ZERO;
        for (BigDecimal taxValue : computeTaxMap(invoice, false, true).values()) {
            documentTax = documentTax.add(taxValue);
        }
        BigDecimal balance = total.add(documentTax).subtract(discount).add(shipping);
        return (balance.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : balance.stripTrailingZeros()).toPlainString();
    }

    /**
     * For French invoices without a stored discount total, the discount is computed from the items
     * and the stored discount value. In every other case the stored discount total is returned
     * unchanged.
     */
    public static String getDiscountDisplay(Invoice invoice) {
        if (isFrenchInvoice(invoice) && CommonUtils.isZeroOrEmpty(invoice.getDiscountTotalValue())) {
            BigDecimal computed = computeDiscountAmount(invoice, computeItemsSubtotal(invoice));
            return (computed.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : computed.stripTrailingZeros()).toPlainString();
        }
        return invoice.getDiscountTotalValue();
    }

    /**
     * Skips empty values and the "--" placeholder. A newline is written only before the second and
     * later entries, so the builder never starts with a blank line; adding label "Phone" and value
     * "123" to an empty builder gives "Phone: 123".
     */
    public static void appendLabeledLine(StringBuilder builder, String label, String value) {
        if (!TextUtils.isEmpty(value) && !"--".equals(value)) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(label);
            builder.append(": ");
            builder.append(value);
        }
    }

    /**
     * Writes the label with the percent in parentheses, then the amount, unless both percent and
     * amount are zero or empty. If only one of them is zero, the line still appears.
     */
    public static void appendTaxLine(StringBuilder builder, String label, String percent, String amount) {
        if (CommonUtils.isZeroOrEmpty(percent) && CommonUtils.isZeroOrEmpty(amount)) {
            return;
        }
        appendLabeledLine(builder, new StringBuilder().append(label).append(" (").append(CommonUtils.formatNumber(percent, null, 4)).append(")").toString(), CommonUtils.formatNumber(amount, null, 1));
    }

    /**
     * Shows or hides the signature and its placeholder, then sizes and positions whichever one is
     * visible. The placeholder gets a smaller downward delta than the signature itself. A
     * signature's width comes from signSize and half the page width. It is laid out once before
     * the image arrives and again after it loads, because the height follows the loaded image's
     * aspect ratio. isSAVE switches to synchronous, save-sized decoding.
     */
    public static void updateSignature(TemplateStyle t, Invoice invoice, View view, boolean isSAVE, boolean showPlaceHolder) {
        ViewGroup group = (ViewGroup) view.findViewById(R.id.page_sign_group);
        View signEditor = view.findViewById(R.id.page_sign_editor);
        final ImageView signImage = (ImageView) view.findViewById(R.id.page_sign);
        View signPlaceHolder = view.findViewById(R.id.page_sign_placeholder);
        boolean isSignatureStyle = isSignatureStyle(t);
        boolean hasSignature = invoice != null && !TextUtils.isEmpty(invoice.getSignature());
        updateSignatureVisibility(group, signEditor, signImage, signPlaceHolder, hasSignature, isSignatureStyle, showPlaceHolder);
        if (isSignatureStyle && !hasSignature && showPlaceHolder) {
            View placeHolder = view.findViewById(R.id.page_sign_placeholder);
            if (placeHolder != null) {
                float[] offset = computeSignatureOffset(view, invoice, t, 0.030952381f);
                layoutSignatureWithOffset(view, placeHolder, offset[0], offset[1], 0.0f);
            }
        }
        if (hasSignature && isSignatureStyle) {
            float signSize = t.customConfig.signSize;
            // w is half the page's layout-params width, so the page must already have layout
            // params with a real width.
            int w = view.getLayoutParams().width / 2;
            int signMinSize = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_80dp) + App.instance.getResources().getDimensionPixelOffset(R.dimen.size_4dp);
            int signStandardSize = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_50dp);
            float minSize = signMinSize;
            // The formula reduces to (signSize + 1) times size_50dp, divided by (size_80dp +
            // size_4dp), times w. With 100 px over 168 px and w of 500, signSize 0 gives 297 px
            // and signSize 1 gives 595 px.
            int imgWidth = (int) ((signSize * signStandardSize / minSize + signStandardSize * 1.0f / minSize) * w);
            layoutSignatureViews(signEditor, signImage, imgWidth, scaleByRatio(getSignatureAspectRatio(invoice, signImage), imgWidth));
            layoutSignature(view, invoice, t);
            // On the main thread, when not saving, the image is fetched through Glide's preload
            // with an InvoiceImageLoadListener that is given the views, the width, the invoice and
            // the template. Every other call decodes the bitmap directly on the current thread.
            if (isOnMainThread() && !isSAVE) {
                com.bumptech.glide.RequestBuilder<Drawable> glideRequest = com.bumptech.glide.Glide.with(App.instance).load(invoice.getSignature());
                glideRequest.listener(new InvoiceImageLoadListener(signImage, signEditor, imgWidth, invoice, view, t));
                glideRequest.preload();
            } else if (invoice.getSignature().startsWith("file:///android_asset/")) {
                try {
                    InputStream stream = App.instance.getAssets().open(invoice.getSignature().substring("file:///android_asset/".length()));
                    signImage.setImageBitmap(isSAVE ? CommonUtils.prepareForSave(BitmapFactory.decodeStream(stream)) : BitmapFactory.decodeStream(stream));
                    layoutSignatureViews(signEditor, signImage, imgWidth, scaleByRatio(getSignatureAspectRatio(invoice, signImage), imgWidth));
                    layoutSignature(view, invoice, t);
                } catch (Exception e) {
                }
            } else {
                // Saving decodes toward 300 by 300, while on-screen rendering asks for half the
                // screen in each direction. A null bitmap skips the second layout pass.
                int reqWidth = isSAVE ? 300 : CommonUtils.getScreenWidth() / 2;
                int reqHeight = !isSAVE ? CommonUtils.getScreenHeight() / 2 : 300;
                Bitmap bitmap = CommonUtils.decodeBitmap(invoice.getSignature(), reqWidth, reqHeight, isSAVE);
                if (bitmap != null) {
                    signImage.setImageBitmap(bitmap);
                    layoutSignatureViews(signEditor, signImage, imgWidth, scaleByRatio(getSignatureAspectRatio(invoice, signImage), imgWidth));
                    layoutSignature(view, invoice, t);
                }
            }
        }
    }

    /**
     * Signatures are supported for styles 1, 2, 3, 5, 6 and 7 only; a null style, style 4 or any
     * other value has none.
     */
    public static boolean isSignatureStyle(TemplateStyle t) {
        return t != null && (t.style == 1 || t.style == 2 || t.style == 3 || t.style == 5 || t.style == 6 || t.style == 7);
    }

    /**
     * The signature and the placeholder never show together. The signature needs a signature style
     * and an image; the placeholder needs a signature style, no image and showPlaceHolder. Hidden
     * views get their translation and rotation reset and the image drawable cleared, so a later
     * show does not reuse an old position or picture. Any of the views may be null.
     */
    public static void updateSignatureVisibility(ViewGroup group, View signEditor, ImageView signImage, View signPlaceHolder, boolean hasSignature, boolean isSignatureStyle, boolean showPlaceHolder) {
        boolean shouldShowSignature = isSignatureStyle && hasSignature;
        boolean shouldShowPlaceholder = isSignatureStyle && !hasSignature && showPlaceHolder;
        if (group != null) {
            group.setVisibility(shouldShowSignature || shouldShowPlaceholder ? View.VISIBLE : View.GONE);
        }
        if (signEditor != null) {
            signEditor.setVisibility(shouldShowSignature ? View.VISIBLE : View.GONE);
            if (!shouldShowSignature) {
                signEditor.setTranslationX(0.0f);
                signEditor.setTranslationY(0.0f);
                signEditor.setRotation(0.0f);
            }
        }
        if (signImage != null) {
            signImage.setVisibility(shouldShowSignature ? View.VISIBLE : View.GONE);
            if (!shouldShowSignature) {
                signImage.setImageDrawable(null);
            }
        }
        if (signPlaceHolder != null) {
            signPlaceHolder.setVisibility(shouldShowPlaceholder ? View.VISIBLE : View.GONE);
            if (!shouldShowPlaceholder) {
                signPlaceHolder.setTranslationX(0.0f);
                signPlaceHolder.setTranslationY(0.0f);
                signPlaceHolder.setRotation(0.0f);
            }
        }
    }

    /**
     * Shows the stamp only for source 0 with status 2 (paid text) or status 3 (partially paid
     * text), and only when shouldShowPaid agrees. Both views start hidden, so every other case
     * leaves them hidden. The border copy mirrors the stamp text. The stamp's parent acts as the
     * editor, or the stamp itself when it has no View parent.
     */
    public static void updatePaidStamp(Invoice invoice, TextView pay) {
        if (pay == null) {
            return;
        }
        View editor = pay.getParent() instanceof View ? (View) pay.getParent() : pay;
        TextView paidBorder = (TextView) editor.findViewById(R.id.page_paid_border);
        pay.setVisibility(View.GONE);
        editor.setVisibility(View.GONE);
        if (invoice.getSource() == 0 && invoice.getStatus() == 2 && shouldShowPaid(invoice)) {
            pay.setText(TemplateHelper.getLocalizedString(R.string.template_paid, invoice, null));
            if (paidBorder != null) {
                paidBorder.setText(pay.getText());
            }
            pay.setVisibility(View.VISIBLE);
            editor.setVisibility(View.VISIBLE);
        }
        if (invoice.getSource() == 0 && invoice.getStatus() == 3 && shouldShowPaid(invoice)) {
            pay.setText(TemplateHelper.getLocalizedString(R.string.invoice_status_partially_paid, invoice, null));
            if (paidBorder != null) {
                paidBorder.setText(pay.getText());
            }
            pay.setVisibility(View.VISIBLE);
            editor.setVisibility(View.VISIBLE);
        }
        // A hidden stamp is not positioned, so the walk up the hierarchy is skipped.
        if (editor.getVisibility() != View.VISIBLE) {
            return;
        }
        // Walk up to the ancestor that holds the page content, falling back to the root view
        View pageContent = editor;
        while (true) {
            if (pageContent == null) {
                pageContent = editor.getRootView();
                break;
            }
            if (pageContent.findViewById(R.id.page_content) != null) {
                break;
            }
            ViewParent parent = pageContent.getParent();
            pageContent = parent instanceof View ? (View) parent : null;
        }
        // The stored X and Y are fractions of the content width. Scale and rotation are raw stored
        // values that layoutPaidStamp adjusts.
        layoutPaidStamp(pageContent, invoice.getPaidStampX(), invoice.getPaidStampY(), invoice.getPaidStampScale(), invoice.getPaidStampRotation());
    }

    /**
     * Moves the tax lines that fillTaxInfo stored as a LineBuilder tag into the first address
     * line. It does nothing when the given address is empty, the tag is missing, the builder is
     * disabled (as it is for German invoices) or the builder has no lines. The target view is
     * looked up from the root by the sender or bill-to id.
     */
    public static void attachTaxInfoToAddress(Invoice mInvoice, TextView address, TextView taxInfo, boolean isBusiness) {
        LineBuilder taxLineBuilder;
        if (mInvoice == null || TextUtils.isEmpty(address.getText()) ||
                !(taxInfo.getTag(R.id.view_tag_tax_info) instanceof LineBuilder) ||
                !(taxLineBuilder = (LineBuilder) taxInfo.getTag(R.id.view_tag_tax_info)).enabled ||
                taxLineBuilder.lines.isEmpty()) {
            return;
        }

        TextView addressView = (TextView) address.getRootView().findViewById(isBusiness ? R.id.invoice_from_address1 : R.id.invoice_bill_to_address1);
        if (addressView == null) {
            return;
        }

        // The builder, and the address text as it was before the merge, are kept as tags on the
        // address view.
        addressView.setTag(R.id.view_tag_tax_info, taxLineBuilder);
        addressView.setTag(R.id.view_tag_tax_address, addressView.getText().toString());

        // Tax lines come first and the address follows on the next line. Each call prepends to
        // whatever text the view holds at that moment. The separate tax view is then hidden, so
        // the lines are not shown twice.
        StringBuilder builder = new StringBuilder(taxLineBuilder.toText());
        if (!TextUtils.isEmpty(addressView.getText())) {
            builder.append('\n').append(addressView.getText());
        }

        addressView.setText(builder);
        addressView.setVisibility(View.VISIBLE);

        taxInfo.setVisibility(View.GONE);
    }

    /**
     * Returns the first strictly positive value, or 0 if there is none. Callers use it to fall
     * back from laid-out size to measured size to layout params; MATCH_PARENT and WRAP_CONTENT are
     * negative and so are skipped. firstPositive(0, 120, 300) returns 120.
     */
    public static int firstPositive(int... values) {
        for (int v : values) {
            if (v > 0) return v;
        }
        return 0;
    }

    /**
     * Compares the current thread's id with the main looper's thread id. updateSignature uses the
     * result to decide whether Glide may load the image asynchronously.
     */
    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Finds how far below the top of the overlay the signature image starts. It uses a positive
     * top margin first, then the image's laid-out top, and otherwise the overlay height minus the
     * image height, never below zero. A 190 px overlay holding a 150 px image with neither a
     * margin nor a top gives 40.
     */
    public static int getSignatureTopOffset(View overlayView, ImageView signatureImage) {
        if (signatureImage != null) {
            ViewGroup.LayoutParams signParams = signatureImage.getLayoutParams();

            if (signParams instanceof ViewGroup.MarginLayoutParams && ((ViewGroup.MarginLayoutParams) signParams).topMargin > 0) {
                return ((ViewGroup.MarginLayoutParams) signParams).topMargin;
            }

            if (signatureImage.getTop() > 0) {
                return signatureImage.getTop();
            }
        }
        return Math.max(0, firstPositive(
                overlayView.getHeight(),
                overlayView.getMeasuredHeight(),
                overlayView.getLayoutParams() != null ? overlayView.getLayoutParams().height : 0
        ) - firstPositive(
                signatureImage != null ? signatureImage.getHeight() : 0,
                signatureImage != null ? signatureImage.getMeasuredHeight() : 0,
                (signatureImage != null && signatureImage.getLayoutParams() != null) ? signatureImage.getLayoutParams().height : 0
        ));
    }

    /**
     * Hides both currency views when the business currency code is empty or the invoice is null.
     * Otherwise it shows the localized label and the code.
     */
    public static void fillCurrency(TextView currency, TextView currencyValue, Invoice invoice) {
        if (currency == null || currencyValue == null) {
            return;
        }

        String value = invoice == null ? null : invoice.getBusinessCurrencyCode();
        if (TextUtils.isEmpty(value)) {
            currency.setVisibility(View.GONE);
            currencyValue.setVisibility(View.GONE);
        } else {
            currency.setText(TemplateHelper.getLocalizedString(R.string.input_invoice_currency, invoice, null));
            currencyValue.setText(value);
            currency.setVisibility(View.VISIBLE);
            currencyValue.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A custom table name takes priority. Otherwise sources 0, 1 and 2 get the invoice, estimate
     * and quote headings, and any other source leaves the existing text.
     */
    public static void setTableName(Invoice invoice, TextView tableName) {
        if (TextUtils.isEmpty(invoice.getBusinessTableName())) {
            if (invoice.getSource() == 0) {
                tableName.setText(TemplateHelper.getLocalizedString(R.string.invoice_upper, invoice, null));
            } else if (invoice.getSource() == 1) {
                tableName.setText(TemplateHelper.getLocalizedString(R.string.estimate_upper, invoice, null));
            } else if (invoice.getSource() == 2) {
                tableName.setText(TemplateHelper.getLocalizedString(R.string.quote_upper, invoice, null));
            }
        } else {
            tableName.setText(invoice.getBusinessTableName());
        }
    }

    /**
     * Sources 0, 1 and 2 pick the invoice, estimate and quote number labels; other sources leave
     * the label untouched.
     */
    public static void setNumberTitle(Invoice invoice, TextView numberTitle) {
        if (invoice.getSource() == 0) {
            numberTitle.setText(TemplateHelper.getLocalizedString(R.string.invoice_number, invoice, null));
        } else if (invoice.getSource() == 1) {
            numberTitle.setText(TemplateHelper.getLocalizedString(R.string.estimate_number, invoice, null));
        } else if (invoice.getSource() == 2) {
            numberTitle.setText(TemplateHelper.getLocalizedString(R.string.quote_number, invoice, null));
        }
    }

    /**
     * The invoice's own setting decides: 1 shows the stamp, and any value other than -1 or 1 hides
     * it. A value of -1, or a null invoice, falls back to the user preference.
     */
    public static boolean shouldShowPaid(Invoice invoice) {
        if (invoice == null) {
            return App.instance.userPrefs.isShowPaidEnabled();
        } else {
            int paid = invoice.getShowPaidEnabled();
            if (paid == -1) {
                return App.instance.userPrefs.isShowPaidEnabled();
            } else return paid == 1;
        }
    }

    /**
     * Only multi-page output is numbered. Each page shows its position as 1/3, 2/3, 3/3 and has
     * its bottom divider hidden, while a single page is left untouched. Every entry must be a
     * View.
     */
    public static void updatePageCounts(ArrayList pages, TemplateStyle t) {
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                TextView pageCount = (TextView) ((View) pages.get(i)).findViewById(R.id.invoice_footer_page_count);
                int textColor = Color.parseColor(t.textBlackColor);
                if (pageCount != null) {
                    pageCount.setTextColor(textColor);
                    pageCount.setText((i + 1) + "/" + pages.size());
                }
                View div = ((View) pages.get(i)).findViewById(R.id.invoice_bottom_div);
                if (div != null) {
                    div.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Style 7 puts the signature on the first page; every other style uses the page that
     * InvoiceUtils.getFromEnd(1, pages) returns. A null or empty list returns false.
     */
    public static boolean applySignatureToPages(ArrayList pages, TemplateStyle t, CustomStyleConfig newCustomStyleConfig, Invoice invoice) {
        View page;
        if (pages == null || pages.size() <= 0) {
            return false;
        }
        if (t.style == 7) {
            page = (View) pages.get(0);
        } else {
            page = (View) InvoiceUtils.getFromEnd(1, pages);
        }
        return applySignatureSizeAndOffset(page, t, newCustomStyleConfig, invoice);
    }

    /**
     * Picks the page exactly as applySignatureToPages does, but only repositions the signature
     * without resizing it.
     */
    public static boolean applySignatureOffsetToPages(ArrayList pages, TemplateStyle t, CustomStyleConfig styleConfig, Invoice invoice) {
        View page;
        if (pages == null || pages.size() <= 0) {
            return false;
        }
        if (t.style == 7) {
            page = (View) pages.get(0);
        } else {
            page = (View) InvoiceUtils.getFromEnd(1, pages);
        }
        return applySignatureOffset(page, t, styleConfig, invoice);
    }

    /**
     * Refreshes visibility without a placeholder, and returns false when there is no signature or
     * the style has none. Otherwise it clamps the stored offset inside the page and writes the
     * clamped X, Y and normalised rotation back into styleConfig, so the config matches where the
     * signature actually lands.
     */
    public static boolean applySignatureOffset(View view, TemplateStyle t, CustomStyleConfig styleConfig, Invoice invoice) {
        if (view == null) {
            return false;
        }
        ViewGroup group = (ViewGroup) view.findViewById(R.id.page_sign_group);
        View signEditor = view.findViewById(R.id.page_sign_editor);
        ImageView signImage = (ImageView) view.findViewById(R.id.page_sign);
        View signPlaceHolder = view.findViewById(R.id.page_sign_placeholder);
        boolean isSignatureStyle = isSignatureStyle(t);
        boolean hasSignature = invoice != null && !TextUtils.isEmpty(invoice.getSignature());
        updateSignatureVisibility(group, signEditor, signImage, signPlaceHolder, hasSignature, isSignatureStyle, false);
        if (!hasSignature || !isSignatureStyle) {
            return false;
        }
        float x = styleConfig.signOffsetX;
        float y = styleConfig.signOffsetY;
        float r = styleConfig.signRotation;
        float[] signatureOffset = layoutSignatureWithOffset(view, findSignView(view), x, y, r);
        styleConfig.signOffsetX = signatureOffset[0];
        styleConfig.signOffsetY = signatureOffset[1];
        styleConfig.signRotation = signatureOffset[2];
        return true;
    }

    /**
     * Does the same as applySignatureOffset, but first resizes the signature from
     * styleConfig.signSize with the width formula used in updateSignature. The offset is therefore
     * clamped against the new size.
     */
    public static boolean applySignatureSizeAndOffset(View view, TemplateStyle t, CustomStyleConfig styleConfig, Invoice invoice) {
        if (view == null) {
            return false;
        }
        ViewGroup group = (ViewGroup) view.findViewById(R.id.page_sign_group);
        View signEditor = view.findViewById(R.id.page_sign_editor);
        ImageView signImage = (ImageView) view.findViewById(R.id.page_sign);
        View signPlaceHolder = view.findViewById(R.id.page_sign_placeholder);
        boolean isSignatureStyle = isSignatureStyle(t);
        boolean hasSignature = invoice != null && !TextUtils.isEmpty(invoice.getSignature());
        updateSignatureVisibility(group, signEditor, signImage, signPlaceHolder, hasSignature, isSignatureStyle, false);
        if (!hasSignature || !isSignatureStyle) {
            return false;
        }
        int w = (view.getLayoutParams()).width / 2;
        float signSize = styleConfig.signSize;
        int signMinSize = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_80dp) + App.instance.getResources().getDimensionPixelOffset(R.dimen.size_4dp);
        int signStandardSize = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_50dp);
        float minSize = signMinSize;
        int imgWidth = (int) ((signSize * signStandardSize / minSize + signStandardSize * 1.0f / minSize) * w);
        // The height follows the aspect ratio of the current drawable, or of the signature file
        // when no drawable is set.
        int imgHeight = scaleByRatio(getSignatureAspectRatio(invoice, signImage), imgWidth);
        layoutSignatureViews(signEditor, signImage, imgWidth, imgHeight);
        float x = styleConfig.signOffsetX;
        float y = styleConfig.signOffsetY;
        float r = styleConfig.signRotation;
        float[] signatureOffset = layoutSignatureWithOffset(view, findSignView(view), x, y, r);
        styleConfig.signOffsetX = signatureOffset[0];
        styleConfig.signOffsetY = signatureOffset[1];
        styleConfig.signRotation = signatureOffset[2];
        return true;
    }

    /**
     * Returns size times ratio, rounded and at least 1 px. A non-positive ratio counts as 1, and a
     * non-positive size gives 0. Ratio 0.5 with size 297 gives 149, because 148.5 rounds up.
     */
    public static int scaleByRatio(float ratio, int size) {
        if (size <= 0) {
            return 0;
        }
        float scale = ratio > 0.0f ? ratio : 1.0f;
        return Math.max(1, Math.round(((float) size) * scale));
    }

    /**
     * Prefers the drawable already in the image view and returns its height over its width.
     * Otherwise it reads only the bounds and the EXIF orientation of the signature file. An
     * unreadable file, a missing stream or zero bounds give 1.
     */
    public static float getSignatureAspectRatio(Invoice invoice, ImageView signImage) {
        float ratio = 1.0f;
        if (signImage != null && signImage.getDrawable() != null) {
            int drawableWidth = signImage.getDrawable().getIntrinsicWidth();
            int drawableHeight = signImage.getDrawable().getIntrinsicHeight();
            if (drawableWidth > 0 && drawableHeight > 0) {
                return (((float) drawableHeight) * 1.0f) / ((float) drawableWidth);
            }
        }
        String path = invoice != null ? invoice.getSignature() : null;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int orientation = 1;
            // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream stream = openInputStreamForPath(path)) {
                if (stream == null) {
                    return ratio;
                }
                BitmapFactory.decodeStream(stream, null, options);
            } catch (Exception e) {
                return ratio;
            }
            int width = options.outWidth;
            int height = options.outHeight;
            if (width > 0 && height > 0) {
                // A second stream is opened because the bounds decode consumed the first one. An
                // EXIF failure leaves the orientation at 1.
                try (InputStream exifStream = openInputStreamForPath(path)) {
                    if (exifStream != null) {
                        orientation = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    }
                } catch (Exception e) {
                }
                // The result is height / width of the upright image
                if (orientation != 6 && orientation != 8) {
                    int temp = height;
                    height = width;
                    width = temp;
                }
                // A 4000 by 3000 file gives 0.75 at a normal orientation, after the swap, and 1.33
                // at orientation 6 or 8, where no swap is done.
                ratio = width * 1.0f / height;
            }
        }
        return ratio;
    }

    /**
     * Opens asset URLs through AssetManager, anything with a URI scheme through the
     * ContentResolver, and a plain path as a file; an empty path gives null. The caller owns the
     * stream and must close it.
     */
    public static InputStream openInputStreamForPath(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("file:///android_asset/")) {
            return App.instance.getAssets().open(path.substring("file:///android_asset/".length()));
        }
        Uri uri = Uri.parse(path);
        if (!TextUtils.isEmpty(uri.getScheme())) {
            return App.instance.getContentResolver().openInputStream(uri);
        }
        return new FileInputStream(path);
    }

    /**
     * Sizes the background image view to containerWidth and a height in proportion to the upright
     * image, capped at maxHeight, then loads the bitmap upright into it. It returns the height
     * applied; 0 for an empty path, with the view hidden; -1 when the bounds or bitmap cannot be
     * read, with the view made invisible; or -2 on an exception.
     */
    public static int calculateImageHeight(Context context, String imagePath, ImageView bgImgView, int containerWidth, int maxHeight) {
        if (TextUtils.isEmpty(imagePath)) {
            bgImgView.setVisibility(8);
            return 0;
        }
        int resultHeight;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            String filePath = URLDecoder.decode(imagePath.startsWith("file://") ? imagePath.substring("file://".length()) : imagePath, "UTF-8");
            Bitmap bmp = null;
            if (filePath.startsWith("content://")) {
                InputStream stream = context.getContentResolver().openInputStream(Uri.parse(filePath));
                BitmapFactory.decodeStream(stream, null, options);
                if (stream != null) {
                    stream.close();
                }
            } else {
                BitmapFactory.decodeFile(filePath, options);
            }
            int width = options.outWidth;
            int height = options.outHeight;
            int orientation = getImageOrientation(context, filePath);
            // Orientations 6 and 8 are the ones the switch below rotates by 90 and 270 degrees, so
            // width and height are swapped to describe the upright image.
            if (orientation == 6 || orientation == 8) {
                int temp = width;
                width = height;
                height = temp;
            }
            resultHeight = -1;
            if (width > 0 && height > 0) {
                // The image is scaled to the container width. A 1200 by 800 image in a 600 px
                // container gets a height of 400 px, or 300 px if maxHeight is 300.
                float scale = containerWidth;
                int targetHeight = (int) (height * (scale * 1.0f / width));
                if (targetHeight > maxHeight) {
                    targetHeight = maxHeight;
                }
                ViewGroup.LayoutParams bgLP = bgImgView.getLayoutParams();
                bgLP.height = targetHeight;
                bgLP.width = containerWidth;
                bgImgView.setLayoutParams(bgLP);
                // Decodes toward 600 px wide, with the height in the same proportion as the view:
                // 600 times targetHeight divided by containerWidth. The original imagePath is
                // passed here, not the decoded filePath.
                Bitmap originBitmap = CommonUtils.decodeBitmap(imagePath, 600, (int) (600 / scale * targetHeight), true);
                if (originBitmap != null) {
                    Matrix matrix = new Matrix();
                    boolean transform = true;
                    // Orientation 2 mirrors horizontally, 4 flips vertically, and 3, 6 and 8
                    // rotate. Any other value, including 5 and 7, leaves the bitmap as decoded.
                    switch (orientation) {
                        case 2:
                            matrix.preScale(-1.0f, 1.0f);
                            break;
                        case 3:
                            matrix.postRotate(180.0f);
                            break;
                        case 4:
                            matrix.preScale(1.0f, -1.0f);
                            break;
                        case 6:
                            matrix.postRotate(90.0f);
                            break;
                        case 8:
                            matrix.postRotate(270.0f);
                            break;
                        default:
                            transform = false;
                            break;
                    }
                    if (transform) {
                        try {
                            bmp = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
                            // createBitmap can return the source bitmap itself, so the original is
                            // recycled only when a new bitmap was made. On OutOfMemoryError the
                            // unrotated original is used.
                            if (bmp != originBitmap) {
                                originBitmap.recycle();
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            bmp = originBitmap;
                        }
                    } else {
                        bmp = originBitmap;
                    }
                }
                if (bmp != null) {
                    bgImgView.setImageBitmap(bmp);
                    bgImgView.setVisibility(View.VISIBLE);
                    resultHeight = targetHeight;
                } else {
                    bgImgView.setVisibility(4);
                }
            } else {
                bgImgView.setVisibility(4);
            }
        } catch (Exception e3) {
            Log.e("====", "calculateImageHeightFromPath: ", e3);
            bgImgView.setVisibility(4);
            resultHeight = -2;
        }
        return resultHeight;
    }

    public static int getImageOrientation(Context context, String path) {
        try {
            if (!path.startsWith("content://")) {
                return new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            }
            InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(path));
            if (inputStream != null) {
                int orientation = new ExifInterface(inputStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                inputStream.close();
                return orientation;
            }
        } catch (Exception e2) {
            Log.e("====", "getImageOrientation: ", e2);
        }
        return 1;
    }

    /**
     * Computes the default or stored signature offset and applies it to the sign editor, or to the
     * bare image when there is no editor.
     */
    public static void layoutSignature(View view, Invoice invoice, TemplateStyle t) {
        float[] ret = computeSignatureOffset(view, invoice, t, 0.08571429f);
        float x = ret[0];
        float y = ret[1];
        float r = ret[2];
        layoutSignatureWithOffset(view, findSignView(view), x, y, r);
    }

    /**
     * Returns X, Y and rotation for the signature, with X and Y as fractions of the content width.
     * Style 3 with no stored offset, or an invoice in the default signature region, gets a
     * computed Y that lines the signature up with the bottom of an anchor child. In that case X
     * becomes 0, offsetYDelta is added to Y and the stored rotation is kept. If no anchor is
     * found, or the sizes are unknown, the stored values are returned.
     */
    public static float[] computeSignatureOffset(View view, Invoice invoice, TemplateStyle t, float offsetYDelta) {
        if (invoice == null) {
            return new float[]{0.0f, 0.0f, 0.0f};
        }
        float x = invoice.getSignatureX();
        float y = invoice.getSignatureY();
        float r = invoice.getSignatureR();
        boolean useDefaultPosition = t.style == 3 && hasNoSignatureOffset(invoice);
        boolean isDefaultRegion = isDefaultSignatureRegion(invoice);
        float[] ret = null;
        if (useDefaultPosition) {
            View signEditor = findSignView(view);
            View group = view.findViewById(R.id.page_sign_group);
            View content = view.findViewById(R.id.page_content);
            ImageView signImage = (ImageView) view.findViewById(R.id.page_sign);
            if (signEditor != null && group != null && content != null) {
                int contentWidth = getContentWidth(view, content, group);
                int contentHeight = getContentHeight(content, group);
                int signHeight = firstPositive(
                        signEditor.getHeight(),
                        signEditor.getMeasuredHeight(),
                        signEditor.getLayoutParams() != null ? signEditor.getLayoutParams().height : 0,
                        0
                );
                if (contentWidth > 0 && contentHeight > 0 && signHeight > 0) {
                    View content2 = view.findViewById(R.id.page_content);
                    View nonlinear = view.findViewById(R.id.nonlinearGroup);
                    int[] candidateTags;
                    // With the balance-due option on, two more tags join the candidates.
                    if (invoice.getBusinessBalanceDueEnabled() == 1) {
                        candidateTags = new int[]{16, 4, 5, 6, 7, 17, 18};
                    } else {
                        candidateTags = new int[]{16, 4, 5, 6, 7};
                    }
                    Integer signBottom = null;
                    // The bottom of the last tagged child that matches one of the candidates
                    if (content2 instanceof ViewGroup && candidateTags.length != 0) {
                        ViewGroup contentGroup = (ViewGroup) content2;
                        int designWidth = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_210dp);
                        float scale = 1.0f;
                        // Heights stored on the children are in units of the size_210dp design
                        // width, so they are scaled to the current content width; 630 px of
                        // content over a 210 px design width scales them by 3.
                        if (designWidth > 0) {
                            scale = contentWidth * 1.0f / designWidth;
                        }
                        // sumY accumulates each child's scaled height including margins, so it
                        // marks that child's bottom edge. The loop keeps going after a match, so
                        // the last matching child in layout order wins.
                        int sumY = 0;
                        for (int i = 0; i < contentGroup.getChildCount(); i++) {
                            View child = contentGroup.getChildAt(i);
                            sumY = getScaledHeight(child, scale) + sumY;
                            Object tagValue = child.getTag();
                            ViewGroup.LayoutParams lp = child.getLayoutParams();
                            int endY = sumY - (lp instanceof ViewGroup.MarginLayoutParams
                                    ? Math.max(((ViewGroup.MarginLayoutParams) lp).bottomMargin, 0) : 0);
                            if (tagValue instanceof Integer) {
                                int tagId = (Integer) tagValue;
                                for (int candidate : candidateTags) {
                                    if (candidate == tagId) {
                                        if (endY > 0) {
                                            signBottom = endY;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Fallback tags are tried in list order rather than child order, first among
                    // the page content's children and then among those of nonlinearGroup.
                    if (signBottom == null) {
                        int[] fallbackTags = {18, 17, 8, 14};
                        signBottom = findChildBottomOffset(content2, contentWidth, fallbackTags);
                        if (signBottom == null) {
                            signBottom = findChildBottomOffset(nonlinear, contentWidth, fallbackTags);
                        }
                    }
                    if (signBottom != null && signBottom.intValue() > 0) {
                        int signTopOffset = getSignatureTopOffset(signEditor, signImage);
                        // layoutSignatureWithOffset treats translation 0 as the signature sitting
                        // at the bottom of the content. Subtracting contentHeight - signHeight
                        // therefore moves the signature's top to the anchor's bottom, less the
                        // image's top offset. With content 600 wide and 850 high, a signature 100
                        // high, an anchor bottom of 500 and a top offset of 20, Y is (480 - 750) /
                        // 600 = -0.45.
                        ret = new float[]{0.0f, ((float) (signBottom.intValue() - signTopOffset) - (contentHeight - signHeight)) / contentWidth};
                    }
                }
            }
        } else if (isDefaultRegion) {
            View signEditor2 = findSignView(view);
            View group2 = view.findViewById(R.id.page_sign_group);
            View content3 = view.findViewById(R.id.page_content);
            ImageView signImage2 = (ImageView) view.findViewById(R.id.page_sign);
            if (signEditor2 != null && group2 != null && content3 != null) {
                int contentWidth2 = getContentWidth(view, content3, group2);
                int contentHeight2 = getContentHeight(content3, group2);
                int signHeight2 = firstPositive(
                        signEditor2.getHeight(),
                        signEditor2.getMeasuredHeight(),
                        signEditor2.getLayoutParams() != null ? signEditor2.getLayoutParams().height : 0,
                        0
                );
                if (contentWidth2 > 0 && contentHeight2 > 0 && signHeight2 > 0) {
                    Integer signBottom = null;
                    if (content3 instanceof ViewGroup) {
                        int[] anchorTags;
                        // Here the first tag in list order that exists among the content's direct
                        // children becomes the anchor, unlike the last-match rule in the style 3
                        // branch.
                        if (invoice.getBusinessBalanceDueEnabled() == 1) {
                            anchorTags = new int[]{19, 17, 8, 14};
                        } else {
                            anchorTags = new int[]{8, 17, 14};
                        }
                        for (int tagId : anchorTags) {
                            signBottom = findTaggedChildBottom((ViewGroup) content3, contentWidth2, tagId);
                            if (signBottom != null) {
                                break;
                            }
                        }
                    }
                    if (signBottom != null && signBottom.intValue() > 0) {
                        int signTopOffset2 = getSignatureTopOffset(signEditor2, signImage2);
                        ret = new float[]{0.0f, ((float) (signBottom.intValue() - signTopOffset2) - (contentHeight2 - signHeight2)) / contentWidth2};
                    }
                }
            }
        }
        if (ret != null) {
            x = ret[0];
            y = ret[1];
            // offsetYDelta is added only to a computed default position, never to an offset the
            // user stored.
            if (t.style == 3 && hasNoSignatureOffset(invoice) || isDefaultSignatureRegion(invoice)) {
                y += offsetYDelta;
            }
        }
        return new float[]{x, y, r};
    }

    /**
     * Places the sign view from X and Y given as fractions of the content width. It clamps the
     * view so its rotated bounding box stays inside the available area with an edge padding. The
     * math treats the untranslated view as sitting at the bottom-right of the available area;
     * extraLeft and extraTop convert between the offset and the view's center. It returns the
     * clamped translation, again as fractions of the width, plus the normalised rotation. Without
     * usable sizes it applies the raw values unclamped and returns them.
     */
    public static float[] layoutSignatureWithOffset(View invoice, View offsetSignEditor, float x, float y, float r) {
        View group = invoice.findViewById(R.id.page_sign_group);
        View content = invoice.findViewById(R.id.page_content);
        if (offsetSignEditor == null || group == null || content == null) {
            return new float[]{x, y, r};
        }
        int contentWidth = getContentWidth(invoice, content, group);
        int availableWidth = firstPositive(group.getWidth(), group.getMeasuredWidth(), content.getWidth(), content.getMeasuredWidth(), content.getLayoutParams() != null ? content.getLayoutParams().width : 0);
        int availableHeight = getContentHeight(content, group);
        measureIfNeeded(offsetSignEditor, availableWidth, availableHeight);
        int signWidth = firstPositive(offsetSignEditor.getWidth(), offsetSignEditor.getMeasuredWidth(), offsetSignEditor.getLayoutParams() != null ? offsetSignEditor.getLayoutParams().width : 0, 0);
        int signHeight = firstPositive(offsetSignEditor.getHeight(), offsetSignEditor.getMeasuredHeight(), offsetSignEditor.getLayoutParams() != null ? offsetSignEditor.getLayoutParams().height : 0, 0);
        if (contentWidth > 0 && availableWidth > 0 && availableHeight > 0 && signWidth > 0 && signHeight > 0) {
            // Rotation is folded into the range -180 to 180 degrees: 370 becomes 10 and 200
            // becomes -160.
            float r2 = r % 360.0f;
            if (r2 > 180.0f) {
                r2 -= 360.0f;
            } else if (r2 < -180.0f) {
                r2 += 360.0f;
            }
            float width = contentWidth;
            float desiredX = x * width;
            // Y is scaled by the width, not the height, so both axes use the same unit.
            float desiredY = y * width;
            float halfSignWidth = signWidth / 2.0f;
            float halfSignHeight = signHeight / 2.0f;
            double radians = Math.toRadians(r2);
            double cos = Math.abs(Math.cos(radians));
            double d = halfSignWidth;
            double sin = Math.abs(Math.sin(radians));
            double d2 = halfSignHeight;
            // These are the half extents of the rotated box. A 200 by 100 signature at 90 degrees
            // has a half width of 50 and a half height of 100, so once turned it can move closer
            // to the side edges.
            float rotatedHalfWidth = (float) (sin * d2 + cos * d);
            float rotatedHalfHeight = (float) (Math.abs(Math.cos(radians)) * d2 + Math.abs(Math.sin(radians)) * d);
            float edgePadding = App.instance.getResources().getDimension(R.dimen.size_12_7dp);
            // The editor's bounds include half a selection handle on each side, so that much is
            // subtracted from the padding, never going below zero.
            if (offsetSignEditor.getId() == R.id.page_sign_editor) {
                edgePadding = Math.max(0.0f, edgePadding - App.instance.getResources().getDimension(R.dimen.sign_selection_handle_touch_size) / 2.0f);
            }
            float extraLeft = availableWidth - signWidth;
            float extraTop = availableHeight - signHeight;
            float localCenterY = desiredY + extraTop + halfSignHeight;
            float minCenterX = edgePadding + rotatedHalfWidth;
            float maxCenterX = availableWidth - edgePadding - rotatedHalfWidth;
            float minCenterY = edgePadding + rotatedHalfHeight;
            float maxCenterY = availableHeight - edgePadding - rotatedHalfHeight;
            // If the box does not fit between the paddings, its center is placed in the middle of
            // the area instead of being clamped.
            float clampedCenterX = minCenterX > maxCenterX ? availableWidth / 2.0f : Math.max(minCenterX, Math.min(maxCenterX, desiredX + extraLeft + halfSignWidth));
            float clampedCenterY = minCenterY > maxCenterY ? availableHeight / 2.0f : Math.max(minCenterY, Math.min(maxCenterY, localCenterY));
            float translationX = clampedCenterX - extraLeft - halfSignWidth;
            float translationY = clampedCenterY - extraTop - halfSignHeight;
            offsetSignEditor.setRotation(r2);
            offsetSignEditor.setTranslationX(translationX);
            offsetSignEditor.setTranslationY(translationY);
            return new float[]{translationX / width, translationY / width, r2};
        }
        offsetSignEditor.setTranslationX(Math.max(contentWidth, 0) * x);
        offsetSignEditor.setTranslationY(Math.max(contentWidth, 0) * y);
        offsetSignEditor.setRotation(r);
        return new float[]{x, y, r};
    }

    /**
     * Sizes the paid stamp from its scale and the content width, then positions it. X and Y are
     * fractions of the content width, measured from the content's center, and the position is
     * clamped inside the content with a small inset. The returned X and Y are the clamped values;
     * scale and rotation are returned exactly as passed in.
     */
    public static float[] layoutPaidStamp(View invoice, float x, float y, float scale, float rotation) {
        if (invoice == null) {
            return new float[]{x, y, scale, rotation};
        }
        View editor = invoice.findViewById(R.id.page_paid_editor);
        View content = invoice.findViewById(R.id.page_content);
        if (editor == null || content == null) {
            return new float[]{x, y, scale, rotation};
        }
        int contentWidth = firstPositive(
                content.getWidth(),
                content.getMeasuredWidth(),
                content.getLayoutParams() != null ? content.getLayoutParams().width : 0
        );
        int contentHeight = firstPositive(
                content.getHeight(),
                content.getMeasuredHeight(),
                content.getLayoutParams() != null ? content.getLayoutParams().height : 0
        );
        float scaleRatio = 1.0f;
        // The stored scale is an offset from 1, bounded to the range 0.5 to 2: 0 gives 1, 1.5
        // gives 2, and -0.8 gives 0.5.
        float clampedScale = Math.max(0.5f, Math.min(2.0f, scale + 1.0f));
        TextView pay = (TextView) editor.findViewById(R.id.page_pay);
        TextView border = (TextView) editor.findViewById(R.id.page_paid_border);
        if (pay != null) {
            int designWidth = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_210dp);
            if (designWidth > 0 && contentWidth > 0) {
                // Every size also scales with the content width relative to the size_210dp design
                // width, on top of the stamp's own scale.
                scaleRatio = contentWidth * 1.0f / designWidth;
            }
            int handleSize = Math.max(1, Math.round(App.instance.getResources().getDimension(R.dimen.sign_selection_handle_touch_size) * scaleRatio));
            int inset = Math.round(((float) handleSize) / 2.0f);
            float basePadH = App.instance.getResources().getDimension(R.dimen.size_12dp);
            float basePadV = App.instance.getResources().getDimension(R.dimen.size_8dp);
            float baseTextSize = App.instance.getResources().getDimension(R.dimen.size_14dp);
            int baseStroke = Math.max(1, Math.round(App.instance.getResources().getDimension(R.dimen.size_3dp) * clampedScale * scaleRatio));
            int padH = Math.max(0, Math.round(basePadH * clampedScale * scaleRatio));
            int padV = Math.max(0, Math.round(basePadV * clampedScale * scaleRatio));
            float textSize = baseTextSize * clampedScale * scaleRatio;
            pay.setTextSize(0, textSize);
            pay.setPadding(padH, padV, padH, padV);
            if (border != null) {
                border.setText(pay.getText());
                border.setTextSize(0, textSize);
                border.setPadding(padH, padV, padH, padV);
            }
            // An unconstrained measure gives the text's natural size at the new text size and
            // padding; 1 is the floor if measuring yields nothing.
            pay.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
            int textWidth = firstPositive(pay.getMeasuredWidth(), pay.getWidth(), 1);
            int textHeight = firstPositive(pay.getMeasuredHeight(), pay.getHeight(), 1);
            // The editor is the text plus an inset of half a handle on every side, which leaves
            // room for the corner handles.
            int targetWidth = textWidth + (inset * 2);
            int targetHeight = textHeight + (inset * 2);

            ViewGroup.LayoutParams editorParams = editor.getLayoutParams();
            if (editorParams != null) {
                editorParams.width = targetWidth;
                editorParams.height = targetHeight;
                editor.setLayoutParams(editorParams);
            }
            setViewSizeAndMargin(pay, textWidth, textHeight, inset);
            if (border != null) {
                // The border is one stroke larger than the text on each side, and its margin
                // shrinks by the same stroke, so both stay aligned at the bottom-right corner.
                setViewSizeAndMargin(border, textWidth + (baseStroke * 2), textHeight + (baseStroke * 2), Math.max(0, inset - baseStroke));
            }
            View rotateHandle = editor.findViewById(R.id.page_paid_rotate_handle);
            if (rotateHandle != null) {
                // The rotate handle goes at the bottom-right and the delete handle at the
                // top-left, each pushed outward by the stroke width.
                setHandleSize(rotateHandle, handleSize, Gravity.END | Gravity.BOTTOM, baseStroke);
            }
            View deleteHandle = editor.findViewById(R.id.page_paid_delete_handle);
            if (deleteHandle != null) {
                setHandleSize(deleteHandle, handleSize, Gravity.START | Gravity.TOP, baseStroke);
            }
        }
        measureIfNeeded(editor, contentWidth, contentHeight);
        int editorWidth = firstPositive(
                editor.getWidth(),
                editor.getMeasuredWidth(),
                editor.getLayoutParams() != null ? editor.getLayoutParams().width : 0
        );
        int editorHeight = firstPositive(
                editor.getHeight(),
                editor.getMeasuredHeight(),
                editor.getLayoutParams() != null ? editor.getLayoutParams().height : 0
        );
        // The stamp is drawn tilted by -30 degrees on top of the stored rotation
        float clampedRotation = (rotation + -30.0f) % 360.0f;
        if (clampedRotation > 180.0f) {
            clampedRotation -= 360.0f;
        } else if (clampedRotation < -180.0f) {
            clampedRotation += 360.0f;
        }
        // Without usable sizes, the stamp is placed unclamped from the raw offsets and the stored
        // values are returned unchanged.
        if (contentWidth <= 0 || contentHeight <= 0 || editorWidth <= 0 || editorHeight <= 0) {
            editor.setTranslationX(Math.max(contentWidth, 0) * x);
            editor.setTranslationY(Math.max(contentWidth, 0) * y);
            editor.setRotation(clampedRotation);
            return new float[]{x, y, scale, rotation};
        }
        // The inset is the size_12_7dp padding minus half a handle, never below zero; the
        // signature editor uses the same edge rule.
        float safeInset = Math.max(0.0f, App.instance.getResources().getDimension(R.dimen.size_12_7dp) - (App.instance.getResources().getDimension(R.dimen.sign_selection_handle_touch_size) / 2.0f));
        float width = contentWidth;
        float height = contentHeight;
        // Offsets are measured from the content's center, so an offset of 0,0 centres the stamp. Y
        // is scaled by the width, like X.
        float desiredCenterX = x * width + width / 2.0f;
        float desiredCenterY = y * width + height / 2.0f;
        double halfWidth = editorWidth / 2.0f;
        double halfHeight = editorHeight / 2.0f;
        double radians = Math.toRadians(clampedRotation);
        float rotatedHalfWidth = (float) (Math.abs(Math.sin(radians)) * halfHeight + Math.abs(Math.cos(radians)) * halfWidth);
        float rotatedHalfHeight = (float) (Math.abs(Math.cos(radians)) * halfHeight + Math.abs(Math.sin(radians)) * halfWidth);
        float minCenterX = safeInset + rotatedHalfWidth;
        float maxCenterX = width - safeInset - rotatedHalfWidth;
        float minCenterY = safeInset + rotatedHalfHeight;
        float maxCenterY = height - safeInset - rotatedHalfHeight;
        float clampedCenterX = minCenterX > maxCenterX ? width / 2.0f : Math.max(minCenterX, Math.min(maxCenterX, desiredCenterX));
        float clampedCenterY = minCenterY > maxCenterY ? height / 2.0f : Math.max(minCenterY, Math.min(maxCenterY, desiredCenterY));
        float translationX = clampedCenterX - (width / 2.0f);
        float translationY = clampedCenterY - (height / 2.0f);
        editor.setTranslationX(translationX);
        editor.setTranslationY(translationY);
        editor.setRotation(clampedRotation);
        return new float[]{translationX / width, translationY / width, scale, rotation};
    }

    /**
     * Prefers the sign editor wrapper, and falls back to the bare signature image for layouts
     * without one.
     */
    public static View findSignView(View root) {
        View editor = root.findViewById(R.id.page_sign_editor);
        if (editor != null) {
            return editor;
        }
        return root.findViewById(R.id.page_sign);
    }

    /**
     * Walks the direct children in order, adding each one's scaled height including margins. It
     * returns the bottom of the first child whose tag equals tag, less that child's own bottom
     * margin. Children of 60 px and 40 px, with a 10 px margin below the second, give 110 - 10 =
     * 100 for the second. Returns null when no child carries the tag.
     */
    public static Integer findTaggedChildBottom(ViewGroup etHeaderView, int width, int tag) {
        int designWidth = App.instance.getResources().getDimensionPixelOffset(R.dimen.size_210dp);
        float scale = 1.0f;
        if (designWidth > 0) {
            scale = width * 1.0f / designWidth;
        }
        int sumY = 0;
        for (int i = 0; i < etHeaderView.getChildCount(); i++) {
            View child = etHeaderView.getChildAt(i);
            sumY += getScaledHeight(child, scale);
            Object tagValue = child.getTag();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int bottomMargin = lp instanceof ViewGroup.MarginLayoutParams
                    ? Math.max(((ViewGroup.MarginLayoutParams) lp).bottomMargin, 0) : 0;
            if (tagValue instanceof Integer && ((Integer) tagValue).intValue() == tag) {
                return sumY - bottomMargin;
            }
        }
        return null;
    }

    /**
     * Prefers the content's layout-params height, then its laid-out and measured heights, then the
     * same three for the signature group.
     */
    public static int getContentHeight(View invoice, View group) {
        int invoiceHeight = invoice.getLayoutParams() != null ? invoice.getLayoutParams().height : 0;
        int groupHeight = group.getLayoutParams() != null ? group.getLayoutParams().height : 0;
        return firstPositive(invoiceHeight, invoice.getHeight(), invoice.getMeasuredHeight(), groupHeight, group.getHeight(), group.getMeasuredHeight());
    }

    /**
     * Prefers the page view's own width (layout params, then laid-out, then measured), then falls
     * back to the content and finally to the group.
     */
    public static int getContentWidth(View view, View content, View group) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return firstPositive(lp != null ? lp.width : 0, view.getWidth(), view.getMeasuredWidth(), content.getMeasuredWidth(), content.getWidth(), group.getMeasuredWidth(), group.getWidth());
    }

    /**
     * Tries the tags in the order given and returns the first bottom found. A root that is not a
     * ViewGroup, or an empty tag list, gives null.
     */
    public static Integer findChildBottomOffset(View root, int contentWidth, int[] candidateTags) {
        if (root instanceof ViewGroup && candidateTags.length != 0) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int tag : candidateTags) {
                Integer result = findTaggedChildBottom(viewGroup, contentWidth, tag);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Measures only when the view has no width or no height yet, using AT_MOST bounds of at least
     * 1 px, so a view that is already laid out keeps its size.
     */
    public static void measureIfNeeded(View view, int width, int height) {
        if (view == null) {
            return;
        }
        boolean noWidth = firstPositive(view.getWidth(), view.getMeasuredWidth()) <= 0;
        boolean noHeight = firstPositive(view.getHeight(), view.getMeasuredHeight()) <= 0;
        if (!noWidth && !noHeight) {
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 1), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(Math.max(height, 1), View.MeasureSpec.AT_MOST));
    }

    /**
     * Sizes the signature image and its editor frame. The frame is the image plus the horizontal
     * and vertical selection insets on each side, and the editor adds half a handle on each side
     * beyond that. An image of 300 by 150 with insets of 10 and 8 and a 24 px handle gives a frame
     * of 320 by 166 and an editor of 344 by 190. A null image does nothing; a null editor still
     * lets the image be sized.
     */
    public static void layoutSignatureViews(View signEditor, ImageView signImage, int signImageWidth, int signImageHeight) {
        if (signImage == null) {
            return;
        }
        int handleSize = App.instance.getResources().getDimensionPixelOffset(R.dimen.sign_selection_handle_touch_size);
        int halfHandle = Math.round(handleSize / 2.0f);
        int inset = App.instance.getResources().getDimensionPixelOffset(R.dimen.sign_selection_horizontal_inset);
        int verticalInset = App.instance.getResources().getDimensionPixelOffset(R.dimen.sign_selection_vertical_inset);
        int signLayoutWidth = inset * 2 + signImageWidth;
        int signLayoutHeight = verticalInset * 2 + signImageHeight;
        if (signEditor != null) {
            ViewGroup.LayoutParams layoutParams = signEditor.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = signLayoutWidth + halfHandle * 2;
                layoutParams.height = halfHandle * 2 + signLayoutHeight;
                signEditor.setLayoutParams(layoutParams);
            }
        }
        ViewGroup.LayoutParams imageLayoutParams = signImage.getLayoutParams();
        imageLayoutParams.height = signImageHeight;
        imageLayoutParams.width = signImageWidth;
        signImage.setLayoutParams(imageLayoutParams);
        if (imageLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) imageLayoutParams;
            frameLayoutParams.gravity = 8388693;
            // The image's right and bottom margins hold it in from the editor's edge by the inset
            // plus half a handle, which matches the border's position inside the editor.
            frameLayoutParams.setMargins(0, 0, inset + halfHandle, verticalInset + halfHandle);
            signImage.setLayoutParams(frameLayoutParams);
        }
        View border = signEditor == null ? null : signEditor.findViewById(R.id.page_sign_border);
        if (border != null) {
            ViewGroup.LayoutParams borderLayoutParams = border.getLayoutParams();
            borderLayoutParams.width = signLayoutWidth;
            borderLayoutParams.height = signLayoutHeight;
            border.setLayoutParams(borderLayoutParams);
            if (borderLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) borderLayoutParams;
                lp.gravity = 8388693;
                lp.rightMargin = halfHandle;
                lp.bottomMargin = halfHandle;
                border.setLayoutParams(lp);
            }
        }
        View rotateHandle = signEditor == null ? null : signEditor.findViewById(R.id.page_sign_rotate_handle);
        if (rotateHandle != null) {
            ViewGroup.LayoutParams rotateLayoutParams = rotateHandle.getLayoutParams();
            rotateLayoutParams.width = handleSize;
            rotateLayoutParams.height = handleSize;
            rotateHandle.setLayoutParams(rotateLayoutParams);
            if (rotateLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) rotateLayoutParams;
                lp2.gravity = 8388693;
                lp2.rightMargin = 0;
                lp2.bottomMargin = 0;
                rotateHandle.setLayoutParams(lp2);
            }
        }
        View deleteHandle = signEditor == null ? null : signEditor.findViewById(R.id.page_sign_delete_handle);
        if (deleteHandle != null) {
            ViewGroup.LayoutParams deleteLayoutParams = deleteHandle.getLayoutParams();
            deleteLayoutParams.width = handleSize;
            deleteLayoutParams.height = handleSize;
            deleteHandle.setLayoutParams(deleteLayoutParams);
            if (deleteLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) deleteLayoutParams;
                lp3.gravity = 8388659;
                lp3.leftMargin = 0;
                lp3.topMargin = 0;
                deleteHandle.setLayoutParams(lp3);
            }
        }
    }

    /**
     * Height is chosen in this order: a positive view_tag_height tag times scale (at least 1 px),
     * then a positive layout-params height, then the laid-out or measured height. Margins are
     * added unscaled, so a tag of 40 at scale 1.5 with margins of 4 and 6 gives 60 + 10 = 70.
     */
    public static int getScaledHeight(View child, float scale) {
        if (child == null) {
            return 0;
        }
        int height = 0;
        Object tag = child.getTag(R.id.view_tag_height);
        if ((tag instanceof Integer) && ((Integer) tag).intValue() > 0) {
            height = Math.max(1, Math.round(((Integer) tag).intValue() * scale));
        }
        if (height <= 0) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp != null && lp.height > 0) {
                height = lp.height;
            }
        }
        if (height <= 0) {
            height = firstPositive(child.getHeight(), child.getMeasuredHeight());
        }
        ViewGroup.LayoutParams lp2 = child.getLayoutParams();
        if (lp2 instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) lp2;
            height += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        return Math.max(height, 0);
    }

    public static void setOptionalTextColor(int textColor, TextView view) {
        if (view != null) {
            view.setTextColor(textColor);
        }
    }

    /**
     * Applies the theme to the first and last pages only, or to the single page when both are the
     * same view; middle pages keep their colors. Returns true when any of those calls reported a
     * change.
     */
    public static boolean applyThemeToPages(ArrayList pages, TemplateStyle t, String themeColorHex) {
        boolean singlePageChanged = false;
        boolean lastPageChanged = false;
        boolean firstPageChanged = false;
        if (pages != null && pages.size() > 0) {
            View first = (View) pages.get(0);
            View last = (View) InvoiceUtils.getFromEnd(1, pages);
            if (last != first) {
                firstPageChanged = applyThemeColor(first, t, themeColorHex);
                lastPageChanged = applyThemeColor(last, t, themeColorHex);
            } else {
                singlePageChanged = applyThemeColor(first, t, themeColorHex);
            }
        }
        return singlePageChanged || firstPageChanged || lastPageChanged;
    }

    /**
     * Recolors one page for the given theme color. When the template lets the header follow the
     * theme, header texts use the template's black text color on a light theme color and its white
     * text color on a dark one. The method returns true only when it actually painted something
     * with the theme color, not when it only changed text colors.
     */
    public static boolean applyThemeColor(View invoice, TemplateStyle t, String themeColorHex) {
        boolean changed = false;
        if (invoice != null) {
            int color = Color.parseColor(themeColorHex);
            ImageView invoice_head_bg = (ImageView) invoice.findViewById(R.id.invoice_head_bg);
            TextView invoice_head = (TextView) invoice.findViewById(R.id.invoice_head);
            TextView invoice_title = (TextView) invoice.findViewById(R.id.invoice_title);
            TextView invoice_no = (TextView) invoice.findViewById(R.id.invoice_no);
            TextView invoice_date_title = (TextView) invoice.findViewById(R.id.invoice_date_title);
            TextView invoice_date = (TextView) invoice.findViewById(R.id.invoice_date);
            TextView invoice_due_title = (TextView) invoice.findViewById(R.id.invoice_due_title);
            TextView invoice_due = (TextView) invoice.findViewById(R.id.invoice_due);
            TextView invoice_po_title = (TextView) invoice.findViewById(R.id.invoice_po_title);
            TextView invoice_po = (TextView) invoice.findViewById(R.id.invoice_po);
            View invoice_list_top = invoice.findViewById(R.id.invoice_list_top);
            View invoice_list_bottom_total_group = invoice.findViewById(R.id.invoice_list_bottom_total_group);
            TextView invoice_list_bottom_total = (TextView) invoice.findViewById(R.id.invoice_list_bottom_total);
            TextView invoice_list_bottom_total_value = (TextView) invoice.findViewById(R.id.invoice_list_bottom_total_value);
            TextView invoice_list_top_des = (TextView) invoice.findViewById(R.id.invoice_list_top_des);
            TextView invoice_list_top_qty = (TextView) invoice.findViewById(R.id.invoice_list_top_qty);
            TextView invoice_list_top_price = (TextView) invoice.findViewById(R.id.invoice_list_top_price);
            TextView invoice_list_top_discount = (TextView) invoice.findViewById(R.id.invoice_list_top_discount);
            TextView invoice_list_top_tax = (TextView) invoice.findViewById(R.id.invoice_list_top_tax);
            TextView invoice_list_top_amount = (TextView) invoice.findViewById(R.id.invoice_list_top_amount);
            int headFontColor = TemplateHelper.isLightColor(color) ? Color.parseColor(t.textBlackColor) : Color.parseColor(t.textWhiteColor);
            if (invoice_head != null) {
                // When both flags are set, the contrast color applied next replaces the
                // theme-colored title.
                if (t.top.titleThemeColor) {
                    invoice_head.setTextColor(color);
                    changed = true;
                }
                if (t.top.headChangeByTheme) {
                    invoice_head.setTextColor(headFontColor);
                }
            }
            if (t.top.headChangeByTheme) {
                if (invoice_title != null) {
                    invoice_title.setTextColor(headFontColor);
                }
                if (invoice_no != null) {
                    invoice_no.setTextColor(headFontColor);
                }
                if (invoice_date_title != null) {
                    invoice_date_title.setTextColor(headFontColor);
                }
                if (invoice_date != null) {
                    invoice_date.setTextColor(headFontColor);
                }
                if (invoice_due_title != null) {
                    invoice_due_title.setTextColor(headFontColor);
                }
                if (invoice_due != null) {
                    invoice_due.setTextColor(headFontColor);
                }
                if (invoice_po_title != null) {
                    invoice_po_title.setTextColor(headFontColor);
                }
                if (invoice_po != null) {
                    invoice_po.setTextColor(headFontColor);
                }
                if (invoice_head_bg != null) {
                    invoice_head_bg.setBackgroundColor(color);
                }
            }
            if (invoice_list_top != null) {
                int itemFontColor = headFontColor;
                // With an outer-line header, the item header keeps its background and uses the
                // title text color. Otherwise the header is filled with the theme color and its
                // text uses the contrast color.
                if (t.item.itemTopOuterLine) {
                    itemFontColor = Color.parseColor(t.item.titleTextColor);
                } else {
                    invoice_list_top.setBackgroundColor(color);
                    changed = true;
                }
                if (invoice_list_top_des != null) {
                    invoice_list_top_des.setTextColor(itemFontColor);
                }
                if (invoice_list_top_qty != null) {
                    invoice_list_top_qty.setTextColor(itemFontColor);
                }
                if (invoice_list_top_price != null) {
                    invoice_list_top_price.setTextColor(itemFontColor);
                }
                if (invoice_list_top_discount != null) {
                    invoice_list_top_discount.setTextColor(itemFontColor);
                }
                if (invoice_list_top_tax != null) {
                    invoice_list_top_tax.setTextColor(itemFontColor);
                }
                if (invoice_list_top_amount != null) {
                    invoice_list_top_amount.setTextColor(itemFontColor);
                }
            }
            if (invoice_list_bottom_total_group != null) {
                // Style 3 tints the existing GradientDrawable, which keeps the drawable's shape. A
                // non-block template clears the background and uses the title color for the total
                // text. Any other template fills the bar with the theme color.
                if (t.style == 3) {
                    Drawable drawable = invoice_list_bottom_total_group.getBackground();
                    if (drawable instanceof GradientDrawable) {
                        ((GradientDrawable) drawable).setColor(color);
                        changed = true;
                    }
                } else if (!t.item.itemBottomBlock) {
                    invoice_list_bottom_total_group.setBackgroundColor(0);
                    headFontColor = Color.parseColor(t.item.titleTextColor);
                } else {
                    invoice_list_bottom_total_group.setBackgroundColor(color);
                    changed = true;
                }
                if (invoice_list_bottom_total != null && invoice_list_bottom_total_value != null) {
                    invoice_list_bottom_total.setTextColor(headFontColor);
                    invoice_list_bottom_total_value.setTextColor(headFontColor);
                }
            }
        }
        return changed;
    }

    /**
     * A custom background resource takes priority. It is set on the page image with a scale type
     * chosen by backAlign 1 to 4 (any other value keeps the current scale type), the header
     * background is cleared, and true is returned. Otherwise the template's background, or plain
     * white, is used and false is returned.
     */
    public static boolean applyBackground(View view, TemplateStyle t, CustomStyleConfig config) {
        if (view != null) {
            ImageView pageImage = (ImageView) view.findViewById(R.id.page_img);
            ImageView headBg = (ImageView) view.findViewById(R.id.invoice_head_bg);
            if (config.backRes != null) {
                pageImage.setImageDrawable(TemplateHelper.getDrawable(view.getContext(), config.backRes));
                int backAlign = config.backAlign;
                if (backAlign == 1) {
                    pageImage.setScaleType(ImageView.ScaleType.FIT_START);
                } else if (backAlign == 2) {
                    pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else if (backAlign == 3) {
                    pageImage.setScaleType(ImageView.ScaleType.FIT_END);
                } else if (backAlign == 4) {
                    pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                if (headBg != null) {
                    headBg.setImageDrawable(null);
                    headBg.setBackground(null);
                }
                return true;
            }
            if (t.backgroundRes == null) {
                pageImage.setImageResource(R.color.white);
            } else {
                pageImage.setImageDrawable(TemplateHelper.getDrawable(view.getContext(), t.backgroundRes));
            }
        }
        return false;
    }

    /**
     * Makes the handle square and pushes it outward by offset on each side named in gravity, using
     * negative margins. A top-left handle with offset 3 gets left and top margins of -3 and zero
     * margins elsewhere. Does nothing without layout params.
     */
    public static void setHandleSize(View handle, int size, int gravity, int offset) {
        ViewGroup.LayoutParams lp = handle.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = size;
        lp.height = size;
        handle.setLayoutParams(lp);
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) lp;
            frameLayoutParams.gravity = gravity;
            frameLayoutParams.leftMargin = (gravity & Gravity.START) == Gravity.START ? -offset : 0;
            frameLayoutParams.topMargin = (gravity & Gravity.TOP) == Gravity.TOP ? -offset : 0;
            frameLayoutParams.rightMargin = (gravity & Gravity.END) == Gravity.END ? -offset : 0;
            frameLayoutParams.bottomMargin = (gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? -offset : 0;
            handle.setLayoutParams(frameLayoutParams);
        }
    }

    /**
     * Sizes a stamp text view and anchors it to the bottom-right corner, with offset as its right
     * and bottom margins. Does nothing without layout params.
     */
    public static void setViewSizeAndMargin(TextView textView, int width, int height, int offset) {
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = width;
        lp.height = height;
        textView.setLayoutParams(lp);
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) lp;
            frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            frameLayoutParams.rightMargin = offset;
            frameLayoutParams.bottomMargin = offset;
            textView.setLayoutParams(frameLayoutParams);
        }
    }

    /**
     * Empties and hides every sender and bill-to text field except the labels, so a later fill
     * starts from blank fields. Views that are not present are skipped.
     */
    public static void clearAddressFields(View invoice) {
        if (invoice == null) {
            return;
        }
        int[] ids = {
                R.id.invoice_from_name,
                R.id.invoice_from_address1,
                R.id.invoice_from_address2,
                R.id.invoice_from_phone,
                R.id.invoice_from_email,
                R.id.invoice_from_website,
                R.id.invoice_from_tax_info,
                R.id.invoice_from_license,
                R.id.invoice_bill_to_name,
                R.id.invoice_bill_to_address1,
                R.id.invoice_bill_to_address2,
                R.id.invoice_bill_to_phone,
                R.id.invoice_bill_to_email,
                R.id.invoice_bill_to_website,
                R.id.invoice_bill_to_tax_info,
                R.id.invoice_bill_to_license
        };
        for (int viewId : ids) {
            TextView view = (TextView) invoice.findViewById(viewId);
            if (view != null) {
                view.setText(null);
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each delivery line falls back to the matching billing line on its own when its shipping line
     * is empty, so one shipping line and one billing line can appear together. Empty results hide
     * the line. The title and both lines must exist in the layout.
     */
    public static void fillDeliveryAddress(View invoice, Invoice mInvoice, int textColor) {
        TextView deliveryTitle = (TextView) invoice.findViewById(R.id.invoice_delivery_address);
        TextView deliveryLine1 = (TextView) invoice.findViewById(R.id.invoice_delivery_address1);
        TextView deliveryLine2 = (TextView) invoice.findViewById(R.id.invoice_delivery_address2);
        deliveryTitle.setText(TemplateHelper.getLocalizedString(R.string.delivery_address, mInvoice, null));
        deliveryTitle.setTextColor(textColor);
        deliveryLine1.setTextColor(textColor);
        deliveryLine2.setTextColor(textColor);
        setOptionalText(deliveryLine1, TextUtils.isEmpty(mInvoice.getClientShippingLine1()) ? mInvoice.getClientAddressLine1() : mInvoice.getClientShippingLine1(), null);
        setOptionalText(deliveryLine2, TextUtils.isEmpty(mInvoice.getClientShippingLine2()) ? mInvoice.getClientAddressLine2() : mInvoice.getClientShippingLine2(), null);
    }

    /**
     * Fills the sender side when isBusiness is true and the bill-to side otherwise. Every view in
     * the array must exist, since they are colored without null checks; the license view is
     * null-checked separately, and the website view exists only for the sender. setOptionalText
     * hides empty fields. Tax info goes through fillTaxInfo, which leaves the tag that
     * attachTaxInfoToAddress later reads.
     */
    public static void fillPartyInfo(View invoice, Invoice mInvoice, boolean isBusiness, int themeColor) {
        TextView nameContent = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from_name : R.id.invoice_bill_to_name);
        TextView addr1Content = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from_address1 : R.id.invoice_bill_to_address1);
        TextView addr2Content = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from_address2 : R.id.invoice_bill_to_address2);
        TextView phoneContent = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from_phone : R.id.invoice_bill_to_phone);
        TextView emailContent = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from_email : R.id.invoice_bill_to_email);
        TextView taxInfoContent = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from_tax_info : R.id.invoice_bill_to_tax_info);
        TextView licenseContent = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from_license : R.id.invoice_bill_to_license);
        TextView label = (TextView) invoice.findViewById(isBusiness ? R.id.invoice_from : R.id.invoice_bill_to);
        TextView websiteContent = isBusiness ? (TextView) invoice.findViewById(R.id.invoice_from_website) : null;
        TextView[] views = {label, nameContent, addr1Content, addr2Content, phoneContent, emailContent, taxInfoContent};
        for (TextView view : views) {
            view.setTextColor(themeColor);
        }
        if (websiteContent != null) {
            websiteContent.setTextColor(themeColor);
        }

        setOptionalText(nameContent, isBusiness ? mInvoice.getBusinessName() : mInvoice.getClientName(), null);
        setOptionalText(addr1Content, isBusiness ? mInvoice.getBusinessAddressLine1() : mInvoice.getClientAddressLine1(), null);
        setOptionalText(addr2Content, isBusiness ? mInvoice.getBusinessAddressLine2() : mInvoice.getClientAddressLine2(), null);
        setOptionalText(phoneContent, isBusiness ? mInvoice.getBusinessPhone() : mInvoice.getClientPhone(), null);
        setOptionalText(emailContent, isBusiness ? mInvoice.getBusinessEmail() : mInvoice.getClientEmail(), null);
        if (websiteContent != null) {
            setOptionalText(websiteContent, mInvoice.getBusinessWebsite(), null);
        }

        fillTaxInfo(taxInfoContent, mInvoice, isBusiness);
        setOptionalTextColor(themeColor, licenseContent);
        fillLicense(licenseContent, mInvoice, isBusiness);
    }

    /**
     * Shows titleText with the content, or hides it when the content is empty. subTitleText, when
     * given, follows the same visibility, as a heading above the value would.
     */
    public static void setOptionalText(TextView titleText, String contentText, TextView subTitleText) {
        if (!TextUtils.isEmpty(contentText)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(contentText);
            if (subTitleText != null) {
                subTitleText.setVisibility(View.VISIBLE);
            }
            return;
        }
        titleText.setVisibility(View.GONE);
        if (subTitleText != null) {
            subTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the localized license label, " : " and the number, or hides the view when the number
     * is empty. A null view does nothing.
     */
    public static void fillLicense(TextView fromCompanyNumTitle, Invoice mInvoice, boolean isBusiness) {
        if (fromCompanyNumTitle == null) {
            return;
        }

        String number = isBusiness ? mInvoice.getBusinessLicense() : mInvoice.getClientLicense();
        if (TextUtils.isEmpty(number)) {
            fromCompanyNumTitle.setVisibility(View.GONE);
            return;
        }

        String title = TemplateHelper.getLocalizedString(R.string.license_number, mInvoice, null);
        fromCompanyNumTitle.setText(title + " : " + number);
        fromCompanyNumTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Builds country-specific tax lines into a LineBuilder. French invoices get SIRET and TVA.
     * German invoices get USt-IdNr., with the builder disabled so the lines are not merged into
     * the address. Canadian invoices get three numbers, for the business only. British invoices
     * get VAT Reg No for the client, or for the business in invoice mode 4. Indian invoices get
     * GSTIN in modes 1 or 2. The builder, or null when it has no lines, is kept as a tag for
     * attachTaxInfoToAddress.
     */
    public static void fillTaxInfo(TextView view, Invoice invoice, boolean isBusiness) {
        String taxId;
        String taxNum;
        LineBuilder builder = new LineBuilder();
        if (invoice != null) {
            String cc = invoice.getCountryCode();
            if (isFrenchInvoice(invoice)) {
                builder.addLine(isBusiness ? "business_siret" : "client_siret",
                        "SIRET: ",
                        isBusiness ? invoice.getBusinessSiret() : invoice.getClientSiret());
                builder.addLine(isBusiness ? "business_vat_reg" : "client_vat_reg",
                        "N\u00b0 TVA: ",
                        isBusiness ? invoice.getBusinessVatRegNo() : invoice.getClientVatRegNo());
            } else if ("DE".equals(cc)) {
                builder.enabled = false;
                builder.addLine(isBusiness ? "business_ust_id" : "client_ust_id",
                        "USt-IdNr. ",
                        isBusiness ? invoice.getBusinessUstIdNr() : invoice.getClientUstIdNr());
            } else if (isBusiness && "CA".equals(cc)) {
                builder.addLine("business_gst_hst",
                        "GST/HST No.: ",
                        invoice.getBusinessGstHstNo());
                builder.addLine("business_pst_rst",
                        "PST/RST No.: ",
                        invoice.getBusinessPstRstNo());
                builder.addLine("business_qst",
                        "QST No.: ",
                        invoice.getBusinessQstNo());
            } else if ("GB".equals(cc) && (!isBusiness || invoice.getInvoiceMode() == 4)) {
                builder.addLine(isBusiness ? "business_vat_reg" : "client_vat_reg",
                        "VAT Reg No: ",
                        isBusiness ? invoice.getBusinessVatRegNo() : invoice.getClientVatRegNo());
            } else if ("IN".equals(cc) && (invoice.getInvoiceMode() == 1 || invoice.getInvoiceMode() == 2)) {
                builder.addLine(isBusiness ? "business_gstin" : "client_gstin",
                        "GSTIN: ",
                        isBusiness ? invoice.getBusinessGstin() : invoice.getClientGstin());
            }
        }
        ArrayList lines = builder.lines;
        view.setTag(R.id.view_tag_tax_info, lines.isEmpty() ? null : builder);
        if (!lines.isEmpty()) {
            setOptionalText(view, builder.toText(), null);
            return;
        }
        // Without country lines, the generic tax ID and number are used; the invoice must not be
        // null at this point.
        if (isBusiness) {
            taxId = invoice.getBusinessTaxID();
        } else {
            taxId = invoice.getClientTaxID();
        }
        if (isBusiness) {
            taxNum = invoice.getBusinessTaxNum();
        } else {
            taxNum = invoice.getClientTaxNum();
        }
        if ((taxNum == null || taxNum.isEmpty()) && (taxId == null || taxId.isEmpty())) {
            view.setVisibility(View.GONE);
            return;
        }
        String label;
        // A non-empty tax ID becomes the label itself. Otherwise the device country picks a
        // default label, so with country "za" and number 123 the text reads "VAT Reg. No.: 123".
        if (taxId != null && !taxId.isEmpty()) {
            label = taxId;
        } else {
            switch (CommonUtils.getCountryCode(App.instance).toLowerCase()) {
                case "id":
                    label = "NPWP: ";
                    break;
                case "in":
                    label = "GSTIN: ";
                    break;
                case "my":
                    label = "TIN: ";
                    break;
                case "za":
                    label = "VAT Reg. No.";
                    break;
                default:
                    label = "Tax ID: ";
                    break;
            }
        }
        // With only a label and no number, just the label is shown.
        if (taxNum != null && !taxNum.isEmpty()) {
            setOptionalText(view, label + ": " + taxNum, null);
        } else {
            setOptionalText(view, label + "", null);
        }
        if ((taxId == null && taxNum == null) || (TextUtils.isEmpty(taxId) && TextUtils.isEmpty(taxNum))) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the separate shipping address lines using the bill-to text colors; the shipping title
     * is always hidden. Missing views, or a null invoice, leave everything unchanged. The lines
     * are shown when either one has text, and setOptionalText then hides each empty line on its
     * own.
     */
    public static void fillShippingAddress(View invoice, Invoice mInvoice) {
        TextView shippingTitle = (TextView) invoice.findViewById(R.id.invoice_shipping_address);
        TextView shippingLine1 = (TextView) invoice.findViewById(R.id.invoice_shipping_address1);
        TextView shippingLine2 = (TextView) invoice.findViewById(R.id.invoice_shipping_address2);
        if (shippingTitle == null || shippingLine1 == null || shippingLine2 == null) {
            return;
        }
        if (mInvoice == null) {
            return;
        }
        TextView billAddr1 = (TextView) invoice.findViewById(R.id.invoice_bill_to_address1);
        TextView billAddr2 = (TextView) invoice.findViewById(R.id.invoice_bill_to_address2);
        if (billAddr1 != null) {
            shippingLine1.setTextColor(billAddr1.getCurrentTextColor());
        }
        if (billAddr2 != null) {
            shippingLine2.setTextColor(billAddr2.getCurrentTextColor());
        }
        String line1 = mInvoice.getClientShippingLine1();
        String line2 = mInvoice.getClientShippingLine2();
        boolean hasShipping = (TextUtils.isEmpty(line1) && TextUtils.isEmpty(line2)) ? false : true;
        shippingTitle.setVisibility(View.GONE);
        shippingLine1.setVisibility(hasShipping ? View.VISIBLE : View.GONE);
        shippingLine2.setVisibility(hasShipping ? View.VISIBLE : View.GONE);
        setOptionalText(shippingLine1, line1, null);
        setOptionalText(shippingLine2, line2, null);
    }

    /**
     * Adds one inflated block per terms entry to the layout, and hides the layout when the list is
     * empty; the layout is not cleared first. An entry's title and content show only when they are
     * non-blank after trimming.
     */
    public static void fillTerms(Context context, Invoice invoice, LinearLayout layout, int textColor) {
        List<Terms> termsList = invoice.getTermsList();
        if (termsList.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        boolean noTitles = true;
        for (int i = 0; i < termsList.size(); i++) {
            Terms terms = termsList.get(i);
            if (terms.getTitle() != null && !terms.getTitle().trim().isEmpty()) {
                noTitles = false;
                break;
            }
        }
        for (int i = 0; i < termsList.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_invoice_list_bottom_term, (ViewGroup) null);
            TextView termsTitle = (TextView) view.findViewById(R.id.invoice_bottom_terms);
            TextView termsContent = (TextView) view.findViewById(R.id.invoice_bottom_terms_content);
            Terms terms = termsList.get(i);
            if (terms.getTitle() != null && !terms.getTitle().trim().isEmpty()) {
                termsTitle.setVisibility(View.VISIBLE);
                termsTitle.setText(terms.getTitle());
            } else if (i == 0 && noTitles) {
                // Only the first block gets a default heading when no terms have their own title
                termsTitle.setVisibility(View.VISIBLE);
                // Install version codes of 10242 or above use the terms_or_notes string in the
                // app's locale. Older installs use the input_invoice_terms string, localized for
                // the invoice.
                termsTitle.setText(App.instance.userPrefs.getInstallVersionCode() >= 10242 ? App.instance.getString(R.string.terms_or_notes)
                        : TemplateHelper.getLocalizedString(R.string.input_invoice_terms, invoice, null));
            } else {
                termsTitle.setVisibility(View.GONE);
            }
            if (terms.getContent() != null && !terms.getContent().trim().isEmpty()) {
                termsContent.setVisibility(View.VISIBLE);
                termsContent.setText(terms.getContent());
            } else {
                termsContent.setVisibility(View.GONE);
            }
            termsTitle.setTextColor(textColor);
            termsContent.setTextColor(textColor);
            layout.addView(view);
        }
    }

    /**
     * Business due days of 0 show the due-on-receipt text regardless of the stored due date.
     * Otherwise a positive due date is formatted by InvoiceManager, and with neither, both views
     * are hidden. Any null argument makes the method do nothing.
     */
    public static void fillDueDate(TextView invoice_due_title, TextView invoice_due, Invoice mInvoice) {
        if (invoice_due_title == null || invoice_due == null || mInvoice == null) {
            return;
        }
        if (mInvoice.getBusinessDueDays() == 0) {
            invoice_due_title.setVisibility(View.VISIBLE);
            invoice_due.setVisibility(View.VISIBLE);
            invoice_due_title.setText(TemplateHelper.getLocalizedString(R.string.input_invoice_info_due, mInvoice, null));
            invoice_due.setText(TemplateHelper.getLocalizedString(R.string.invoice_due_on_receipt, mInvoice, null));
            return;
        }
        if (mInvoice.getDueDate() > 0) {
            invoice_due_title.setVisibility(View.VISIBLE);
            invoice_due.setVisibility(View.VISIBLE);
            invoice_due_title.setText(TemplateHelper.getLocalizedString(R.string.input_invoice_info_due, mInvoice, null));
            invoice_due.setText(InvoiceManager.getInstance().formatDate(mInvoice.getDueDate()));
            return;
        }
        invoice_due_title.setVisibility(View.GONE);
        invoice_due.setVisibility(View.GONE);
    }

}
