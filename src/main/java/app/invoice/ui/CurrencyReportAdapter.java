/*
 * Backs two RecyclerView lists, chosen by constructor: a searchable currency picker (mode 0) and a
 * list of report rows with percentage bars (mode 1). Fields change meaning with mode: displayed is
 * the filtered list in mode 0 and a DecimalFormat in mode 1, and currency is the selected code
 * string in mode 0 and a CurrencyData in mode 1. filter feeds mode 0 from items, and update
 * replaces items in mode 1 with diff animations. getItemCount, onCreateViewHolder and
 * onBindViewHolder all branch on mode, and calling a method meant for the other mode fails on a
 * cast.
 */
package app.invoice.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.TemplateHelper;
import com.cyveria.invoice.activity.SendClickListener;
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.ReportPieData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.RoundCornersBar;

import androidx.core.content.ContextCompat;
import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CurrencyReportAdapter extends RecyclerView.Adapter {

    /**
     * A copy of the given list of NameValuePair in mode 0, and ReportPieData rows in mode 1.
     */
    public final ArrayList items;
    public Object currency;
    // 0: filterable currency list, 1: report rows
    public final int mode;
    public final Object displayed;

    public CurrencyReportAdapter(List list, String currency) {
        this.mode = 0;
        this.displayed = new ArrayList();
        this.items = new ArrayList(list);
        this.currency = currency;
        // Shows every currency at first, since an empty query keeps all items.
        filter("");
    }

    public CurrencyReportAdapter() {
        this.mode = 1;
        this.items = new ArrayList();
        // One decimal place with grouping, e.g. 12.345 formats as "12.3" and 1234.5 as "1,234.5".
        this.displayed = new DecimalFormat("###,###,##0.0");
        this.currency = new CurrencyData();
    }

    public void filter(String q) {
        // Null counts as empty; trimming and lowercasing with Locale.US make the match
        // case-insensitive whatever the device locale, e.g. " Usd " becomes "usd".
        String query = q == null ? "" : q.trim().toLowerCase(Locale.US);
        ArrayList result = (ArrayList) this.displayed;
        result.clear();
        for (NameValuePair p : (ArrayList<NameValuePair>) this.items) {
            // An empty query keeps every item; otherwise an item stays if its name or its value
            // contains the query.
            if (TextUtils.isEmpty(query)
                || p.name.toLowerCase(Locale.US).contains(query)
                || p.value.toLowerCase(Locale.US).contains(query)) {
                result.add(p);
            }
        }
        notifyDataSetChanged();
    }

    public void update(ArrayList paymentData, CurrencyData currency) {
        ((CurrencyData) this.currency).copy(currency);
        ArrayList list = this.items;
        if (paymentData.size() != 0) {
            ReportDiffCallback diffCallback = new ReportDiffCallback(1);
            // oldItems is the same list object cleared below, so the diff must be computed before
            // the contents are replaced and dispatched after.
            diffCallback.oldItems = list;
            diffCallback.newItems = paymentData;
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback);
            list.clear();
            list.addAll(paymentData);
            result.dispatchUpdatesTo(this);
            return;
        }
        // An empty new list skips the diff and triggers a full refresh.
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return ((ArrayList) this.displayed).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                {
                    CurrencyViewHolder vh = (CurrencyViewHolder) holder;
                    NameValuePair item = (NameValuePair) ((ArrayList) this.displayed).get(position);
                    boolean isCurrent = item.value.equalsIgnoreCase((String) this.currency);
                    int color = ContextCompat.getColor(vh.itemView.getContext(), isCurrent ? R.color.legacy_selection_primary : R.color.design_text_primary_100);
                    String label = item.name;
                    TextView tvName = vh.currencyName;
                    tvName.setText(label);
                    // 8 is View.GONE, so symbol and type are hidden though the type text is still
                    // set.
                    vh.currencySymbol.setVisibility(8);
                    TextView tvType = vh.currencyType;
                    tvType.setVisibility(8);
                    tvType.setText(item.value);
                    tvName.setTextColor(color);
                    tvType.setTextColor(color);
                    // 4 is View.INVISIBLE, keeping the line's space on other rows; 0 shows it on
                    // the current currency.
                    int v = 4;
                    if (isCurrent) {
                        v = 0;
                    }
                    vh.selectBgLine.setVisibility(v);
                    View itemView = vh.itemView;
                    // The background is reset to null on other rows because holders are recycled
                    // and may carry the grey shape from an earlier bind.
                    itemView.setBackground(isCurrent ? ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_radiu_4dp_grey_bg) : null);
                    vh.itemView.setOnClickListener(new SendClickListener(24, this, item));
                    return;
                }
            default:
                {
                    StatsBarHolder vh = (StatsBarHolder) holder;
                    ReportPieData data = (ReportPieData) this.items.get(position);
                    // Type 1 rows with no name get the unknown-client label.
                    if (data.getType() == 1 && TextUtils.isEmpty(data.getName())) {
                        vh.labelText.setText(R.string.unknown_client);
                    } else {
                        vh.labelText.setText(data.getName());
                    }
                    double moneyTotal = data.getMoneyTotal();
                    double percent = 0;
                    // A zero total leaves percent at 0 instead of dividing by zero; e.g. money 25
                    // of total 200 gives 12.5, shown as "12.5%".
                    if (moneyTotal != 0) {
                        percent = 100 * (data.getMoney() / data.getMoneyTotal());
                    }
                    String format = ((DecimalFormat) this.displayed).format(percent);
                    // Only a value formatting as "100.0", including rounded ones like 99.96, is
                    // shortened to "100".
                    if (TextUtils.equals("100.0", format)) {
                        format = "100";
                    }
                    vh.valueText.setText(format + "%");
                    // Color.parseColor throws IllegalArgumentException if the stored color string
                    // cannot be parsed.
                    int moneyColor = Color.parseColor(data.getColor());
                    vh.valueText.setBackgroundColor(moneyColor);
                    RoundCornersBar bar = vh.progressBar;
                    bar.setProgressPrimaryColor(moneyColor);
                    bar.setProgressBgColor(TemplateHelper.toTranslucentColor(moneyColor));
                    // Progress is truncated, so 12.5 becomes 12.
                    bar.setProgress((int) percent);
                    // Type 1 rows show an invoice count; others show the count as a quantity
                    // through CommonUtils.formatCurrency with no currency passed.
                    if (data.getType() == 1) {
                        vh.percentText.setText(new StringBuilder(App.instance.getResources().getString(R.string.vip_invoice)).append(": ").append((int) data.getCount()).toString());
                    } else {
                        vh.percentText.setText(new StringBuilder(App.instance.getResources().getString(R.string.template_item_qty)).append(": ").append(CommonUtils.formatCurrency(CommonUtils.toDecimal(Double.valueOf(data.getCount())), null, 0)).toString());
                    }
                    String moneyStr = CommonUtils.formatCurrency(CommonUtils.toDecimal(data.getMoney()), (CurrencyData) this.currency, 1);
                    vh.countText.setText(moneyStr);
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                {
                    return new CurrencyViewHolder(InvoiceUtils.inflate2(parent, R.layout.item_setting_currency_list, parent, false));
                }
            default:
                {
                    View itemView = InvoiceUtils.inflate2(parent, R.layout.item_report_list, parent, false);
                    StatsBarHolder holder = new StatsBarHolder(itemView);
                    // The report holder's fields are looked up once here so binding only sets
                    // values.
                    holder.root = itemView.findViewById(R.id.report_item);
                    holder.labelText = (TextView) itemView.findViewById(R.id.report_item_name);
                    holder.valueText = (TextView) itemView.findViewById(R.id.report_item_percent_text);
                    holder.countText = (TextView) itemView.findViewById(R.id.report_item_money);
                    holder.percentText = (TextView) itemView.findViewById(R.id.report_item_qty);
                    holder.progressBar = (RoundCornersBar) itemView.findViewById(R.id.report_item_bar);
                    return holder;
                }
        }
    }
}
