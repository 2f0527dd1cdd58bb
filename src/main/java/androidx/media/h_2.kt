package androidx.media

import app.invoice.dao.DelegateHolder
import com.cyveria.invoice.model.Business
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceRepositoryImpl

/**
 * Writes the businesses, invoices, estimates and quotes changed by the document prefix repair.
 * InvoiceManager runs it inside one transaction. Businesses get a new update time, the documents
 * keep theirs.
 */
class h_2(
    private val businesses: List<Business>,
    private val invoices: List<Invoice>,
    private val estimates: List<Estimate>,
    private val quotes: List<Estimate>
) : Runnable {
    /**
     * The business update is awaited before the document writes begin.
     */
    override fun run() {
        val repository = DelegateHolder.getInstance().target as InvoiceRepositoryImpl
        repository.updateBusiness(businesses).blockingGet()
        // The NoUpdate writes keep each document's stored update time.
        repository.insertOrReplaceInvoiceNoUpdate(invoices)
        repository.insertOrReplaceEstimateNoUpdate(estimates)
        repository.insertOrReplaceQuoteNoUpdate(quotes)
    }
}
