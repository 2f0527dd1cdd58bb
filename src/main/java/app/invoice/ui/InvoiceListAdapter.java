/*
 * Shows a flat list that mixes month header rows with invoice rows, using view type 0 for headers
 * and 1 for invoices. Multi-selection is kept in a set of invoice create times rather than
 * positions, so it survives rebinding and reordering, while edit mode only decides whether
 * checkboxes show. Each bind builds new click listeners that capture the row's invoice and pass
 * type codes to other handler classes, and every selection change redraws the whole list.
 */
package app.invoice.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceListItem;
import com.cyveria.invoice.util.CommonUtils;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class InvoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read only during binding, so a change shows once rows rebind, for example after
     * notifyDataSetChanged.
     */
    public boolean editMode;
    /**
     * Holds Long create times of selected invoices; two invoices with the same create time share
     * one selection state.
     */
    public final HashSet selectedCreateTimes = new HashSet();
    /**
     * Holds InvoiceListItem objects in display order; binding casts each entry to InvoiceItem or
     * MonthHeader by its view type.
     */
    public final ArrayList invoices = new ArrayList();
    public InvoiceActionListener listener;

    @Override
    public final int getItemCount() {
        return this.invoices.size();
    }

    /**
     * Clearing first makes false mean deselect all; true selects every invoice row and skips month
     * headers, which carry no create time.
     */
    public final void selectAll(boolean selectAll) {
        this.selectedCreateTimes.clear();
        if (selectAll) {
            Iterator it = this.invoices.iterator();
            while (it.hasNext()) {
                InvoiceListItem item = (InvoiceListItem) it.next();
                if (item instanceof InvoiceListItem.InvoiceItem) {
                    this.selectedCreateTimes.add(((InvoiceListItem.InvoiceItem) item).getInvoice().getCreateTime());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemViewType(int position) {
        // Must agree with onCreateViewHolder and onBindViewHolder, which both branch on 1 versus
        // any other value.
        return (InvoiceListItem) this.invoices.get(position) instanceof InvoiceListItem.InvoiceItem ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Invoice invoice;
        boolean selected;
        int bgRes;
        int maskRes;
        if (getItemViewType(position) == 1) {
            DetailViewHolder2 detailHolder = (DetailViewHolder2) holder;
            InvoiceListItem.InvoiceItem invoiceItem = (InvoiceListItem.InvoiceItem) this.invoices.get(position);
            invoice = invoiceItem.getInvoice();
            selected = this.selectedCreateTimes.contains(Long.valueOf(invoice.getCreateTime()));

            // 0 is View.VISIBLE and 8 is View.GONE, so checkboxes take no space outside edit mode.
            detailHolder.checkBox.setVisibility(this.editMode ? 0 : 8);
            detailHolder.checkBox.setChecked(selected);
            detailHolder.footerView.setVisibility(0);

            if (selected) {
                bgRes = R.drawable.shape_home_list_selected;
            } else {
                bgRes = R.drawable.home_list_bg_all_round_white;
            }
            detailHolder.topLine.setBackgroundResource(bgRes);

            if (selected) {
                maskRes = R.drawable.home_list_mask_bg_selected;
            } else {
                maskRes = R.drawable.home_list_mask_bg;
            }
            detailHolder.iconView.setImageResource(maskRes);

            if (TextUtils.isEmpty(invoice.getClientName())) {
                detailHolder.titleText.setText(R.string.unknown_client);
            } else {
                detailHolder.titleText.setText(invoice.getClientName());
            }

            CurrencyData currency = new CurrencyData();
            currency.copy(invoice);
            String price = CommonUtils.formatCurrency(invoice.getTotal(), currency, 1);
            // By the lookups in onCreateViewHolder, dateText is the invoice_total view and
            // amountText the invoice_name view, so the formatted total and the name land in those.
            detailHolder.dateText.setText(price);
            detailHolder.amountText.setText(invoice.getName());

            detailHolder.statusText.setText(InvoiceManager.getInstance().formatDate(invoice.getCreateDate()));
            InvoiceManager.getInstance().bindInvoiceStatus(detailHolder.countText, detailHolder.divider, invoice);

            // Listeners are recreated on each bind so a recycled row acts on its current invoice;
            // row, footer and checkbox taps pass codes 0, 1 and 2 to InvoiceClickListener, the
            // status layout passes code 6 with the position, and type 3 makes a long press call
            // the listener's onInvoiceLongClick.
            detailHolder.bottomLine.setOnClickListener(new InvoiceClickListener(this, invoice, 0));
            detailHolder.bottomLine.setOnLongClickListener(new ItemLongClickListener2(this, invoice, 3));
            detailHolder.footerView.setOnClickListener(new InvoiceClickListener(this, invoice, 1));
            detailHolder.divider.setOnClickListener(new com.cyveria.invoice.view.MultiCaseClickHandler(this, invoice, position, 6));
            detailHolder.checkBox.setOnClickListener(new InvoiceClickListener(this, invoice, 2));
        } else {
            MonthHeaderViewHolder monthHolder = (MonthHeaderViewHolder) holder;
            InvoiceListItem.MonthHeader header = (InvoiceListItem.MonthHeader) this.invoices.get(position);
            monthHolder.yearText.setText(header.getYear());
            try {
                // Month arrives as text; for example "3" gives index 2 of the default locale's
                // short month names. Values outside 1 to 12 blank the field, while non-numeric
                // text throws NumberFormatException, caught below, which leaves the recycled
                // view's old month text in place.
                int monthInt = Integer.parseInt(header.getMonth());
                String[] months = new DateFormatSymbols(Locale.getDefault()).getShortMonths();
                if (monthInt >= 1 && monthInt <= 12) {
                    monthHolder.monthText.setText(months[monthInt - 1]);
                } else {
                    monthHolder.monthText.setText("");
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Lookups run once per created holder rather than per bind, so binding only sets values
        // and listeners on the cached views.
        if (viewType == 1) {
            view = InvoiceUtils.inflate2(parent, R.layout.item_invoice_list_new, parent, false);
            DetailViewHolder2 detailHolder = new DetailViewHolder2(view);
            detailHolder.topLine = view.findViewById(R.id.invoice_item_bg);
            detailHolder.bottomLine = view.findViewById(R.id.invoice_item_btn);
            detailHolder.headerView = view.findViewById(R.id.aidView);
            detailHolder.footerView = view.findViewById(R.id.more);
            detailHolder.checkBox = (CheckBox) view.findViewById(R.id.invoice_select_checkbox);
            detailHolder.iconView = (ImageView) view.findViewById(R.id.invoice_title_mask);
            detailHolder.titleText = (TextView) view.findViewById(R.id.invoice_client_name);
            detailHolder.dateText = (TextView) view.findViewById(R.id.invoice_total);
            detailHolder.amountText = (TextView) view.findViewById(R.id.invoice_name);
            detailHolder.statusText = (TextView) view.findViewById(R.id.invoice_create_date);
            detailHolder.countText = (TextView) view.findViewById(R.id.invoice_status);
            detailHolder.divider = view.findViewById(R.id.invoice_status_layout);
            return detailHolder;
        }

        view = InvoiceUtils.inflate2(parent, R.layout.item_invoice_list_month, parent, false);
        MonthHeaderViewHolder monthHolder = new MonthHeaderViewHolder(view);
        monthHolder.yearText = (TextView) view.findViewById(R.id.year);
        monthHolder.monthText = (TextView) view.findViewById(R.id.month);
        return monthHolder;
    }

    public final void toggleSelection(Invoice invoice) {
        long createTime = invoice.getCreateTime();
        // HashSet.add returns false when the time is already present, so the same call either
        // selects or deselects.
        if (!this.selectedCreateTimes.add(Long.valueOf(createTime))) {
            this.selectedCreateTimes.remove(Long.valueOf(createTime));
        }
        notifyDataSetChanged();
    }
}
