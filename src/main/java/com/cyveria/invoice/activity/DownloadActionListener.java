/*
 * Handles the two download actions of an estimate result's pop-up menu. One builds a .png file
 * name and the other a .pdf name, from the invoice name and the current time. Each first checks
 * the invoice's export count with BillingManager. When the limit is reached a paywall opens;
 * otherwise an ExportActionHandler is handed to the activity's checkCameraPermission, carrying the
 * exporter, template id, file name and rendered page width.
 */
package com.cyveria.invoice.activity;

import android.support.v4.media.session.h_2;

import com.cyveria.invoice.InvoiceUtils;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.ExportActionHandler;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.view.PopMoreView1;

import app.analytics.MultiListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class DownloadActionListener implements PopMoreView1.ActionClickListener
{
	public final EstimateResultActivity activity;
	public final Invoice invoice;

	public DownloadActionListener(EstimateResultActivity estimateResultActivity, Invoice invoice)
	{
		this.activity = estimateResultActivity;
		this.invoice = invoice;
	}
	
	@Override
	public final void onAction1()
	{
		Invoice invoiceResult = invoice;
		// In an English locale the timestamp pattern gives, for example, "March5-021530PM" at
		// 2:15:30 PM on 5 March, so names differ down to the second.
		String name = InvoiceUtils.concat4(invoiceResult.getName(), "_",
				new SimpleDateFormat("MMMMd-hhmmssa")
						.format(Calendar.getInstance().getTime()), ".png");
		if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoiceResult.getExportTimes()))
		{
			com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 48, null);
		} else
		{
			InvoiceExporter util = InvoiceExporter.getInstance();
			int templateId = invoiceResult.getBusinessTemplateId();
			int pageWidth = InvoicePageRenderer.getRecyclerWidth(activity.invoiceRecyclerView);
			MultiListener listener = new MultiListener(13);
			// Apart from the file name, the only difference from onAction2's handler is the final
			// argument: 1 here and 0 there.
			activity.checkCameraPermission(new ExportActionHandler(util, activity, invoiceResult, templateId, name, pageWidth, listener, 1));
		}
	}

	@Override
	public final void onAction2()
	{
		Invoice invoiceResult = invoice;
		String filename = InvoiceUtils.concat4(invoiceResult.getName(), "_",
				new SimpleDateFormat("MMMMd-hhmmssa")
						.format(Calendar.getInstance().getTime()), ".pdf");
		if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(invoiceResult.getExportTimes()))
		{
			com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 48, null);
		} else
		{
			InvoiceExporter util = InvoiceExporter.getInstance();
			int templateId = invoiceResult.getBusinessTemplateId();
			int pageWidth = InvoicePageRenderer.getRecyclerWidth(activity.invoiceRecyclerView);
			MultiListener listener = new MultiListener(13);
			activity.checkCameraPermission(new ExportActionHandler(util, activity, invoiceResult, templateId, filename, pageWidth, listener, 0));
		}
	}
}
