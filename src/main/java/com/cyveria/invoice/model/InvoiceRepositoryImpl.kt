package com.cyveria.invoice.model

import android.support.v4.media.d_2
import com.cyveria.invoice.database.InvoiceDatabase
import app.invoice.dao.AttachmentEntity
import app.invoice.dao.BusinessEntity
import app.invoice.dao.ClientEntity
import app.invoice.dao.EstimateEntity
import dao.InvoiceEntity
import app.invoice.dao.ItemsEntity
import app.invoice.dao.MetricRecord
import app.invoice.dao.PaymentEntity
import app.invoice.dao.QuoteEntity
import app.invoice.dao.ReminderInvoiceRow
import reactive.ReactiveStream
import reactiveops.CallableFlowable

/**
 * Repository over the invoice DAO, mapping between domain models and database entities. Some reads
 * go through d_2.w() instead of InvoiceDatabase.getInstance().invoiceDao(); the two paths are not
 * interchangeable without checking what d_2.w() returns.
 */
class InvoiceRepositoryImpl : InvoiceRepository {

    /**
     * Invoices are keyed by their creation timestamp; returns null when no row matches.
     */
    override fun getInvoiceById(createTime: Long): Invoice? {
        val entity = InvoiceDatabase.getInstance().invoiceDao().getInvoiceByCreateTime(createTime)

        // 将Entity 转成 Invoice domain 模型， 如果 entity == null， 返回 null
        return entity?.toInvoice()
    }

    override fun getInvoiceCount(): Int {
        return d_2.w().invoiceCount
    }

    /**
     * Returns the stored name suffixes for invoices of this business whose name starts with
     * prefix.
     */
    override fun getInvoiceNameSuffixes(businessId: Long, prefix: String): List<String> {
        return InvoiceDatabase.getInstance().invoiceDao().getInvoiceNameSuffixes(businessId, prefix)
    }

    override fun getInvoiceNumberRows(businessId: Long): List<MetricRecord> {
        return d_2.w().getInvoiceNumberRows(businessId)
    }

    override fun getItemsById(createTime: Long): Items? {
        return d_2.w()
            .getItemsById(createTime)?.toItems()
    }

    /**
     * Empty list when nothing matches the key.
     */
    override fun getItemsByKey(businessId: Long, key: String): List<Items> {
        return InvoiceDatabase.getInstance().invoiceDao()
            .getItemsByKey(businessId, key).map { it ->
                it.toItems()
            }
    }

    /**
     * Returns null when the business has no estimate.
     */
    override fun getLastEstimate(businessId: Long): Estimate? {
        val est = InvoiceDatabase.getInstance().invoiceDao().findLatestEstimate(businessId)
        return est?.toEstimate()
    }

    /**
     * Reads the business's latest invoice through getInvoicesByBusinessId2; null when the business
     * has none.
     */
    override fun getLastInvoice(businessId: Long): Invoice? {
        val est = InvoiceDatabase.getInstance().invoiceDao().getInvoicesByBusinessId2(businessId)
        return est?.toInvoice()
    }

    /**
     * Returns null when the business has no quote. Quotes come back as Estimate.
     */
    override fun getLastQuote(businessId: Long): Estimate? {
        val est = InvoiceDatabase.getInstance().invoiceDao().findLatestQuote(businessId)
        return est?.toEstimate()
    }

    override fun getQuoteByCondition(
        businessId: Long,
        status: IntArray,
        dueDateSortType: Int,
        dueDateTs: Long,
        hasDueDate: Boolean,
        key: String,
        toItems: Boolean,
        itemName: String?,
        offset: Long,
        limit: Long
    ): List<Estimate> {
        // Filters, sorting and paging are passed through untouched; offset and limit are row
        // counts, so page 3 with 20 per page is offset 40, limit 20. Each row maps to an Estimate.
        return InvoiceDatabase.getInstance().invoiceDao().queryQuotes(
            businessId,
            status,
            dueDateSortType,
            dueDateTs,
            hasDueDate,
            key,
            toItems,
            itemName ?: "",
            offset,
            limit
        ).map { it.toEstimate() }
    }

    /**
     * Looks up a quote by creation time; null if absent.
     */
    override fun getQuoteById(createTime: Long): Estimate? {
        val est = InvoiceDatabase.getInstance().invoiceDao().findByCreateTime2(createTime)
        return est?.toEstimate()
    }

    override fun getReminderInvoices(): List<ReminderInvoiceRow> {
        return d_2.w().reminderInvoices
    }

    override fun getSignatureById(createTime: Long): Signature? {
        return d_2.w()
            .getSignatureById(createTime)?.toSignature()
    }

    override fun insertAttachment(attachment: Attachment): ReactiveStream {
        // The DAO insert is invoked here, when the stream is built, and its result is wrapped; the
        // write does not wait for a subscriber.
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertAttachmentEntity(AttachmentEntity(attachment)))
    }

    /**
     * Unlike the other single inserts, business gets updateTime refreshed before insertion.
     */
    override fun insertBusiness(business: Business): ReactiveStream {
        business.updateTime = System.currentTimeMillis()
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertBusinessEntity(BusinessEntity(business)))
    }

    override fun insertClient(client: Client): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertClientEntity(ClientEntity(client)))
    }

    override fun insertEstimate(estimate: Estimate): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertEstimateEntity(EstimateEntity(estimate)))
    }

    override fun insertInvoice(invoice: Invoice): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertInvoiceEntity(InvoiceEntity(invoice)))
    }

    override fun insertItems(items: Items): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertItemsEntity(ItemsEntity(items)))
    }

    override fun insertOrReplaceAttachment(attachment: Attachment): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceAttachmentEntity(AttachmentEntity(attachment)))
    }

    /**
     * Stamps every business with the same-call current time before saving, so replaced rows look
     * newly modified. Use the NoUpdate variant when restoring or syncing rows whose updateTime
     * must be kept.
     */
    override fun insertOrReplaceBusiness(list: List<Business>): List<Long> {
        // map mutates the caller's Business objects as a side effect: updateTime changes on the
        // passed list even if the insert later fails.
        val entities = list.map { business ->
            business.updateTime = System.currentTimeMillis()
            BusinessEntity(business)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceBusiness(entities)
    }

    /**
     * Same write as insertOrReplaceBusiness but leaves updateTime exactly as given, e.g. a row
     * carrying updateTime 1000 is stored with 1000.
     */
    override fun insertOrReplaceBusinessNoUpdate(list: List<Business>): List<Long> {
        val entities = list.map { BusinessEntity(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceBusiness(entities)
    }

    /**
     * Refreshes updateTime on each client before replacing; insertOrReplaceClientNoUpdate keeps
     * it.
     */
    override fun insertOrReplaceClient(list: List<Client>): List<Long> {
        val entities = list.map { client ->
            client.updateTime = System.currentTimeMillis()
            ClientEntity(client)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceClient(entities)
    }

    override fun insertOrReplaceClientNoUpdate(list: List<Client>): List<Long> {
        val entities = list.map { ClientEntity(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceClient(entities)
    }

    /**
     * Refreshes updateTime on each estimate; insertOrReplaceEstimateNoUpdate keeps it.
     */
    override fun insertOrReplaceEstimate(list: List<Estimate>): List<Long> {
        val entities = list.map { estimate ->
            estimate.updateTime = System.currentTimeMillis()
            EstimateEntity(estimate)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceEstimate(entities)
    }

    override fun insertOrReplaceEstimateNoUpdate(list: List<Estimate>): List<Long> {
        val entities = list.map { EstimateEntity(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceEstimate(entities)
    }

    /**
     * Refreshes updateTime on each invoice; insertOrReplaceInvoiceNoUpdate keeps it.
     */
    override fun insertOrReplaceInvoice(list: List<Invoice>): List<Long> {
        val entities = list.map { invoice ->
            invoice.updateTime = System.currentTimeMillis()
            InvoiceEntity(invoice)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceInvoice(entities)
    }

    override fun insertOrReplaceInvoiceNoUpdate(list: List<Invoice>): List<Long> {
        val entities = list.map { InvoiceEntity(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceInvoice(entities)
    }

    /**
     * Refreshes updateTime on each item; insertOrReplaceItemsNoUpdate keeps it.
     */
    override fun insertOrReplaceItems(list: List<Items>): List<Long> {
        val entities = list.map { items ->
            items.updateTime = System.currentTimeMillis()
            ItemsEntity(items)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceItems(entities)
    }

    override fun insertOrReplaceItemsNoUpdate(list: List<Items>): List<Long> {
        val entities = list.map { ItemsEntity(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceItems(entities)
    }

    /**
     * Refreshes updateTime on each payment; insertOrReplacePaymentNoUpdate keeps it.
     */
    override fun insertOrReplacePayment(list: List<Payment>): List<Long> {
        val entities = list.map { payment ->
            payment.updateTime = System.currentTimeMillis()
            PaymentEntity(payment)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplacePayment(entities)
    }

    override fun insertOrReplacePaymentNoUpdate(list: List<Payment>): List<Long> {
        val entities = list.map { PaymentEntity(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplacePayment(entities)
    }

    /**
     * Quotes share the Estimate domain model but are written as QuoteEntity into their own DAO
     * method; passing them to insertOrReplaceEstimate would store them as estimates instead.
     */
    override fun insertOrReplaceQuote(list: List<Estimate>): List<Long> {
        val entities = list.map { estimate ->
            estimate.updateTime = System.currentTimeMillis()
            QuoteEntity(estimate)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceQuote(entities)
    }

}
