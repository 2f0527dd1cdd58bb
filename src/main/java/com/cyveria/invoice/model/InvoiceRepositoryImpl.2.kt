package com.cyveria.invoice.model

import com.cyveria.invoice.database.InvoiceDatabase

import app.invoice.dao.AttachmentEntity
import dao.BusinessCallable
import app.invoice.dao.BusinessEntity
import dao.ClientCallable
import app.invoice.dao.ClientEntity
import dao.EstimateCallable
import app.invoice.dao.EstimateEntity
import dao.InvoiceCallable
import app.invoice.dao.InvoiceSnapshot
import dao.ItemsCallable
import app.invoice.dao.ItemsEntity
import dao.PaymentCallable
import app.invoice.dao.PaymentEntity
import dao.QuoteCallable
import app.invoice.dao.QuoteEntity
import dao.SignatureCallable
import dao.SignatureEntity
import dao.TaxCallable
import dao.TaxEntity
import dao.TermsCallable
import dao.TermsEntity
import dao.UpdateCallable

import callable.CallableFlowable

import sql.SqlStatement

import reactive.ReactiveStream

// Repository backed by the invoice database: insert, update and delete operations for invoice
// records and the filtered queries that read them back.
class InvoiceRepositoryImpl : InvoiceRepository {

    /**
     * The NoUpdate variants keep each object's existing updateTime, which suits writing back
     * records that already carry their own time. The plain variants set it to the current time
     * first.
     */
    override fun insertOrReplaceQuoteNoUpdate(list: List<Estimate>): List<Long> {
        val entities = ArrayList<QuoteEntity>()
        for (estimate in list) {
            entities.add(QuoteEntity(estimate))
        }
        // This runs on the calling thread and returns the row ids from the DAO in list order. An
        // empty list makes no entities and is passed on as-is.
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceQuote(entities)
    }

    /**
     * Every item in one call gets its own call to currentTimeMillis, so times may differ slightly
     * across a long list. The time is also written onto the caller's objects.
     */
    override fun insertOrReplaceSignature(list: List<Signature>): List<Long> {
        val entities = ArrayList<SignatureEntity>()
        for (signature in list) {
            signature.updateTime = System.currentTimeMillis()
            entities.add(SignatureEntity(signature))
        }
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceSignature(entities)
    }

    override fun insertOrReplaceSignatureNoUpdate(list: List<Signature>): List<Long> {
        val entities = ArrayList<SignatureEntity>()
        for (signature in list) {
            entities.add(SignatureEntity(signature))
        }
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceSignature(entities)
    }

    override fun insertOrReplaceTax(list: List<Tax>): List<Long> {
        val entities = ArrayList<TaxEntity>()
        for (tax in list) {
            tax.updateTime = System.currentTimeMillis()
            entities.add(TaxEntity(tax))
        }
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceTax(entities)
    }

    override fun insertOrReplaceTaxNoUpdate(list: List<Tax>): List<Long> {
        val entities = ArrayList<TaxEntity>()
        for (tax in list) {
            entities.add(TaxEntity(tax))
        }
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceTax(entities)
    }

    override fun insertOrReplaceTerms(list: List<Terms>): List<Long> {
        val entities = ArrayList<TermsEntity>()
        for (terms in list) {
            terms.updateTime = System.currentTimeMillis()
            entities.add(TermsEntity(terms))
        }
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceTerms(entities)
    }

    override fun insertOrReplaceTermsNoUpdate(list: List<Terms>): List<Long> {
        val entities = ArrayList<TermsEntity>()
        for (terms in list) {
            entities.add(TermsEntity(terms))
        }
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceTerms(entities)
    }

    // The callable's last argument picks the operation: 0 insert, 1 insert or replace, 2 delete.
    override fun insertPayment(payment: Payment): ReactiveStream =
        CallableFlowable(PaymentCallable(InvoiceDatabase.getInstance().invoiceDao(), PaymentEntity(payment), 0))

    /**
     * Code 0 is a plain insert, unlike the insertOrReplace methods below, which use 1.
     */
    override fun insertQuote(quote: Estimate): ReactiveStream =
        CallableFlowable(QuoteCallable(InvoiceDatabase.getInstance().invoiceDao(), QuoteEntity(quote), 0))

    override fun insertSignature(signature: Signature): ReactiveStream =
        CallableFlowable(SignatureCallable(InvoiceDatabase.getInstance().invoiceDao(), SignatureEntity(signature), 0))

    override fun insertTax(tax: Tax): ReactiveStream =
        CallableFlowable(TaxCallable(InvoiceDatabase.getInstance().invoiceDao(), TaxEntity(tax), 0))

    override fun insertTerms(terms: Terms): ReactiveStream =
        CallableFlowable(TermsCallable(InvoiceDatabase.getInstance().invoiceDao(), TermsEntity(terms), 0))

    /**
     * Reports whether another invoice in this business already uses this name, counting only rows
     * with status above 0 and skipping the row whose createTime matches, so an invoice being
     * edited is not counted against itself.
     */
    override fun invoiceNumberExists(businessId: Long, name: String, createTime: Long): Boolean {
        val dao = InvoiceDatabase.getInstance().invoiceDao()
        // The first argument is the number of "?" placeholders, and it must equal the three bind
        // calls below. Bind indexes start at 1.
        val statement = SqlStatement.acquire(
            3,
            "SELECT EXISTS(SELECT 1 FROM invoice WHERE businessId = ? AND status > 0 AND name = ? AND createTime != ?)"
        )
        statement.bindLong(1, businessId)
        statement.bindString(2, name)
        statement.bindLong(3, createTime)
        val db = dao.db
        // The query runs blocking on the calling thread, so this check fails if it is called from
        // inside a suspending transaction.
        db.assertNotSuspendingTransaction()
        val cursor = db.query(statement, null)
        try {
            // An empty cursor counts as no match. Otherwise EXISTS yields 1 or 0 in the first
            // column.
            return if (cursor.moveToFirst()) cursor.getInt(0) != 0 else false
        } finally {
            // The cursor is closed and the statement released even when the read throws, so the
            // statement can be acquired again.
            cursor.close()
            statement.release()
        }
    }

    // The update callable's last argument tells which kind of entity the list holds.
    override fun updateAttachment(list: List<Attachment>): ReactiveStream {
        val entities = ArrayList<AttachmentEntity>()
        for (attachment in list) {
            entities.add(AttachmentEntity(attachment))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 11))
    }

    /**
     * The update time is set only for businesses. Other single-list updates store whatever
     * updateTime the caller's objects already carry.
     */
    override fun updateBusiness(list: List<Business>): ReactiveStream {
        val entities = ArrayList<BusinessEntity>()
        for (business in list) {
            business.updateTime = System.currentTimeMillis()
            entities.add(BusinessEntity(business))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 2))
    }

    override fun updateClient(list: List<Client>): ReactiveStream {
        val entities = ArrayList<ClientEntity>()
        for (client in list) {
            entities.add(ClientEntity(client))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 5))
    }

    override fun updateEstimate(list: List<Estimate>): ReactiveStream {
        val entities = ArrayList<EstimateEntity>()
        for (estimate in list) {
            entities.add(EstimateEntity(estimate))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 4))
    }

    override fun updateInvoice(list: List<Invoice>): ReactiveStream {
        val entities = ArrayList<InvoiceSnapshot>()
        for (invoice in list) {
            entities.add(InvoiceSnapshot(invoice))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 3))
    }

    override fun updateItems(list: List<Items>): ReactiveStream {
        val entities = ArrayList<ItemsEntity>()
        for (items in list) {
            entities.add(ItemsEntity(items))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 6))
    }

    override fun updatePayment(list: List<Payment>): ReactiveStream {
        val entities = ArrayList<PaymentEntity>()
        for (payment in list) {
            entities.add(PaymentEntity(payment))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 8))
    }

    /**
     * Quotes are held in memory as Estimate objects, but they are stored as QuoteEntity under code
     * 12. Estimates use EstimateEntity under code 4. Using the wrong code writes the rows to the
     * other kind.
     */
    override fun updateQuote(list: List<Estimate>): ReactiveStream {
        val entities = ArrayList<QuoteEntity>()
        for (estimate in list) {
            entities.add(QuoteEntity(estimate))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 12))
    }

    override fun updateSignature(list: List<Signature>): ReactiveStream {
        val entities = ArrayList<SignatureEntity>()
        for (signature in list) {
            entities.add(SignatureEntity(signature))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 9))
    }

    override fun updateTax(list: List<Tax>): ReactiveStream {
        val entities = ArrayList<TaxEntity>()
        for (tax in list) {
            entities.add(TaxEntity(tax))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 10))
    }

    override fun updateTerms(list: List<Terms>): ReactiveStream {
        val entities = ArrayList<TermsEntity>()
        for (terms in list) {
            entities.add(TermsEntity(terms))
        }
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 7))
    }

    /**
     * startIndex and count page through the results. The status array and statusCount are passed
     * on together as given.
     */
    override fun getEstimateByCondition(
        businessId: Long,
        status: IntArray,
        statusCount: Int,
        timeQueryType: Long,
        isSearch: Boolean,
        key: String,
        hasDate: Boolean,
        fromDate: String?,
        hasDueDate: Boolean,
        toDate: String?,
        startIndex: Long,
        count: Long
    ): List<Estimate> = InvoiceDatabase.getInstance().invoiceDao().getEstimateByCondition(
        businessId,
        status,
        statusCount,
        timeQueryType,
        isSearch,
        key,
        hasDate,
        fromDate,
        hasDueDate,
        toDate,
        startIndex,
        count
    ).map(EstimateEntity::mapToEstimate)

    /**
     * The nullable dates go to the DAO unchanged. The hasDate and hasDueDate flags say whether
     * fromDate and toDate apply.
     */
    override fun getInvoiceByCondition(
        businessId: Long,
        status: IntArray,
        statusCount: Int,
        timeQueryType: Long,
        isSearch: Boolean,
        key: String,
        hasDate: Boolean,
        fromDate: String?,
        hasDueDate: Boolean,
        toDate: String?,
        startIndex: Long,
        count: Long
    ): List<Invoice> = InvoiceDatabase.getInstance().invoiceDao().getInvoiceByCondition(
        businessId,
        status,
        statusCount,
        timeQueryType,
        isSearch,
        key,
        hasDate,
        fromDate,
        hasDueDate,
        toDate,
        startIndex,
        count
    ).map(InvoiceSnapshot::mapToInvoice)

    /**
     * Unlike the estimate and invoice variants, null dates are passed on as empty strings, because
     * the quote DAO call receives them as non-null values.
     */
    override fun getQuoteByCondition(
        businessId: Long,
        status: IntArray,
        statusCount: Int,
        timeQueryType: Long,
        isSearch: Boolean,
        key: String,
        hasDate: Boolean,
        fromDate: String?,
        hasDueDate: Boolean,
        toDate: String?,
        startIndex: Long,
        count: Long
    ): List<Estimate> = InvoiceDatabase.getInstance().invoiceDao().getQuoteByCondition(
        businessId,
        status,
        statusCount,
        timeQueryType,
        isSearch,
        key,
        hasDate,
        fromDate.orEmpty(),
        hasDueDate,
        toDate.orEmpty(),
        startIndex,
        count
    ).map(QuoteEntity::mapToEstimate)

    /**
     * The timestamp is written to the caller's Business object before it is copied into the
     * entity, so the caller sees the new updateTime as well.
     */
    override fun insertOrReplaceBusiness(business: Business): ReactiveStream {
        business.updateTime = System.currentTimeMillis()
        return CallableFlowable(BusinessCallable(InvoiceDatabase.getInstance().invoiceDao(), BusinessEntity(business), 1))
    }

    override fun insertOrReplaceClient(client: Client): ReactiveStream =
        CallableFlowable(ClientCallable(InvoiceDatabase.getInstance().invoiceDao(), ClientEntity(client), 1))

    override fun insertOrReplaceEstimate(estimate: Estimate): ReactiveStream =
        CallableFlowable(EstimateCallable(InvoiceDatabase.getInstance().invoiceDao(), EstimateEntity(estimate), 1))

    override fun insertOrReplaceInvoice(invoice: Invoice): ReactiveStream =
        CallableFlowable(InvoiceCallable(InvoiceDatabase.getInstance().invoiceDao(), InvoiceSnapshot(invoice), 1))

    override fun insertOrReplaceItems(items: Items): ReactiveStream =
        CallableFlowable(ItemsCallable(InvoiceDatabase.getInstance().invoiceDao(), ItemsEntity(items), 1))

    override fun insertOrReplacePayment(payment: Payment): ReactiveStream =
        CallableFlowable(PaymentCallable(InvoiceDatabase.getInstance().invoiceDao(), PaymentEntity(payment), 1))

    override fun insertOrReplaceQuote(quote: Estimate): ReactiveStream =
        CallableFlowable(QuoteCallable(InvoiceDatabase.getInstance().invoiceDao(), QuoteEntity(quote), 1))

    override fun insertOrReplaceSignature(signature: Signature): ReactiveStream =
        CallableFlowable(SignatureCallable(InvoiceDatabase.getInstance().invoiceDao(), SignatureEntity(signature), 1))

    override fun insertOrReplaceTax(tax: Tax): ReactiveStream =
        CallableFlowable(TaxCallable(InvoiceDatabase.getInstance().invoiceDao(), TaxEntity(tax), 1))

    override fun insertOrReplaceTerms(terms: Terms): ReactiveStream =
        CallableFlowable(TermsCallable(InvoiceDatabase.getInstance().invoiceDao(), TermsEntity(terms), 1))

    /**
     * Code 2 deletes the row that matches this entity. The same code on UpdateCallable means
     * business instead.
     */
    override fun delete(business: Business): ReactiveStream =
        CallableFlowable(BusinessCallable(InvoiceDatabase.getInstance().invoiceDao(), BusinessEntity(business), 2))

    /**
     * Single-item updates wrap the entity in a one-element list so that they go through the same
     * update callable and kind code as the list overloads.
     */
    override fun updateAttachment(attachment: Attachment): ReactiveStream {
        val list = ArrayList<AttachmentEntity>()
        list.add(AttachmentEntity(attachment))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 11))
    }

    override fun updateClient(client: Client): ReactiveStream {
        val list = ArrayList<ClientEntity>()
        list.add(ClientEntity(client))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 5))
    }

    override fun updateEstimate(estimate: Estimate): ReactiveStream {
        val list = ArrayList<EstimateEntity>()
        list.add(EstimateEntity(estimate))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 4))
    }

    override fun updateInvoice(invoice: Invoice): ReactiveStream {
        val list = ArrayList<InvoiceSnapshot>()
        list.add(InvoiceSnapshot(invoice))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 3))
    }

    override fun updateItems(items: Items): ReactiveStream {
        val list = ArrayList<ItemsEntity>()
        list.add(ItemsEntity(items))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 6))
    }

    override fun updatePayment(payment: Payment): ReactiveStream {
        val list = ArrayList<PaymentEntity>()
        list.add(PaymentEntity(payment))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 8))
    }

    override fun updateQuote(quote: Estimate): ReactiveStream {
        val list = ArrayList<QuoteEntity>()
        list.add(QuoteEntity(quote))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 12))
    }

    override fun updateSignature(signature: Signature): ReactiveStream {
        val list = ArrayList<SignatureEntity>()
        list.add(SignatureEntity(signature))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 9))
    }

    override fun updateTax(tax: Tax): ReactiveStream {
        val list = ArrayList<TaxEntity>()
        list.add(TaxEntity(tax))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 10))
    }

    override fun updateTerms(terms: Terms): ReactiveStream {
        val list = ArrayList<TermsEntity>()
        list.add(TermsEntity(terms))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 7))
    }

    override fun updateBusiness(business: Business): ReactiveStream {
        val list = ArrayList<BusinessEntity>()
        // The update time is set before the entity is built. Building the entity first would store
        // the old time.
        business.updateTime = System.currentTimeMillis()
        list.add(BusinessEntity(business))
        return CallableFlowable(UpdateCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 2))
    }

    override fun delete(invoice: Invoice): ReactiveStream =
        CallableFlowable(InvoiceCallable(InvoiceDatabase.getInstance().invoiceDao(), InvoiceSnapshot(invoice), 2))

    override fun delete(estimate: Estimate): ReactiveStream =
        CallableFlowable(EstimateCallable(InvoiceDatabase.getInstance().invoiceDao(), EstimateEntity(estimate), 2))

    override fun delete(client: Client): ReactiveStream =
        CallableFlowable(ClientCallable(InvoiceDatabase.getInstance().invoiceDao(), ClientEntity(client), 2))
}
