package com.cyveria.invoice.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.TemplateStyle;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays an invoice out as A4 page views (width x width*297/210 unless a height is given): header on
 * the first page, item rows flowing over as many pages as they need, summary and terms on the last.
 */
public class InvoicePageRenderer {

    private static final InvoicePageRenderer INSTANCE = new InvoicePageRenderer();

    /** Pages with the error met on the way, if any; the pages are usable either way. */
    public static class Result {
        public final ArrayList<View> views;
        public final Exception error;

        Result(ArrayList<View> views, Exception error) {
            this.views = views;
            this.error = error;
        }
    }

    public static InvoicePageRenderer getInstance() {
        return INSTANCE;
    }

    /** The width a page gets inside the list: its width less the side padding. */
    public static int getRecyclerWidth(RecyclerView recyclerView) {
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    /** A template id without a loaded style renders as the default template 10013. */
    public static int resolveTemplateGroup(int templateId) {
        return InvoiceExporter.getInstance().templateStyles.containsKey(templateId) ? templateId : 10013;
    }

    /** A blank white A4 page of the given width, sized by its layout params. */
    public static View createEmptyView(Context context, int width) {
        FrameLayout page = new FrameLayout(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(width, Math.round(width * 297.0f / 210.0f)));
        page.setBackgroundColor(Color.WHITE);
        return page;
    }

    /** "3.0" prints as 3, "2.50" as 2.5. */
    public static String formatQuantity(String quantity) {
        return CommonUtils.formatDecimal(quantity);
    }

    public List<View> buildPageViews(Context context, Invoice invoice, int templateId, int width, int height, boolean isSave, boolean isExport) {
        TemplateStyle t = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(resolveTemplateGroup(templateId));
        return renderPages(context, t, invoice, width, height, isSave, isExport, false, null);
    }

    public Result renderPages(Context context, Invoice invoice, int templateId, int width) {
        Exception error = null;
        if (resolveTemplateGroup(templateId) != templateId) {
            error = new IllegalStateException("Template style " + templateId + " not loaded");
        }
        return new Result((ArrayList<View>) buildPageViews(context, invoice, templateId, width, 0, false, false), error);
    }

    public List<View> renderPages(Context context, TemplateStyle t, Invoice invoice, int width, int height, boolean isSave, boolean isExport, boolean showSignPlaceHolder, InvoiceFieldConfig fields) {
        if (t == null) {
            t = new TemplateStyle();
        }
        if (fields == null) {
            fields = new InvoiceFieldConfig();
        }
        if (width <= 0) {
            width = 595;
        }
        if (height <= 0) {
            height = Math.round(width * 297.0f / 210.0f);
        }
        int textColor = Color.parseColor(t.textBlackColor);
        int themeColor = t.themeColor != null ? Color.parseColor(t.themeColor) : textColor;
        float textSize = width / 50.0f;
        int padding = width / 20;
        int contentWidth = width - padding * 2;
        int contentHeight = height - padding * 2;

        List<View> blocks = new ArrayList<>();
        LinearLayout header = column(context);
        TextView tableName = text(context, null, textSize * 2, themeColor);
        tableName.setTypeface(Typeface.DEFAULT_BOLD);
        InvoiceViewUtils.setTableName(invoice, tableName);
        header.addView(tableName);
        header.addView(text(context, invoice.getBusinessName(), textSize * 1.3f, textColor));
        if (fields.showInvoiceNumber) {
            TextView numberTitle = text(context, null, textSize, textColor);
            InvoiceViewUtils.setNumberTitle(invoice, numberTitle);
            header.addView(row(context, numberTitle, text(context, invoice.getName(), textSize, textColor)));
        }
        if (fields.showInvoiceDate) {
            header.addView(row(context, text(context, TemplateHelper.getLocalizedString(R.string.input_invoice_info_create_pre, invoice, null), textSize, textColor),
                    text(context, InvoiceManager.getInstance().formatDate(invoice.getCreateDate()), textSize, textColor)));
        }
        if (fields.showDueDate) {
            TextView dueTitle = text(context, null, textSize, textColor);
            TextView due = text(context, null, textSize, textColor);
            InvoiceViewUtils.fillDueDate(dueTitle, due, invoice);
            header.addView(row(context, dueTitle, due));
        }
        if (fields.showBillTo && fields.showClientName) {
            header.addView(text(context, TemplateHelper.getLocalizedString(R.string.input_invoice_client, invoice, null), textSize, themeColor));
            header.addView(text(context, invoice.getClientName(), textSize * 1.2f, textColor));
        }
        blocks.add(header);
        TextView itemsTitle = text(context, TemplateHelper.getLocalizedString(R.string.input_invoice_items, invoice, null), textSize, Color.WHITE);
        LinearLayout itemsHeader = row(context, itemsTitle, text(context, TemplateHelper.getLocalizedString(R.string.template_item_qty, invoice, null), textSize, Color.WHITE),
                text(context, TemplateHelper.getLocalizedString(R.string.input_invoice_items_total, invoice, null), textSize, Color.WHITE));
        itemsHeader.setBackgroundColor(themeColor);
        blocks.add(itemsHeader);
        for (Items item : invoice.getItemsList()) {
            LinearLayout nameColumn = column(context);
            nameColumn.addView(text(context, item.getName(), textSize, textColor));
            if (fields.showItemDescription && !InvoiceViewUtils.isBlank(item.getDes())) {
                nameColumn.addView(text(context, item.getDes(), textSize * 0.8f, textColor));
            }
            String quantity = formatQuantity(item.getQuantity());
            if (fields.showItemUnit && !InvoiceViewUtils.isBlank(item.getUnit())) {
                quantity = quantity + " " + item.getUnit();
            }
            blocks.add(row(context, nameColumn, text(context, quantity + " x " + CommonUtils.formatNumber(item.getRate(), null, 1), textSize, textColor),
                    text(context, CommonUtils.formatNumber(InvoiceViewUtils.computeItemAmount(item).toPlainString(), null, 1), textSize, textColor)));
        }
        BigDecimal subtotal = InvoiceViewUtils.computeItemsSubtotal(invoice);
        if (fields.showSubtotal) {
            blocks.add(summaryRow(context, invoice, R.string.input_invoice_items_subtotal, subtotal.toPlainString(), textSize, textColor));
        }
        if (fields.showDiscount && subtotal.signum() != 0 && InvoiceViewUtils.computeDiscountAmount(invoice, subtotal).signum() != 0) {
            blocks.add(summaryRow(context, invoice, R.string.input_invoice_discount, InvoiceViewUtils.computeDiscountAmount(invoice, subtotal).negate().toPlainString(), textSize, textColor));
        }
        if (fields.showTax && InvoiceViewUtils.computeTaxTotal(invoice).signum() != 0) {
            blocks.add(summaryRow(context, invoice, R.string.input_invoice_tax, InvoiceViewUtils.computeTaxTotal(invoice).toPlainString(), textSize, textColor));
        }
        if (!CommonUtils.isZeroOrEmpty(invoice.getShippingValue())) {
            blocks.add(summaryRow(context, invoice, R.string.input_invoice_shipping, invoice.getShippingValue(), textSize, textColor));
        }
        if (fields.showTotal) {
            blocks.add(summaryRow(context, invoice, R.string.input_invoice_items_total, invoice.getTotal(), textSize * 1.3f, themeColor));
        }
        if (invoice.getBusinessBalanceDueEnabled() != 0) {
            blocks.add(summaryRow(context, invoice, R.string.balance_due, InvoiceViewUtils.computeBalanceDue(invoice), textSize, textColor));
        }
        if (fields.showTermsNotes) {
            LinearLayout terms = column(context);
            InvoiceViewUtils.fillTerms(context, invoice, terms, textColor);
            blocks.add(terms);
        }

        // Blocks fill a page until the next one no longer fits.
        ArrayList<View> pages = new ArrayList<>();
        List<List<View>> pageBlocks = new ArrayList<>();
        List<View> current = new ArrayList<>();
        int used = 0;
        int footerHeight = Math.round(textSize * 2);
        for (int i = 0; i < blocks.size(); i++) {
            View block = blocks.get(i);
            block.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int blockHeight = block.getMeasuredHeight();
            if (!current.isEmpty() && used + blockHeight > contentHeight - footerHeight) {
                pageBlocks.add(current);
                current = new ArrayList<>();
                used = 0;
            }
            current.add(block);
            used += blockHeight;
        }
        pageBlocks.add(current);
        for (int p = 0; p < pageBlocks.size(); p++) {
            FrameLayout page = new FrameLayout(context);
            page.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            page.setBackgroundColor(Color.WHITE);
            LinearLayout content = column(context);
            content.setId(R.id.page_content);
            content.setPadding(padding, padding, padding, padding);
            for (View block : pageBlocks.get(p)) {
                content.addView(block);
            }
            page.addView(content, new FrameLayout.LayoutParams(width, height));
            TextView pageCount = text(context, (p + 1) + "/" + pageBlocks.size(), textSize * 0.8f, textColor);
            pageCount.setId(R.id.invoice_footer_page_count);
            page.addView(pageCount, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            FrameLayout paidEditor = new FrameLayout(context);
            paidEditor.setId(R.id.page_paid_editor);
            TextView paidBorder = text(context, null, textSize, Color.TRANSPARENT);
            paidBorder.setId(R.id.page_paid_border);
            paidEditor.addView(paidBorder);
            TextView pay = text(context, null, textSize, themeColor);
            pay.setId(R.id.page_pay);
            pay.setTypeface(Typeface.DEFAULT_BOLD);
            paidEditor.addView(pay);
            page.addView(paidEditor, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            boolean lastPage = p == pageBlocks.size() - 1;
            if (lastPage && fields.showSignature) {
                FrameLayout signGroup = new FrameLayout(context);
                signGroup.setId(R.id.page_sign_group);
                FrameLayout signEditor = new FrameLayout(context);
                signEditor.setId(R.id.page_sign_editor);
                ImageView signImage = new ImageView(context);
                signImage.setId(R.id.page_sign);
                signEditor.addView(signImage);
                signGroup.addView(signEditor);
                TextView placeHolder = text(context, TemplateHelper.getLocalizedString(R.string.input_invoice_signature, invoice, null), textSize, textColor);
                placeHolder.setId(R.id.page_sign_placeholder);
                signGroup.addView(placeHolder);
                content.addView(signGroup);
            }
            page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, width, height);
            // updateSignature sizes the signature from the template's custom config.
            if (lastPage && fields.showSignature && t.customConfig != null) {
                InvoiceViewUtils.updateSignature(t, invoice, page, isSave || isExport, showSignPlaceHolder);
            }
            InvoiceViewUtils.updatePaidStamp(invoice, pay);
            pages.add(page);
        }
        return pages;
    }

    private static View summaryRow(Context context, Invoice invoice, int titleRes, String value, float textSize, int color) {
        TextView title = text(context, TemplateHelper.getLocalizedString(titleRes, invoice, null), textSize, color);
        TextView amount = text(context, CommonUtils.formatNumber(value, null, 1), textSize, color);
        amount.setGravity(Gravity.END);
        return row(context, title, amount);
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /** Cells share the row evenly, the first one taking twice the room of the others. */
    private static LinearLayout row(Context context, View... cells) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < cells.length; i++) {
            layout.addView(cells[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 2 : 1));
        }
        return layout;
    }

    private static TextView text(Context context, String value, float textSize, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(0, textSize);
        view.setTextColor(color);
        return view;
    }
}
