/*
 * Handles the seven actions of the result screen's menu for an estimate or a quote.
 * activity.isQuote picks the analytics names, document type and limit codes. Customize sends the
 * invoice as JSON to TemplateEditActivity, share exports a copy of the current estimate or quote,
 * and delete asks for confirmation first. Duplicate, convert-to-invoice and onAction7 compute a
 * free-tier limit and pass it to MonthlyLimitUtils with an EstimateResultCallback or
 * PaymentCallback.
 */
package com.cyveria.invoice.activity;

import android.content.Intent;
import android.support.v4.media.session.h_2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.activity.input.DocumentType;
import com.cyveria.invoice.model.Estimate;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.util.DialogUtils;
import com.cyveria.invoice.util.CommonUtils;
import com.cyveria.invoice.util.InvoiceExporter;
import com.cyveria.invoice.util.InvoicePageRenderer;
import com.cyveria.invoice.util.MonthlyLimitUtils;
import com.cyveria.invoice.view.PopMoreView2;

import analytics.Analytics;

import invoice.invoicemaker.estimatemaker.billingapp.R;

public final class EstimateResultHolder implements PopMoreView2.ActionClickListener
{
	public final EstimateResultActivity activity;
	public final Invoice invoice;
	public final Estimate estimate;

	public EstimateResultHolder(EstimateResultActivity activity, Invoice invoice, Estimate estimate)
	{
		this.activity = activity;
		this.invoice = invoice;
		this.estimate = estimate;
	}

	
	@Override
	public final void onAction1()
	{
		Analytics.getInstance().track(activity.isQuote ? "quote_result_customize" : "estimate_result_customize");
		Intent intent = new Intent(activity, TemplateEditActivity.class);
		(activity.isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE).putInto(intent);
		intent.putExtra("isQuote", activity.isQuote);
		intent.putExtra("from", "result_tem");
		Invoice invoice = this.invoice;
		// If Gson serialization or the launch throws, the error goes to Crashlytics. The editor
		// then opens again without the JSON and isQuote extras, using the same request code 20.
		try
		{
			intent.putExtra("code_bean_json", new Gson().toJson(invoice));
			activity.startActivityForResult(intent, 20);
		} catch (Exception e)
		{
			FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Invoice to custom " + e.getMessage()));

			intent = new Intent(activity, TemplateEditActivity.class);
			(activity.isQuote ? DocumentType.QUOTE : DocumentType.ESTIMATE).putInto(intent);
			intent.putExtra("from", "result_tem");
			activity.startActivityForResult(intent, 20);
		}
	}

	@Override
	public final void onAction2()
	{
		Analytics.getInstance().track(activity.isQuote ? "quote_result_share" : "estimate_result_share");
		// Shares a fresh Invoice copied from InvoiceManager's current estimate or quote, not the
		// held invoice. Its source is set to 2 for quotes and 1 for estimates, and its lists are
		// loaded before the export check.
		Estimate estimate = InvoiceManager.getInstance().getEstimateOrQuote(activity.isQuote);
		Invoice clonedInvoice = new Invoice();
		clonedInvoice.copy(estimate);
		if (estimate != null)
		{
			clonedInvoice.setCreateTime(estimate.getCreateTime());
		}
		if (activity.isQuote)
		{
			clonedInvoice.setSource(2);
		} else
		{
			clonedInvoice.setSource(1);
		}
		InvoiceManager.getInstance().loadInvoiceLists(clonedInvoice);
		if (com.cyveria.invoice.billing.BillingManager.isExportLimitReached(clonedInvoice.getExportTimes()))
		{
			com.cyveria.invoice.billing.BillingManager.showPaywall(activity, 39, null);
		} else
		{
			InvoiceExporter.getInstance().runInBackground(activity, clonedInvoice, estimate.getBusinessTemplateId(), InvoicePageRenderer.getRecyclerWidth(activity.invoiceRecyclerView));
		}
	}

	@Override
	public final void onAction3()
	{
		Analytics.getInstance().track(activity.isQuote ? "quote_result_duplicate" : "estimate_result_duplicate");
		boolean limited;
		if (activity.isQuote)
		{
			// Free users are limited once they hold 3 or more quotes (or estimates here), and pro
			// users never are. Example: a free user with 3 quotes gives limited = true.
			limited = !App.instance.isProUser() && App.instance.userPrefs.getQuoteCount() >= 3;
		} else
		{
			limited = !App.instance.isProUser() && App.instance.userPrefs.getEstimateCount() >= 3;
		}
		// Quotes pass type 2 with code 64 and estimates pass type 1 with code 17.
		// EstimateResultCallback mode 2 receives the outcome.
		MonthlyLimitUtils.checkLimit(activity, activity.isQuote ? 2 : 1, limited, activity.isQuote ? 64 : 17, new EstimateResultCallback(this, 2));
	}

	@Override
	public final void onAction4()
	{
		Analytics.getInstance().track(activity.isQuote ? "quote_result_delete" : "estimate_result_delete");
		// The confirm dialog's callback is EstimateResultCallback mode 0.
		DialogUtils.showConfirmDialog(activity, R.string.delete_items_title, R.string.global_delete, new EstimateResultCallback(this, 0));
	}

	@Override
	public final void onAction5()
	{
		Analytics.getInstance().track(activity.isQuote ? "quote_result_feedback" : "estimate_result_feedback");
		CommonUtils.sendFeedback(activity, "Result");
	}

	@Override
	public final void onAction6()
	{
		Analytics.getInstance().track(activity.isQuote ? "quote_result_invoice" : "estimate_result_invoice");
		// Conversion is gated by the invoice count, not the estimate count: a free user with 3 or
		// more invoices is limited.
		boolean b = !App.instance.isProUser() && App.instance.userPrefs.getInvoiceCount() >= 3;
		Invoice invoice = this.invoice;
		Estimate estimate = this.estimate;
		MonthlyLimitUtils.checkLimitForType(activity, true, b, 18, new PaymentCallback(this, estimate, invoice, 0));
	}

	@Override
	public final void onAction7()
	{
		// Uses the same limit rule as onAction3, but with codes 63 and 16, callback mode 1 and no
		// analytics event.
		EstimateResultActivity activity = this.activity;
		boolean limited;
		if (activity.isQuote)
		{
			limited = !App.instance.isProUser() && App.instance.userPrefs.getQuoteCount() >= 3;
		} else
		{
			limited = !App.instance.isProUser() && App.instance.userPrefs.getEstimateCount() >= 3;
		}
		MonthlyLimitUtils.checkLimit(activity, activity.isQuote ? 2 : 1, limited, activity.isQuote ? 63 : 16, new EstimateResultCallback(this, 1));
	}

}
