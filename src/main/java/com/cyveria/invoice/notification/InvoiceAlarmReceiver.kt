/*
 * Looks up the invoice named by the "invoiceId" extra, where a missing extra becomes 0. It returns
 * quietly if no invoice is found, and otherwise passes the invoice to h_2.T unless its status is
 * 2.
 */
package com.cyveria.invoice.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.h_2
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import app.invoice.dao.DelegateHolder

class InvoiceAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra("invoiceId", 0)
        val invoice = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getInvoiceById(id) ?: return
        if (invoice.status != 2) {
            h_2.T(context, invoice)
        }
    }
}
