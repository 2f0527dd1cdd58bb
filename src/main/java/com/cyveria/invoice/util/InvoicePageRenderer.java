/*
 * Turns one invoice into a list of measured page views sized for a given width. buildPageViews
 * finds the template style and the element options, and renderPages works on its own copy of the
 * invoice. It inflates the layouts through a context whose density makes them fit the page width.
 * A Page builds and measures every item row once, and fill counts how many rows fit under a page
 * array's other parts. compose then inflates a page and adds those rows along with freshly built
 * head, title, totals, terms and signature blocks. The finished pages get their counts,
 * background, theme colour, signature and paid stamp, and are measured and laid out again.
 */
package com.cyveria.invoice.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.model.CustomStyleConfig;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.Items;
import com.cyveria.invoice.model.Template;
import com.cyveria.invoice.model.TemplateStyle;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays an invoice out as A4 pages (width x width*297/210 unless a height is given) from its template's
 * style: the page parts of the style's page arrays (one page, or first, middle and last pages when the
 * items flow over), filled through InvoiceViewUtils and coloured, scaled and stamped from the custom style
 * config. Parts: 1 head with the business and client, 2 the item titles, 3 the item rows, 4 (and 9) the
 * totals, 10 terms and notes, 5 room for the signature; 0, 7, 11 and 99 draw nothing of their own.
 */
public class InvoicePageRenderer {

    /**
     * The renderer keeps no state of its own, so one shared instance serves every call; each call
     * builds its own Page.
     */
    private static final InvoicePageRenderer INSTANCE = new InvoicePageRenderer();

    /** The order of the parts on a page, whatever order a page array gives. */
    private static final List<Integer> PART_ORDER = Arrays.asList(1, 2, 3, 9, 4, 10, 5);

    /** Pages with the error met on the way, if any; the pages are usable either way. */
    public static class Result {
        /**
         * One view per page in page order, already measured and laid out.
         */
        public final ArrayList<View> views;
        /**
         * Null unless the template id had to fall back to the default style.
         */
        public final Exception error;

        Result(ArrayList<View> views, Exception error) {
            this.views = views;
            this.error = error;
        }
    }

    /** The root of invoice_page: a page keeps the width and height it is given, however a list measures it. */
    public static class PageView extends FrameLayout {
        public PageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            // The specs from the parent are ignored, so the layout params must already hold exact
            // pixel sizes before measuring; compose sets them on every page it inflates.
            super.onMeasure(MeasureSpec.makeMeasureSpec(getLayoutParams().width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
        }
    }

    public static InvoicePageRenderer getInstance() {
        return INSTANCE;
    }

    /** The width a page gets inside the list: its width less the side padding. */
    public static int getRecyclerWidth(RecyclerView recyclerView) {
        // For example, a list 1080 px wide with 24 px padding on each side gives pages 1032 px
        // wide.
        return recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
    }

    /** A template id without a loaded style renders as the default template 10013. */
    public static int resolveTemplateGroup(int templateId) {
        // For example, an id with no entry in templateStyles, such as one whose style failed to
        // load, returns 10013, and so does 10013 itself.
        return InvoiceExporter.getInstance().templateStyles.containsKey(templateId) ? templateId : 10013;
    }

    /** A blank white A4 page of the given width, sized by its layout params. */
    public static View createEmptyView(Context context, int width) {
        FrameLayout page = new FrameLayout(context);
        // The height follows A4 proportions: 595 wide gives 595 * 297 / 210 = 841.5, which rounds
        // to 842.
        page.setLayoutParams(new ViewGroup.LayoutParams(width, Math.round(width * 297.0f / 210.0f)));
        page.setBackgroundColor(Color.WHITE);
        return page;
    }

    /** "3.0" prints as 3, "2.50" as 2.5. */
    public static String formatQuantity(String quantity) {
        return CommonUtils.formatDecimal(quantity);
    }

    /** The style choices an invoice stores, as the template editor keeps them. */
    public static CustomStyleConfig styleConfigOf(Invoice invoice) {
        // A fresh config is built on every call, so changing it never writes back to the invoice.
        CustomStyleConfig config = new CustomStyleConfig();
        config.id = invoice.getBusinessTemplateId();
        config.themeColor = invoice.getBusinessThemeColor();
        config.backRes = invoice.getBusinessBackRes();
        config.backAlign = invoice.getBusinessBackAlign();
        config.signSize = invoice.getBusinessSignSize();
        config.titleFontScale = invoice.getBusinessTitleFontScale();
        config.invoiceInfoFontScale = invoice.getBusinessInvoiceInfoFontScale();
        config.partyInfoFontScale = invoice.getBusinessPartyInfoFontScale();
        config.itemsFontScale = invoice.getBusinessItemsFontScale();
        config.paymentFontScale = invoice.getBusinessPaymentFontScale();
        config.termsNotesFontScale = invoice.getBusinessTermsNotesFontScale();
        config.logoSize = invoice.getLogoSize();
        config.logoUri = invoice.getBusinessLogo();
        return config;
    }

    public List<View> buildPageViews(Context context, Invoice invoice, int templateId, int width, int height, boolean isSave, boolean isExport) {
        // The lookup can still give null when even the default style is missing; renderPages then
        // falls back to a blank TemplateStyle.
        TemplateStyle t = (TemplateStyle) InvoiceExporter.getInstance().templateStyles.get(resolveTemplateGroup(templateId));
        InvoiceFieldConfig fields = new InvoiceFieldConfig();
        // The field switches come from the invoice's own element options JSON, so each invoice
        // shows the fields it was saved with.
        fields.loadFromJson(invoice.getElementOptionsJson());
        return renderPages(context, t, invoice, width, height, isSave, isExport, false, fields);
    }

    public Result renderPages(Context context, Invoice invoice, int templateId, int width) {
        Exception error = null;
        // A mismatch means the id was swapped for the default, which is reported but does not stop
        // the pages from being drawn.
        if (resolveTemplateGroup(templateId) != templateId) {
            error = new IllegalStateException("Template style " + templateId + " not loaded");
        }
        // The cast holds because renderPages always returns the ArrayList it builds; a height of 0
        // lets renderPages derive the A4 height.
        return new Result((ArrayList<View>) buildPageViews(context, invoice, templateId, width, 0, false, false), error);
    }

    public List<View> renderPages(Context context, TemplateStyle t, Invoice invoice, int width, int height, boolean isSave, boolean isExport, boolean showSignPlaceHolder, InvoiceFieldConfig fields) {
        // A missing style becomes a blank one whose theme colour equals its black text colour, so
        // theme tinting leaves the text looking plain.
        if (t == null) {
            t = new TemplateStyle();
            t.themeColor = t.textBlackColor;
        }
        if (fields == null) {
            fields = new InvoiceFieldConfig();
        }
        if (width <= 0) {
            // 595 is used when no usable width is given; with it the height below becomes 842.
            width = 595;
        }
        if (height <= 0) {
            height = Math.round(width * 297.0f / 210.0f);
        }
        // The pages read their own copy of the invoice and its lists, so another thread that reloads
        // the caller's lists meanwhile changes nothing here.
        Invoice inv = new Invoice();
        inv.copy(invoice);
        InvoiceManager.loadInvoiceLists(inv);
        // A list kept without its stored text (the template pickers' sample invoices) is drawn as it is.
        if (invoice.getItemsInfo() == null) inv.setItemsList(new ArrayList<>(invoice.getItemsList()));
        if (invoice.getTermsInfo() == null) inv.setTermsList(new ArrayList<>(invoice.getTermsList()));
        if (invoice.getPaymentInfo() == null) inv.setPaymentList(new ArrayList<>(invoice.getPaymentList()));
        if (invoice.getTaxInfo() == null) inv.setTaxList(new ArrayList<>(invoice.getTaxList()));
        // The custom config is set on the copy rather than on t, and the template's own config
        // wins over the choices stored on the invoice.
        TemplateStyle style = t.copy();
        style.customConfig = t.customConfig != null ? t.customConfig : styleConfigOf(invoice);
        // The layouts are drawn at 210dp wide: a context whose density fits 210dp to the page width
        // scales them to it.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        // With width 595 this gives 595 * 160 / 210 = 453.3, rounded to 453 dpi, so 210 dp comes
        // out at about 595 px; the floor of 1 keeps the density positive for tiny widths.
        configuration.densityDpi = Math.max(1, Math.round(width * 160.0f / 210.0f));
        LayoutInflater inflater = LayoutInflater.from(context.createConfigurationContext(configuration));
        Page page = new Page(inflater, style, inv, fields, width, height);

        // When arrays are missing, these fallbacks apply: start is empty, end is mid plus totals
        // (4) and signature room (5), the one-page array is start then end, and mid repeats start.
        int[] start = style.pageMultStart != null ? style.pageMultStart : new int[0];
        int[] end = style.pageMultEnd != null && style.pageMultEnd.length > 0 ? style.pageMultEnd : concat(style.pageMultMid, new int[]{4, 5});
        int[] only = style.pageOnlyOne != null && style.pageOnlyOne.length > 0 ? style.pageOnlyOne : concat(start, end);
        int[] mid = style.pageMultMid != null ? style.pageMultMid : start;
        ArrayList<View> pages = new ArrayList<>();
        // First the rows are tried on a single page; with no items, fill returns 0, which equals
        // the empty row count, so one page results.
        int next = page.fill(only, 0);
        if (next == page.rows.size()) {
            pages.add(page.compose(only, 0, next));
        } else {
            // The first page of a multi-page invoice takes as many rows as fit under the start
            // parts.
            next = page.fill(start, 0);
            pages.add(page.compose(start, 0, next));
            // Middle pages are added until the last-page layout can hold every remaining row. If
            // the end array has no part 3, fill returns next unchanged, so the loop runs until no
            // rows are left.
            while (page.fill(end, next) < page.rows.size()) {
                // A middle page takes as many rows as fit, and at least one, so the rows always run out.
                int last = Math.max(next + 1, page.fill(mid, next));
                pages.add(page.compose(mid, next, last));
                next = last;
            }
            // The row ranges of the pages never overlap, so each row view is added to exactly one
            // page, as a view may have only one parent.
            pages.add(page.compose(end, next, page.rows.size()));
        }

        CustomStyleConfig config = style.customConfig;
        // A colour chosen in the custom config overrides the style's own theme colour.
        String themeColor = config.themeColor != null ? config.themeColor : style.themeColor;
        // Page counts are set once the total number of pages is known, before each page is styled.
        InvoiceViewUtils.updatePageCounts(pages, style);
        for (int i = 0; i < pages.size(); i++) {
            View view = pages.get(i);
            InvoiceViewUtils.applyBackground(view, style, config);
            InvoiceViewUtils.applyThemeColor(view, style, themeColor);
            // The page is measured and laid out before the signature and stamp are placed, so
            // those steps see real sizes.
            measure(view, width, height);
            // Style 7 signs its first page, the others their last one; the stamp goes on the first.
            if (fields.showSignature && i == (style.style == 7 ? 0 : pages.size() - 1)) {
                // isSave or isExport is passed as one flag for the final output, and the
                // placeholder flag is false from the public entry points.
                InvoiceViewUtils.updateSignature(style, inv, view, isSave || isExport, showSignPlaceHolder);
            }
            // The paid stamp goes only on the first page, into its page_pay text view.
            if (fields.showPaidStamp && i == 0) {
                InvoiceViewUtils.updatePaidStamp(inv, (TextView) view.findViewById(R.id.page_pay));
            }
            // A second pass takes in whatever the signature and stamp changed.
            measure(view, width, height);
        }
        return pages;
    }

    private static void measure(View view, int width, int height) {
        // An exact size on both axes, then a layout at the origin, lets a page be drawn or
        // exported without ever being attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static int[] concat(int[] a, int[] b) {
        // A null first array counts as empty; for example, {1, 2, 3} and {4, 5} give {1, 2, 3, 4,
        // 5}.
        int[] first = a != null ? a : new int[0];
        int[] all = Arrays.copyOf(first, first.length + b.length);
        System.arraycopy(b, 0, all, first.length, b.length);
        return all;
    }

    /** The parts of one invoice's pages: each part is built afresh for every page it goes on. */
    private static final class Page {
        final LayoutInflater inflater;
        final Context context;
        final TemplateStyle t;
        final Invoice invoice;
        final InvoiceFieldConfig fields;
        final int width;
        final int height;
        final int contentWidth;
        final int contentHeight;
        final int textColor;
        /**
         * Every item row, built and measured once by the constructor; fill reads their heights and
         * compose adds slices of them to pages.
         */
        final ArrayList<View> rows = new ArrayList<>();
        /**
         * A height cache indexed by part number, or by part + 50 (54, 59) for totals that also
         * carry the terms; -1 means not yet measured.
         */
        final int[] partHeights = new int[100];

        Page(LayoutInflater inflater, TemplateStyle t, Invoice invoice, InvoiceFieldConfig fields, int width, int height) {
            this.inflater = inflater;
            this.context = inflater.getContext();
            this.t = t;
            this.invoice = invoice;
            this.fields = fields;
            this.width = width;
            this.height = height;
            // A throwaway page is inflated only to read its content padding, and the top padding
            // is taken for all four sides.
            int padding = inflater.inflate(R.layout.invoice_page, null).findViewById(R.id.page_content).getPaddingTop();
            contentWidth = width - padding * 2;
            contentHeight = height - padding * 2;
            textColor = Color.parseColor(t.textBlackColor);
            Arrays.fill(partHeights, -1);
            // The rows are measured at content width here, once, so fill can sum their heights
            // without inflating them again.
            for (Items item : invoice.getItemsList()) {
                rows.add(measured(itemRow(item), 3));
            }
        }

        /** The parts of a page in their order, without repeats, 9 standing for the totals of 4. */
        List<Integer> parts(int[] pageParts) {
            // For example, {5, 1, 3, 4, 9} gives [1, 3, 9, 5]: 9 drops 4, the order follows
            // PART_ORDER, and repeats and parts outside it (0, 7, 11, 99) disappear.
            List<Integer> parts = new ArrayList<>();
            for (int part : pageParts) {
                parts.add(part);
            }
            List<Integer> ordered = new ArrayList<>();
            for (Integer part : PART_ORDER) {
                if (parts.contains(part) && !(part == 4 && parts.contains(9))) {
                    ordered.add(part);
                }
            }
            return ordered;
        }

        /** The first row that no longer fits on a page of these parts whose rows start at from. */
        int fill(int[] pageParts, int from) {
            // The height of each non-row part is measured once and then reused for every page
            // array, so a part is taken to be the same height on every page.
            int used = 0;
            List<Integer> parts = parts(pageParts);
            for (Integer part : parts) {
                if (part != 3) {
                    // Totals carry the terms when the page has no part 10, so they keep a height of their own.
                    int key = (part == 4 || part == 9) && !parts.contains(10) ? part + 50 : part;
                    if (partHeights[key] < 0) {
                        int sum = 0;
                        // These blocks are built only to be measured and are then thrown away;
                        // compose builds new ones for the real page.
                        for (View block : blocks(part, parts)) {
                            sum += block.getMeasuredHeight();
                        }
                        partHeights[key] = sum;
                    }
                    used += partHeights[key];
                }
            }
            int next = from;
            if (parts.contains(3)) {
                // Rows are never split and are taken greedily. For example, with 800 px of
                // content, 500 px of other parts and 120 px rows, two rows fit (740) and a third
                // would make 860. The loop stops at the first row that does not fit, even if a
                // later row is shorter.
                while (next < rows.size() && used + rows.get(next).getMeasuredHeight() <= contentHeight) {
                    used += rows.get(next).getMeasuredHeight();
                    next++;
                }
            }
            return next;
        }

        View compose(int[] pageParts, int from, int to) {
            // Every page gets its own inflated layout with exact pixel params, which PageView
            // needs when it measures.
            View page = inflater.inflate(R.layout.invoice_page, null);
            page.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            LinearLayout content = page.findViewById(R.id.page_content);
            List<Integer> parts = parts(pageParts);
            for (Integer part : parts) {
                // Part 3 adds the pre-measured row views from..to, and every other part is
                // rebuilt, because a view can sit on only one page.
                for (View block : part == 3 ? rows.subList(from, to) : blocks(part, parts)) {
                    content.addView(block);
                }
            }
            return page;
        }

        View measured(View block, int part) {
            // The tag records which part a block belongs to, and the same number picks its font
            // scale.
            block.setTag(part);
            FontScaleHelper.applyFontScale(block, part, t.customConfig);
            // The height is unspecified, so the measured height is the block's natural height at
            // content width, which is what fill adds up.
            block.measure(View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return block;
        }

        List<View> blocks(int part, List<Integer> parts) {
            List<View> blocks = new ArrayList<>();
            // Parts with no branch here, and part 5 when the signature is off or the style does
            // not sign, give an empty list and so add no height.
            if (part == 1) {
                blocks.add(measured(head(), 1));
            } else if (part == 2) {
                View top = inflater.inflate(R.layout.invoice_page_list_top, null);
                columns(top, R.id.invoice_list_top_qty, R.id.invoice_list_top_price, R.id.invoice_list_top_discount, R.id.invoice_list_top_tax, R.id.invoice_list_top_amount);
                blocks.add(measured(top, 2));
            } else if (part == 4 || part == 9) {
                for (Template row : summaryRows()) {
                    blocks.add(measured(row.view, 4));
                }
                if (!parts.contains(10)) {
                    blocks.add(measured(terms(), 10));
                }
            } else if (part == 10) {
                blocks.add(measured(terms(), 10));
            } else if (part == 5 && fields.showSignature && InvoiceViewUtils.isSignatureStyle(t)) {
                View room = new View(context);
                // The room is an eighth of the content width; for example, 560 px of content gives
                // 70 px.
                room.setMinimumHeight(contentWidth / 8);
                blocks.add(measured(room, 5));
            }
            return blocks;
        }

        View head() {
            View head = inflater.inflate(R.layout.invoice_page_head, null);
            TextView title = head.findViewById(R.id.invoice_head);
            InvoiceViewUtils.setTableName(invoice, title);
            title.setVisibility(fields.showHeadline ? View.VISIBLE : View.GONE);
            // The headline size is multiplied by the font scale of group 0 on top of its layout
            // size.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * FontScaleHelper.fontScaleFor(t.customConfig, 0));
            title.setTextColor(Color.parseColor(t.top.titleTextColor));
            InvoiceViewUtils.setNumberTitle(invoice, (TextView) head.findViewById(R.id.invoice_title));
            // The number title follows the same switch as the number itself.
            show(head, R.id.invoice_title, fields.showInvoiceNumber, null);
            show(head, R.id.invoice_no, fields.showInvoiceNumber, invoice.getName());
            show(head, R.id.invoice_date, fields.showInvoiceDate, TemplateHelper.getLocalizedString(R.string.input_invoice_info_create_pre, invoice,
                    InvoiceManager.getInstance().formatDate(invoice.getCreateDate())));
            // fillDueDate fills both due views first, and they are hidden afterwards when the due
            // date is switched off.
            InvoiceViewUtils.fillDueDate((TextView) head.findViewById(R.id.invoice_due_title), (TextView) head.findViewById(R.id.invoice_due), invoice);
            if (!fields.showDueDate) {
                show(head, R.id.invoice_due_title, false, null);
                show(head, R.id.invoice_due, false, null);
            }
            // The PO line appears only when the switch is on and a PO exists; the prefix is
            // localized for the invoice.
            show(head, R.id.invoice_po, fields.showPoNumber && !TextUtils.isEmpty(invoice.getPo()),
                    TextUtils.isEmpty(invoice.getPo()) ? null : TemplateHelper.getLocalizedString(R.string.input_invoice_info_po_pre, invoice, invoice.getPo()));

            ImageView logo = head.findViewById(R.id.invoice_logo);
            String logoUri = t.customConfig.logoUri;
            // Styles 1, 3 and 7 have no room for a logo.
            Bitmap bitmap = !fields.showBusinessLogo || TextUtils.isEmpty(logoUri) || t.style == 1 || t.style == 3 || t.style == 7
                    ? null : CommonUtils.decodeBitmap(logoUri, 300, 300, true);
            logo.setImageBitmap(bitmap);
            logo.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
            ScaleUtil.applyScale(head, t.customConfig.logoSize, t.customConfig.itemsFontScale);

            // The address fields are cleared first, so only what fillPartyInfo writes for the
            // business (true) and the client (false) shows.
            InvoiceViewUtils.clearAddressFields(head);
            InvoiceViewUtils.fillPartyInfo(head, invoice, true, textColor);
            InvoiceViewUtils.fillPartyInfo(head, invoice, false, textColor);
            // Shipping is an element option with no field of its own, and it stays off unless the
            // option is set.
            if (fields.getBoolean("client_shipping_address", false)) {
                InvoiceViewUtils.fillShippingAddress(head, invoice);
            }
            show(head, R.id.invoice_from_tax_info, fields.showTaxInfo, null);
            show(head, R.id.invoice_bill_to_tax_info, fields.showTaxInfo, null);
            show(head, R.id.invoice_from_license, fields.showLicense, null);
            show(head, R.id.invoice_bill_to_license, fields.showLicense, null);
            // INVISIBLE rather than GONE, so the hidden party block's parent keeps its space in
            // the layout.
            if (!fields.showBusinessInfo) {
                ((View) head.findViewById(R.id.invoice_from).getParent()).setVisibility(View.INVISIBLE);
            }
            if (!fields.showBillTo) {
                ((View) head.findViewById(R.id.invoice_bill_to).getParent()).setVisibility(View.INVISIBLE);
            }
            return head;
        }

        View itemRow(Items item) {
            View row = inflater.inflate(R.layout.invoice_page_item, null);
            int color = Color.parseColor(t.item.textColor);
            // For example, a quantity of "3.0" with the unit "kg" and units switched on reads "3
            // kg".
            String quantity = formatQuantity(item.getQuantity());
            if (fields.showItemUnit && !InvoiceViewUtils.isBlank(item.getUnit())) {
                quantity = quantity + " " + item.getUnit();
            }
            show(row, R.id.invoice_item_name, true, item.getName());
            show(row, R.id.invoice_item_des, fields.showItemDescription && !InvoiceViewUtils.isBlank(item.getDes()), item.getDes());
            show(row, R.id.invoice_item_qty, true, quantity);
            show(row, R.id.invoice_item_price, true, CommonUtils.formatNumber(item.getRate(), null, 1));
            // A discount of type 1 prints as an amount and any other type as a percent, so "10.00"
            // reads "10%"; a zero or empty discount leaves the cell blank.
            show(row, R.id.invoice_item_discount, true, CommonUtils.isZeroOrEmpty(item.getDiscountValue()) ? ""
                    : item.getDiscountType() == 1 ? CommonUtils.formatNumber(item.getDiscountValue(), null, 1) : formatQuantity(item.getDiscountValue()) + "%");
            show(row, R.id.invoice_item_tax, true, CommonUtils.isZeroOrEmpty(item.getTaxValue()) ? "" : formatQuantity(item.getTaxValue()) + "%");
            show(row, R.id.invoice_item_amount, true, CommonUtils.formatNumber(InvoiceViewUtils.computeItemAmount(item).toPlainString(), null, 1));
            // Columns are hidden only after they are filled, so hidden cells still hold their
            // text.
            columns(row, R.id.invoice_item_qty, R.id.invoice_item_price, R.id.invoice_item_discount, R.id.invoice_item_tax, R.id.invoice_item_amount);
            for (int id : new int[]{R.id.invoice_item_name, R.id.invoice_item_des, R.id.invoice_item_qty, R.id.invoice_item_price,
                    R.id.invoice_item_discount, R.id.invoice_item_tax, R.id.invoice_item_amount}) {
                TextView text = row.findViewById(id);
                text.setTextColor(color);
                text.setTypeface(t.item.itemTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
            View line = row.findViewById(R.id.line);
            // The divider follows the style's bottom-line flag and takes the style's divider
            // colour.
            line.setVisibility(t.item.itemBottomLine ? View.VISIBLE : View.GONE);
            line.setBackgroundColor(Color.parseColor(t.dividerColor));
            return row;
        }

        /** Quantity, price, discount, tax and amount columns, shown as the element options and item switches say. */
        void columns(View view, int qty, int price, int discount, int tax, int amount) {
            show(view, qty, fields.showItemQty, null);
            show(view, price, fields.showItemPrice, null);
            // Discount and tax need both the element option and the invoice's own per-item switch.
            show(view, discount, fields.showDiscount && invoice.getItemDisCountEnable(), null);
            show(view, tax, fields.showTax && invoice.getItemTaxEnable(), null);
            show(view, amount, fields.showItemAmount, null);
        }

        List<Template> summaryRows() {
            int layout = R.layout.invoice_page_summary_row;
            List<Template> rows = new ArrayList<>();
            // Without a total_quantity option, the business setting decides: mode 1 shows the
            // quantity total.
            if (fields.getBoolean("total_quantity", invoice.getBusinessShowItemQuantityTotalMode() == 1)) {
                rows.add(InvoiceViewUtils.createQuantityRow(context, t, invoice, layout));
            }
            if (fields.showSubtotal) {
                rows.add(InvoiceViewUtils.createSubtotalRow(context, t, invoice, layout));
            }
            if (fields.showSummaryDiscount) {
                rows.add(InvoiceViewUtils.createDiscountRow(context, t, invoice, layout));
            }
            if (fields.showSummaryTax) {
                rows.addAll(InvoiceViewUtils.createTaxRows(context, t, invoice, layout));
            }
            if (fields.showSummaryShipping) {
                rows.add(InvoiceViewUtils.createShippingRow(context, t, invoice, layout));
            }
            Template bottom;
            // With balance due enabled, a total row is added and the bottom line shows the balance
            // due; otherwise the bottom line shows the invoice total.
            if (invoice.getBusinessBalanceDueEnabled() != 0) {
                rows.add(InvoiceViewUtils.createTotalRow(context, t, invoice, layout));
                String balance = InvoiceViewUtils.computeBalanceDue(invoice);
                bottom = InvoiceViewUtils.buildBottomSummary(context, R.string.balance_due, balance, CommonUtils.formatNumber(balance, null, 1), t, invoice, R.layout.invoice_page_bottom);
            } else {
                bottom = InvoiceViewUtils.buildBottomSummary(context, R.string.input_invoice_items_total, invoice.getTotal(), CommonUtils.formatNumber(invoice.getTotal(), null, 1), t, invoice, R.layout.invoice_page_bottom);
            }
            if (!fields.showPaymentMethod) {
                show(bottom.view, R.id.invoice_list_bottom_payment, false, null);
                show(bottom.view, R.id.invoice_list_bottom_payment_content, false, null);
            }
            show(bottom.view, R.id.invoice_list_bottom_total_group, fields.showTotal, null);
            rows.add(bottom);
            // Any null row the create methods returned is dropped before the rows are measured.
            rows.removeAll(java.util.Collections.singleton(null));
            return rows;
        }

        View terms() {
            LinearLayout terms = new LinearLayout(context);
            terms.setOrientation(LinearLayout.VERTICAL);
            // The top gap is a sixtieth of the content width, for example 9 px at 560 px; the
            // block stays in place, padding included, even when terms and notes are switched off.
            terms.setPadding(0, contentWidth / 60, 0, 0);
            if (fields.showTermsNotes) {
                InvoiceViewUtils.fillTerms(context, invoice, terms, textColor);
            }
            return terms;
        }

        /** Sets the view's text when one is given, and its visibility. */
        static void show(View parent, int id, boolean visible, String text) {
            View view = parent.findViewById(id);
            // A null text leaves what the view already shows, so callers pass null when they only
            // change visibility; a non-null text requires the view to be a TextView.
            if (text != null) {
                ((TextView) view).setText(text);
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
