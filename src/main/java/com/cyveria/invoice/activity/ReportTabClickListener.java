/*
 * Click listener for the report screen's summary tabs; the type code picks which detail index
 * openDetails opens and the analytics event name that goes with it.
 */
package com.cyveria.invoice.activity;

import android.view.View;

public final class ReportTabClickListener implements View.OnClickListener {
    public final int type;
    public final ReportActivityNew activity;

    public ReportTabClickListener(ReportActivityNew reportActivityNew, int i) {
        this.type = i;
        this.activity = reportActivityNew;
    }

    @Override
    public final void onClick(View view) {
        ReportActivityNew reportActivityNew = this.activity;
        // Types 0 to 3 map to paid, unpaid, overdue and ranked clients. Any other value opens
        // index 4 with the ranked items event, so an unexpected type lands on that tab.
        switch (this.type) {
            case 0:
                int i = ReportActivityNew.DEFAULT_VALUE;
                reportActivityNew.openDetails(0, "report_paid_click");
                return;
            case 1:
                int i2 = ReportActivityNew.DEFAULT_VALUE;
                reportActivityNew.openDetails(1, "report_unpaid_click");
                return;
            case 2:
                int i3 = ReportActivityNew.DEFAULT_VALUE;
                reportActivityNew.openDetails(2, "report_overdue_click");
                return;
            case 3:
                int i4 = ReportActivityNew.DEFAULT_VALUE;
                reportActivityNew.openDetails(3, "report_ranked_clients_click");
                return;
            default:
                int i5 = ReportActivityNew.DEFAULT_VALUE;
                reportActivityNew.openDetails(4, "report_ranked_items_click");
                return;
        }
    }
}
