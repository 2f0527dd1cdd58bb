/*
 * Supplies the marker text for a point on a report line chart. The point's x value is used as an
 * index into the report items, and that item's sales amount is formatted in the currency of the
 * owning ReportLineAdapter.
 */
package app.invoice.ui;

import com.github.mikephil.charting.data.Entry;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.LineChartMarkerView;

import java.util.ArrayList;

public final class ReportChartTextListener implements LineChartMarkerView.OnTextShowListener {
    public final ArrayList reportItems;

    public final ReportLineAdapter adapter;

    public ReportChartTextListener(ReportLineAdapter adapter, ArrayList reportItems) {
        this.adapter = adapter;
        this.reportItems = reportItems;
    }

    @Override
    public final String onTextShow(Entry entry) {
        // The cast truncates toward zero, so x 2.9 reads item 2. An index outside the list gives
        // an empty label instead of throwing.
        int x = (int) entry.getX();
        if (x < 0 || x >= this.reportItems.size()) {
            return "";
        }
        return CommonUtils.formatCurrency(
            CommonUtils.toAmount(((ReportLineData) this.reportItems.get(x)).getMoneySales()),
            this.adapter.currency,
            1
        );
    }
}
