/*
 * Supplies the line chart marker text for ReportActivity: the money sales of the entry's point,
 * formatted in the report's selected currency.
 */
package com.cyveria.invoice.activity;

import com.github.mikephil.charting.data.Entry;
import com.cyveria.invoice.model.ReportLineData;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.view.LineChartMarkerView;

import java.util.ArrayList;

public final class MarkerTextCallback implements LineChartMarkerView.OnTextShowListener
{
	public final ReportActivity report;
	public final ArrayList lineData;

	public MarkerTextCallback(ReportActivity report, ArrayList lineData)
	{
		this.report = report;
		this.lineData = lineData;
	}

	@Override
	public final String onTextShow(Entry entry)
	{
		// The x value is truncated to an index, so 2.7 reads entry 2. An index outside the list
		// yields an empty label.
		int it = (int) entry.getX();
		if (it >= 0 && it < lineData.size())
		{
			return CommonUtils.formatMoney(CommonUtils.toDisplayValue(((ReportLineData) lineData.get(it)).getMoneySales()), report.selectedCurrency, 1);
		}
		return "";
	}
}
