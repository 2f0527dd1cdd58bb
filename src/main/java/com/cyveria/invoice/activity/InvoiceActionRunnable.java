/*
 * Deletes an invoice from the search screen in two steps that share the held e_2 and invoice. Mode
 * 0 applies status -1, writes or removes the invoice through the repository with blocking calls,
 * logs events, and then posts mode 1 to the activity's UI thread. Any other mode drops the invoice
 * from the search adapter and updates the view state.
 */
package com.cyveria.invoice.activity;

import androidx.work.impl.model.e_2;

import com.cyveria.invoice.InvoiceManager;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;

import app.invoice.ui.MultiTypeAdapter;
import app.invoice.dao.DelegateHolder;
import events.EventLogger;

import java.util.ArrayList;

public final class InvoiceActionRunnable implements Runnable
{
	public final int mode;
	public final e_2 holder;
	public final Invoice invoice;

	public InvoiceActionRunnable(e_2 holder, Invoice invoice, int mode)
	{
		this.mode = mode;
		this.holder = holder;
		this.invoice = invoice;
	}

	@Override
	public final void run()
	{
		switch (mode)
		{
			case 0:
			{
				e_2 holder = this.holder;
				Invoice invoice = this.invoice;
				int oldStatus = invoice.getStatus();
				InvoiceManager.getInstance().setInvoiceStatus(-1, invoice);
				invoice.setUpdateTime(System.currentTimeMillis());
				// An invoice whose old status was 0 is removed from storage. Any other invoice is
				// written back after setInvoiceStatus(-1), with a fresh update time.
				if (oldStatus == 0)
				{
					((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).delete(invoice).blockingGet();
				} else
				{
					((InvoiceRepositoryImpl) DelegateHolder.getInstance().target).insertOrReplaceInvoice(invoice).blockingGet();
				}
				InvoiceManager.getInstance().resetInvoiceNameUsage(invoice);
				if (oldStatus == 1 || oldStatus == 3)
				{
					EventLogger.logEvent(308);
				}
				EventLogger.logEvent(309);
				((SearchInvoiceItemListener) holder.o).activity.runOnUiThread(new InvoiceActionRunnable(holder, invoice, 1));
				break;
			}
			default:
			{
				SearchInvoiceItemListener listener1 = (SearchInvoiceItemListener) holder.o;
				MultiTypeAdapter mAdapter = listener1.activity.adapter;
				if (mAdapter != null)
				{
					// Copies the adapter items into a new list, removes the first entry equal to
					// the invoice and swaps the list in. View state 1003 is used when nothing
					// remains and 1001 otherwise.
					ArrayList datas = new ArrayList();
					for (int i = 0; i < mAdapter.items.size(); i++)
					{
						datas.add((Invoice) mAdapter.items.get(i));
					}
					datas.remove(invoice);
					SearchInvoiceActivity activity = listener1.activity;
					activity.adapter.setData(datas);
					if (activity.adapter.items.size() == 0)
					{
						activity.setViewState(1003);
					} else {
						activity.setViewState(1001);
					}
				}
				break;
			}
		}
	}

}
