/*
 * Shows report breakdown rows, with a totals header first and an empty footer last. Each middle
 * row gives a name, a quantity or invoice count, an amount, its share of the total as a
 * percentage, and a bar in the row's color. setData wraps the new rows in two blank ReportPieData
 * entries, diffs them against the current list with DiffUtil and then swaps the contents. Because
 * of that wrapping, getItemViewType can tell header and footer apart by position alone. mode
 * decides whether the header shows an invoice count (1) or a quantity (any other value).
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
import com.cyveria.invoice.model.CurrencyData;
import com.cyveria.invoice.model.ReportPieData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.RoundCornersBar;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.text.DecimalFormat;
import java.util.ArrayList;


public final class ReportPieAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public double totalMoney;
    /**
     * Must hold a list before setData or any layout pass. setData keeps this same list object and
     * replaces its contents in place.
     */
    public ArrayList<ReportPieData> items;
    /**
     * Must already refer to an instance, since setData copies into it rather than replacing it.
     */
    public CurrencyData currency;
    /**
     * Must be assigned before the first row binds. Its output is compared with "100.0" so it can
     * be shortened to "100".
     */
    public DecimalFormat percentFormat_invoice;

    /**
     * Shown as an invoice count, truncated to int, when mode is 1, and otherwise as a formatted
     * total quantity.
     */
    public double totalValue;
    public int mode;

    public void setData(ArrayList<ReportPieData> reportPieDatas, CurrencyData currencyData, double totalValue, double totalMoney, int mode) {
        this.currency.copy(currencyData);
        this.totalValue = totalValue;
        this.totalMoney = totalMoney;
        this.mode = mode;

        ReportPieData top = new ReportPieData();
        ReportPieData bottom = new ReportPieData();
        // Changes the caller's list. For example, 3 rows become 5, with position 0 as the header
        // placeholder and position 4 as the footer.
        reportPieDatas.add(0, top);
        reportPieDatas.add(bottom);

        ArrayList<ReportPieData> diff = this.items;
        ListDiffCallback diffResult = new ListDiffCallback(4);
        diffResult.oldList = diff;
        diffResult.newList = reportPieDatas;
        // calculateDiff reads both lists right away. That is why the old contents are cleared only
        // after it returns.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffResult);
        diff.clear();
        // Contents are swapped before dispatching, so getItemCount already reports the new size
        // when RecyclerView applies the updates.
        diff.addAll(reportPieDatas);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 entries: position 0 gives 0 (header), positions 1 to 3 give 1 (rows)
        // and position 4 gives 2 (footer). A single-entry list yields only the header type.
        if (position == 0) {
            return 0;
        }
        if (position == items.size() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        // The footer holder is neither TotalHolder nor PieItemHolder, so binding leaves it as
        // inflated.
        if (holder instanceof TotalHolder) {

            TotalHolder total = (TotalHolder) holder;

            if (this.mode == 1) {
                    total.leftTitle.setText(R.string.report_total_invoice);
                    // The int cast drops any fraction, so 12.0 shows as "12".
                    String count = new StringBuilder().append((int) this.totalValue).append("").toString();
                    total.leftText.setText(count);
            } else {
                    total.leftTitle.setText(R.string.report_total_qty);
                    String d3 = CommonUtils.format(CommonUtils.toAmount(this.totalValue), null, 0);
                    total.leftText.setText(d3);
            }

            String d4 = CommonUtils.format(CommonUtils.toAmountValue(Double.valueOf(this.totalMoney)), currency, 1);
            total.salesText.setText(d4);

        } else if (holder instanceof PieItemHolder) {

            PieItemHolder pieHolder = (PieItemHolder) holder;
            ReportPieData data = items.get(position);

            // Only type 1 rows swap an empty name for the unknown-client text. Other types show
            // their name even when it is empty.
            if (data.getType() == 1 && TextUtils.isEmpty(data.getName())) {
                    pieHolder.nameText.setText(R.string.unknown_client);
            } else {
                    pieHolder.nameText.setText(data.getName());
            }

            double dval = data.getMoneyTotal();
            double percentFull = 0.0;

                // A zero total keeps the share at 0 instead of dividing by zero. For example,
                // money 25 of a total of 200 gives 0.125, which becomes 12.5.
                if (dval != 0.0) {
                    double percent = data.getMoney() / data.getMoneyTotal();
                    percentFull = 100.0 * percent;
                }

            String dp = percentFormat_invoice.format(percentFull);
                // Only an exact "100.0" is shortened. Other outputs of the format pass through
                // unchanged.
                if (TextUtils.equals("100.0", dp)) {
                    dp = "100";
                }

            pieHolder.percentText.setText(dp + "%");
            // getColor must return a string Color.parseColor accepts, such as "#RRGGBB", or it
            // throws IllegalArgumentException.
            int parsed = Color.parseColor(data.getColor());
            pieHolder.percentText.setBackgroundColor(parsed);
            RoundCornersBar pb = pieHolder.progressBar;

            pb.setProgressPrimaryColor(parsed);

            int bg = TemplateHelper.toTranslucentColor(parsed);

            pb.setProgressBgColor(bg);
            // The bar gets the truncated whole percent, so 12.5 shows as 12.
            pb.setProgress((int) percentFull);

                // Type 1 rows label the count as invoices and show it as an int. Other rows label
                // it as quantity and format it, so fractions can appear.
                if (data.getType() == 1) {

                    String vip = App.instance.getResources().getString(R.string.vip_invoice);

                    pieHolder.qtyText.setText(new StringBuilder(vip).append(": ")
                            .append((int) data.getCount())
                            .toString());

                } else {

                    String qty = App.instance.getResources().getString(R.string.template_item_qty);

                    pieHolder.qtyText.setText(new StringBuilder(qty).append(": ")
                            .append(CommonUtils.format(CommonUtils.toAmountValue(Double.valueOf(data.getCount())), null, 0))
                            .toString());
                }
            String s = CommonUtils.toAmount(data.getMoney());
            s = CommonUtils.format(s, currency, 1);
            pieHolder.moneyText.setText(s);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 builds the totals header. Type 2 builds a footer with no views to bind. Every
        // other type builds a breakdown row.
        if (viewType == 0) {
            View topView = InvoiceUtils.inflate2(parent, R.layout.item_report_pie_top, parent, false);
            TotalHolder topHolder = new TotalHolder(topView);
            topHolder.leftTitle = (TextView) topView.findViewById(R.id.report_total_left_title);
            topHolder.leftText = (TextView) topView.findViewById(R.id.report_total_left_text);
            topHolder.salesText = (TextView) topView.findViewById(R.id.report_total_sales_text);
            return topHolder;
        } else if (viewType == 2) {
            View bottomView = InvoiceUtils.inflate2(parent, R.layout.item_report_holder_bottom, parent, false);
            AddTemplateViewHolder bottomHolder = new AddTemplateViewHolder(bottomView);
            return bottomHolder;
        }

        View infalter = InvoiceUtils.inflate2(parent, R.layout.item_report_pie_item, parent, false);
        PieItemHolder viewHolder = new PieItemHolder(infalter);
        viewHolder.itemContainer = infalter.findViewById(R.id.report_item);
        viewHolder.nameText = (TextView) infalter.findViewById(R.id.report_item_name);
        viewHolder.percentText = (TextView) infalter.findViewById(R.id.report_item_percent_text);
        viewHolder.moneyText = (TextView) infalter.findViewById(R.id.report_item_money);
        viewHolder.qtyText = (TextView) infalter.findViewById(R.id.report_item_qty);
        viewHolder.progressBar = (RoundCornersBar) infalter.findViewById(R.id.report_item_bar);
        return viewHolder;

    }
}
