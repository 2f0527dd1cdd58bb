/*
 * WorkManager job that reads "invoiceId" from its input data, looks the invoice up, and passes it
 * to h_2.T unless its status is 2.
 */
package com.cyveria.invoice.notification

import android.content.Context
import android.support.v4.media.session.h_2
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Data as g_2
import androidx.work.ListenableWorker.Result.Failure as m_2
import androidx.work.ListenableWorker.Result.Retry as n
import androidx.work.ListenableWorker.Result.Success as o_2
import androidx.work.ListenableWorker.Result as p_2
import com.cyveria.invoice.model.InvoiceRepositoryImpl
import app.invoice.dao.DelegateHolder

class InvoiceReminderWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): p_2 {
        val id = inputData.getLong("invoiceId", 0)
        if (id == 0L) {
            // A missing or zero id returns Failure, so WorkManager does not retry this work.
            return m_2()
        }
        return try {
            val invoice = (DelegateHolder.getInstance().target as InvoiceRepositoryImpl).getInvoiceById(id)
            if (invoice != null && invoice.status != 2) {
                h_2.T(applicationContext, invoice)
            }
            // An invoice that no longer exists still counts as Success.
            o_2(g_2.EMPTY)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the lookup or h_2.T returns Retry, and WorkManager reschedules
            // the work under its backoff policy.
            n()
        }
    }
}
