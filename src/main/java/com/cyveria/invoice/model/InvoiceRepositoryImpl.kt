/*
 * Converts domain objects (businesses, clients, invoices, estimates, quotes, items, taxes, terms,
 * payments, signatures and attachments) to DAO entities and back, mostly through the invoice DAO
 * of the InvoiceDatabase singleton. Reads run synchronously on the calling thread and turn each
 * entity into its domain type with a toX() call. Single-object writes are wrapped in
 * CallableFlowable around a per-type callable that carries an operation code, and updates go
 * through BatchCountCallable with an entity-kind code. List insert-or-replace methods come in
 * pairs: the plain one stamps updateTime on each caller object before converting it, and the
 * NoUpdate one keeps the existing value. Two name-clash checks build raw EXISTS queries with bound
 * parameters.
 */
package com.cyveria.invoice.model

import android.support.v4.media.d_2
import androidx.room.RoomSQLiteQuery
import com.cyveria.invoice.database.InvoiceDatabase
import app.invoice.dao.AttachmentEntity
import app.invoice.dao.BusinessEntity
import app.invoice.dao.ClientEntity
import app.invoice.dao.EstimateEntity
import app.invoice.dao.InvoiceSnapshot
import app.invoice.dao.ItemsEntity
import app.invoice.dao.NumberRow
import app.invoice.dao.PaymentEntity
import app.invoice.dao.QuoteEntity
import app.invoice.dao.ReminderInvoiceRow
import app.invoice.dao.SignatureEntity
import app.invoice.dao.TaxEntity
import app.invoice.dao.TermsEntity
import app.invoice.dao.AttachmentCallable
import app.invoice.dao.BatchCountCallable
import app.invoice.dao.BusinessCallable
import app.invoice.dao.ClientCallable
import app.invoice.dao.EstimateCallable
import app.invoice.dao.InvoiceCallable
import app.invoice.dao.ItemsCallable
import app.invoice.dao.PaymentCallable
import app.invoice.dao.QuoteCallable
import app.invoice.dao.SignatureCallable
import app.invoice.dao.TaxCallable
import app.invoice.dao.TermsCallable
import io.reactivex.internal.operators.single.SingleFromCallable as CallableFlowable
import reactive.ReactiveStream

/**
 * Has no fields, so nothing carries over between calls; each method fetches its DAO or source
 * afresh, and instances can be created freely.
 */
class InvoiceRepositoryImpl : InvoiceRepository {

    /**
     * createTime serves as the record key here and in every other by-id read, and the name-clash
     * checks also use it to tell a record apart from its own row.
     */
    override fun getInvoiceById(createTime: Long): Invoice? {
        val entity = InvoiceDatabase.getInstance().invoiceDao().getInvoiceByCreateTime(createTime)

        // 将Entity 转成 Invoice domain 模型， 如果 entity == null， 返回 null
        return entity?.toInvoice()
    }

    /**
     * The count is returned as d_2.w() gives it, without going through InvoiceDatabase or any
     * mapping.
     */
    override fun getInvoiceCount(): Int {
        return d_2.w().invoiceCount
    }

    /**
     * The DAO's strings are returned unchanged; unlike the entity reads, there is no domain
     * conversion step.
     */
    override fun getInvoiceNameSuffixes(businessId: Long, prefix: String): List<String> {
        return InvoiceDatabase.getInstance().invoiceDao().getInvoiceNameSuffixes(businessId, prefix)
    }

    override fun getInvoiceNumberRows(businessId: Long): List<NumberRow> {
        return d_2.w().getInvoiceNumberRows(businessId)
    }

    /**
     * The ?. stops on a null lookup, so a missing row yields null and toItems() is never called on
     * it.
     */
    override fun getItemsById(createTime: Long): Items? {
        return d_2.w()
            .getItemsById(createTime)?.toItems()
    }

    /**
     * Each matching ItemsEntity becomes one Items in the same order; an empty DAO result gives an
     * empty list.
     */
    override fun getItemsByKey(businessId: Long, key: String): List<Items> {
        return InvoiceDatabase.getInstance().invoiceDao()
            .getItemsByKey(businessId, key).map { it ->
                it.toItems()
            }
    }

    /**
     * Only the single row the DAO picks for this business is converted; null means there is none
     * to return.
     */
    override fun getLastEstimate(businessId: Long): Estimate? {
        val est = InvoiceDatabase.getInstance().invoiceDao().findLatestEstimate(businessId)
        return est?.toEstimate()
    }

    override fun getLastInvoice(businessId: Long): Invoice? {
        // Here the DAO call yields one nullable snapshot, not a list, so the result is a single
        // Invoice or null.
        val est = InvoiceDatabase.getInstance().invoiceDao().getInvoicesByBusinessId2(businessId)
        return est?.toInvoice()
    }

    override fun getLastQuote(businessId: Long): Estimate? {
        // Quote rows come back as Estimate, so callers cannot tell a quote from an estimate by its
        // type; which method they called is the only marker.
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
        // itemName reaches the DAO as the empty string when it is null; every other argument,
        // including offset and limit, passes through unchanged, and each QuoteEntity-derived row
        // is mapped with toEstimate().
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

    override fun getQuoteById(createTime: Long): Estimate? {
        // Same key and result type as getQuoteById's siblings: a quote row by createTime,
        // converted to Estimate, or null when absent.
        val est = InvoiceDatabase.getInstance().invoiceDao().findByCreateTime2(createTime)
        return est?.toEstimate()
    }

    override fun getReminderInvoices(): List<ReminderInvoiceRow> {
        return d_2.w().reminderInvoices
    }

    /**
     * As with getItemsById, a null lookup short-circuits, so toSignature() only runs on a found
     * row.
     */
    override fun getSignatureById(createTime: Long): Signature? {
        return d_2.w()
            .getSignatureById(createTime)?.toSignature()
    }

    override fun insertAttachment(attachment: Attachment): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertAttachmentEntity(AttachmentEntity(attachment)))
    }

    override fun insertBusiness(business: Business): ReactiveStream {
        // Business is the only type whose plain insert stamps updateTime; the value is written
        // onto the caller's object, so the caller sees it after the call returns.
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
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertInvoiceEntity(InvoiceSnapshot(invoice)))
    }

    override fun insertItems(items: Items): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertItemsEntity(ItemsEntity(items)))
    }

    override fun insertOrReplaceAttachment(attachment: Attachment): ReactiveStream {
        return CallableFlowable(InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceAttachmentEntity(AttachmentEntity(attachment)))
    }

    /**
     * Each element calls System.currentTimeMillis() separately, so items in one list can carry
     * stamps a millisecond or more apart; the caller's objects are modified before they are
     * converted.
     */
    override fun insertOrReplaceBusiness(list: List<Business>): List<Long> {
        val entities = list.map { business ->
            business.updateTime = System.currentTimeMillis()
            BusinessEntity(business)
        }
        // Returns the DAO's List<Long> as is; an empty input list reaches the DAO as an empty
        // entity list.
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceBusiness(entities)
    }

    /**
     * Same DAO call as the stamping version, but a timestamp already on each Business is written
     * unchanged.
     */
    override fun insertOrReplaceBusinessNoUpdate(list: List<Business>): List<Long> {
        val entities = list.map { BusinessEntity(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceBusiness(entities)
    }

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
     * Estimates and quotes share the Estimate type: this pair writes EstimateEntity, while
     * insertOrReplaceQuote writes QuoteEntity, so the method chosen, not the object, decides where
     * a record goes.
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
     * Invoices are stored as InvoiceSnapshot, the same entity type that getInvoiceById converts
     * back with toInvoice().
     */
    override fun insertOrReplaceInvoice(list: List<Invoice>): List<Long> {
        val entities = list.map { invoice ->
            invoice.updateTime = System.currentTimeMillis()
            InvoiceSnapshot(invoice)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceInvoice(entities)
    }

    override fun insertOrReplaceInvoiceNoUpdate(list: List<Invoice>): List<Long> {
        val entities = list.map { InvoiceSnapshot(it) }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceInvoice(entities)
    }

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
     * Quote counterpart of insertOrReplaceEstimate: same updateTime stamp per element, but each
     * Estimate becomes a QuoteEntity.
     */
    override fun insertOrReplaceQuote(list: List<Estimate>): List<Long> {
        val entities = list.map { estimate ->
            estimate.updateTime = System.currentTimeMillis()
            QuoteEntity(estimate)
        }
        return InvoiceDatabase.getInstance().invoiceDao()
            .insertOrReplaceQuote(entities)
    }

    // Repository backed by the invoice database: insert, update and delete operations for invoice
    // records and the filtered queries that read them back.

    override fun insertOrReplaceQuoteNoUpdate(list: List<Estimate>): List<Long> {
        // The loop yields the same as map would: one QuoteEntity per Estimate in input order, with
        // updateTime left as it is.
        val entities = ArrayList<QuoteEntity>()
        for (estimate in list) {
            entities.add(QuoteEntity(estimate))
        }
        return InvoiceDatabase.getInstance().invoiceDao().insertOrReplaceQuote(entities)
    }

    /**
     * Stamping happens inside the loop before each entity is built, so the new updateTime is the
     * one the SignatureEntity is created with.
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

    /**
     * Same stamp-then-convert order as the other plain insert-or-replace methods, applied to Tax.
     */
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

    /**
     * Terms follow the same pattern; the NoUpdate variant below differs only by skipping the
     * stamp.
     */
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
     * SingleFromCallable runs the callable when the stream is subscribed, and again for each new
     * subscription; the QuoteEntity itself is constructed at call time.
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
     * Reports whether another invoice of the same business with status > 0 already uses name,
     * ignoring the row whose createTime is given so a record never clashes with itself. Example:
     * saving createTime 100 as "A-7" gives true when row 200 of that business has status 1 and
     * name "A-7", and false when the only match is row 100 itself or a row with status 0.
     */
    override fun invoiceNumberExists(businessId: Long, name: String, createTime: Long): Boolean {
        val dao = InvoiceDatabase.getInstance().invoiceDao()
        // acquire takes the number of arguments, 3, which has to match the ? placeholders bound
        // below.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT EXISTS(SELECT 1 FROM invoice WHERE businessId = ? AND status > 0 AND name = ? AND createTime != ?)",
            3
        )
        // Bind indexes are 1-based and follow placeholder order: businessId, then name, then
        // createTime.
        statement.bindLong(1, businessId)
        statement.bindString(2, name)
        statement.bindLong(3, createTime)
        val db = dao.database
        // Room's guard that refuses this blocking query while a suspending transaction is active.
        db.assertNotSuspendingTransaction()
        // Runs synchronously on the calling thread with no cancellation signal.
        val cursor = db.query(statement, null)
        try {
            // EXISTS yields one row holding 0 or 1, so getInt(0) != 0 means a clash; the
            // moveToFirst guard returns false if the cursor is empty anyway.
            return if (cursor.moveToFirst()) cursor.getInt(0) != 0 else false
        } finally {
            // Runs even if reading the cursor throws; release hands the RoomSQLiteQuery back to
            // Room's shared pool, so the statement must not be touched after this.
            cursor.close()
            statement.release()
        }
    }

    // The update callable's last argument tells which kind of entity the list holds.
    override fun updateAttachment(list: List<Attachment>): ReactiveStream {
        // No updateTime stamping on this path; only the business updates set it.
        val entities = ArrayList<AttachmentEntity>()
        for (attachment in list) {
            entities.add(AttachmentEntity(attachment))
        }
        // Kind codes used with BatchCountCallable in this class: 2 business, 3 invoice, 4
        // estimate, 5 client, 6 items, 7 terms, 8 payment, 9 signature, 10 tax, 11 attachment, 12
        // quote. The list and single-object versions of each type pass the same code.
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 11))
    }

    /**
     * Business is the only type whose update stamps updateTime, here once per element before
     * conversion.
     */
    override fun updateBusiness(list: List<Business>): ReactiveStream {
        val entities = ArrayList<BusinessEntity>()
        for (business in list) {
            business.updateTime = System.currentTimeMillis()
            entities.add(BusinessEntity(business))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 2))
    }

    override fun updateClient(list: List<Client>): ReactiveStream {
        val entities = ArrayList<ClientEntity>()
        for (client in list) {
            entities.add(ClientEntity(client))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 5))
    }

    override fun updateEstimate(list: List<Estimate>): ReactiveStream {
        val entities = ArrayList<EstimateEntity>()
        for (estimate in list) {
            entities.add(EstimateEntity(estimate))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 4))
    }

    override fun updateInvoice(list: List<Invoice>): ReactiveStream {
        val entities = ArrayList<InvoiceSnapshot>()
        for (invoice in list) {
            entities.add(InvoiceSnapshot(invoice))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 3))
    }

    override fun updateItems(list: List<Items>): ReactiveStream {
        val entities = ArrayList<ItemsEntity>()
        for (items in list) {
            entities.add(ItemsEntity(items))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 6))
    }

    override fun updatePayment(list: List<Payment>): ReactiveStream {
        val entities = ArrayList<PaymentEntity>()
        for (payment in list) {
            entities.add(PaymentEntity(payment))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 8))
    }

    override fun updateQuote(list: List<Estimate>): ReactiveStream {
        val entities = ArrayList<QuoteEntity>()
        for (estimate in list) {
            entities.add(QuoteEntity(estimate))
        }
        // Takes Estimate like updateEstimate, but builds QuoteEntity and passes code 12 instead of
        // EstimateEntity and 4.
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 12))
    }

    override fun updateSignature(list: List<Signature>): ReactiveStream {
        val entities = ArrayList<SignatureEntity>()
        for (signature in list) {
            entities.add(SignatureEntity(signature))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 9))
    }

    override fun updateTax(list: List<Tax>): ReactiveStream {
        val entities = ArrayList<TaxEntity>()
        for (tax in list) {
            entities.add(TaxEntity(tax))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 10))
    }

    override fun updateTerms(list: List<Terms>): ReactiveStream {
        val entities = ArrayList<TermsEntity>()
        for (terms in list) {
            entities.add(TermsEntity(terms))
        }
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), entities, 7))
    }

    /**
     * Forwards all twelve filters unchanged, including a null fromDate or toDate, and maps each
     * EstimateEntity with toEstimate(); empty results stay empty.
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
    ).map(EstimateEntity::toEstimate)

    /**
     * Same forwarding as getEstimateByCondition, with InvoiceSnapshot rows mapped through
     * toInvoice().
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
    ).map(InvoiceSnapshot::toInvoice)

    /** The list, search and report filters without the currency condition. */
    fun getInvoiceByCondition(businessId: Long, status: IntArray, dueDateFilter: Int, currentTime: Long, hasSearch: Boolean, key: String, hasClient: Boolean, clientName: String?, start: Long, end: Long): List<Invoice> =
        getInvoiceByCondition(businessId, status, dueDateFilter, currentTime, hasSearch, key, hasClient, clientName, false, "", start, end)

    /**
     * Forwards by position to the twelve-argument overload: dueDateFilter fills statusCount,
     * currentTime fills timeQueryType, hasSearch fills isSearch, hasClient fills hasDate and
     * clientName fills fromDate. hasDueDate is fixed to false, toDate to "", and start and end
     * fill startIndex and count.
     */
    fun getEstimateByCondition(businessId: Long, status: IntArray, dueDateFilter: Int, currentTime: Long, hasSearch: Boolean, key: String, hasClient: Boolean, clientName: String?, start: Long, end: Long): List<Estimate> =
        getEstimateByCondition(businessId, status, dueDateFilter, currentTime, hasSearch, key, hasClient, clientName, false, "", start, end)

    /**
     * Unlike the estimate and invoice versions, a null fromDate or toDate is sent as "" via
     * orEmpty() rather than passed on as null.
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
    ).map(QuoteEntity::toEstimate)

    /**
     * Among the single-object insert-or-replace methods only this one stamps updateTime; the rest
     * write whatever updateTime the object already has.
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
     * Code 2 deletes the row that matches this entity. The same code on BatchCountCallable means
     * business instead.
     */
    override fun delete(business: Business): ReactiveStream =
        CallableFlowable(BusinessCallable(InvoiceDatabase.getInstance().invoiceDao(), BusinessEntity(business), 2))

    /**
     * Even a single update goes through BatchCountCallable as a one-element list, so single and
     * batch updates share one DAO path and the same kind code.
     */
    override fun updateAttachment(attachment: Attachment): ReactiveStream {
        val list = ArrayList<AttachmentEntity>()
        list.add(AttachmentEntity(attachment))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 11))
    }

    override fun updateClient(client: Client): ReactiveStream {
        val list = ArrayList<ClientEntity>()
        list.add(ClientEntity(client))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 5))
    }

    override fun updateEstimate(estimate: Estimate): ReactiveStream {
        val list = ArrayList<EstimateEntity>()
        list.add(EstimateEntity(estimate))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 4))
    }

    override fun updateInvoice(invoice: Invoice): ReactiveStream {
        val list = ArrayList<InvoiceSnapshot>()
        list.add(InvoiceSnapshot(invoice))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 3))
    }

    override fun updateItems(items: Items): ReactiveStream {
        val list = ArrayList<ItemsEntity>()
        list.add(ItemsEntity(items))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 6))
    }

    override fun updatePayment(payment: Payment): ReactiveStream {
        val list = ArrayList<PaymentEntity>()
        list.add(PaymentEntity(payment))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 8))
    }

    /**
     * Single-quote update uses code 12 and QuoteEntity, matching the list version of updateQuote.
     */
    override fun updateQuote(quote: Estimate): ReactiveStream {
        val list = ArrayList<QuoteEntity>()
        list.add(QuoteEntity(quote))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 12))
    }

    override fun updateSignature(signature: Signature): ReactiveStream {
        val list = ArrayList<SignatureEntity>()
        list.add(SignatureEntity(signature))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 9))
    }

    override fun updateTax(tax: Tax): ReactiveStream {
        val list = ArrayList<TaxEntity>()
        list.add(TaxEntity(tax))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 10))
    }

    override fun updateTerms(terms: Terms): ReactiveStream {
        val list = ArrayList<TermsEntity>()
        list.add(TermsEntity(terms))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 7))
    }

    /**
     * updateTime is set before the entity is built, so the new value is in the BusinessEntity
     * handed to the DAO.
     */
    override fun updateBusiness(business: Business): ReactiveStream {
        val list = ArrayList<BusinessEntity>()
        business.updateTime = System.currentTimeMillis()
        list.add(BusinessEntity(business))
        return CallableFlowable(BatchCountCallable(InvoiceDatabase.getInstance().invoiceDao(), list, 2))
    }

    /**
     * Deletes use the per-type callable with operation code 2, not BatchCountCallable, so they
     * follow the same code scheme as insertPayment and insertOrReplaceBusiness.
     */
    override fun delete(invoice: Invoice): ReactiveStream =
        CallableFlowable(InvoiceCallable(InvoiceDatabase.getInstance().invoiceDao(), InvoiceSnapshot(invoice), 2))

    override fun delete(estimate: Estimate): ReactiveStream =
        CallableFlowable(EstimateCallable(InvoiceDatabase.getInstance().invoiceDao(), EstimateEntity(estimate), 2))

    override fun delete(client: Client): ReactiveStream =
        CallableFlowable(ClientCallable(InvoiceDatabase.getInstance().invoiceDao(), ClientEntity(client), 2))

    override fun delete(attachment: Attachment): ReactiveStream =
        CallableFlowable(AttachmentCallable(InvoiceDatabase.getInstance().invoiceDao(), AttachmentEntity(attachment), 2))

    /**
     * Which businesses are included is decided by the DAO's query; the repository only converts
     * each row with toBusiness().
     */
    fun getAllBusiness(): List<Business> =
        InvoiceDatabase.getInstance().invoiceDao().getAllBusiness().map { it.toBusiness() }

    /** Clients of the business outside the trash, in the list screens' sort mode (0 newest first). */
    @JvmOverloads
    fun getAllClient(businessId: Long, sortMode: Int = 0): List<Client> =
        InvoiceDatabase.getInstance().invoiceDao().getAllClient(businessId, sortMode).map { it.toClient() }

    /**
     * sortMode is passed to the DAO unchanged; the overload below supplies 0.
     */
    @JvmOverloads
    override fun getAllItems(businessId: Long, sortMode: Int): List<Items> =
        InvoiceDatabase.getInstance().invoiceDao().getAllItems(businessId, sortMode).map { it.toItems() }

    /**
     * Lets callers that have no sort mode reach the DAO with mode 0.
     */
    fun getAllItems(businessId: Long): List<Items> = getAllItems(businessId, 0)

    fun getAllTax(businessId: Long): List<Tax> =
        InvoiceDatabase.getInstance().invoiceDao().getAllTax(businessId).map { it.toTax() }

    fun getAllPayment(businessId: Long): List<Payment> =
        InvoiceDatabase.getInstance().invoiceDao().getAllPayment(businessId).map { it.toPayment() }

    fun getAllTerms(businessId: Long): List<Terms> =
        InvoiceDatabase.getInstance().invoiceDao().getAllTerms(businessId).map { it.toTerms() }

    override fun getAllSignature(businessId: Long): List<Signature> =
        InvoiceDatabase.getInstance().invoiceDao().getAllSignature(businessId).map { it.toSignature() }

    /**
     * As with the other getAll reads here, filtering by businessId happens inside the DAO and the
     * repository only maps each row.
     */
    fun getAllInvoice(businessId: Long): List<Invoice> =
        InvoiceDatabase.getInstance().invoiceDao().getAllInvoice(businessId).map { it.toInvoice() }

    fun getAllEstimate(businessId: Long): List<Estimate> =
        InvoiceDatabase.getInstance().invoiceDao().getAllEstimate(businessId).map { it.toEstimate() }

    /** Quotes come back as Estimate. */
    fun getAllQuote(businessId: Long): List<Estimate> =
        InvoiceDatabase.getInstance().invoiceDao().getQuotesByBusinessId(businessId).map { it.toEstimate() }

    // The NoStatus reads return every row of the table, trash and all businesses included.
    fun getAllBusinessNoStatus(): List<Business> =
        InvoiceDatabase.getInstance().invoiceDao().getAllBusinessNoStatus().map { it.toBusiness() }

    fun getAllClientNoStatus(): List<Client> =
        InvoiceDatabase.getInstance().invoiceDao().getAllClientNoStatus().map { it.toClient() }

    fun getAllItemsNoStatus(): List<Items> =
        InvoiceDatabase.getInstance().invoiceDao().getAllItemsNoStatus().map { it.toItems() }

    fun getAllTaxNoStatus(): List<Tax> =
        InvoiceDatabase.getInstance().invoiceDao().getAllTaxNoStatus().map { it.toTax() }

    fun getAllPaymentNoStatus(): List<Payment> =
        InvoiceDatabase.getInstance().invoiceDao().getAllPaymentNoStatus().map { it.toPayment() }

    fun getAllTermsNoStatus(): List<Terms> =
        InvoiceDatabase.getInstance().invoiceDao().getAllTermsNoStatus().map { it.toTerms() }

    fun getAllSignatureNoStatus(): List<Signature> =
        InvoiceDatabase.getInstance().invoiceDao().getAllSignatureNoStatus().map { it.toSignature() }

    fun getAllInvoiceNoStatus(): List<Invoice> =
        InvoiceDatabase.getInstance().invoiceDao().getAllInvoiceNoStatus().map { it.toInvoice() }

    fun getAllEstimateNoStatus(): List<Estimate> =
        InvoiceDatabase.getInstance().invoiceDao().getAllEstimateNoStatus().map { it.toEstimate() }

    /**
     * getAllQuotes is read as a List<QuoteEntity> and each row is turned into an Estimate, like
     * getAllQuote does for a single business.
     */
    @Suppress("UNCHECKED_CAST")
    fun getAllQuoteNoStatus(): List<Estimate> =
        (InvoiceDatabase.getInstance().invoiceDao().getAllQuotes() as List<QuoteEntity>).map { it.toEstimate() }

    /**
     * A missing business gives null through ?., so toBusiness() only runs on a found row.
     */
    fun getBusinessById(createTime: Long): Business? =
        InvoiceDatabase.getInstance().invoiceDao().getBusinessById(createTime)?.toBusiness()

    fun getClientById(createTime: Long): Client? =
        InvoiceDatabase.getInstance().invoiceDao().getClientById(createTime)?.toClient()

    fun getEstimateById(createTime: Long): Estimate? =
        InvoiceDatabase.getInstance().invoiceDao().getEstimateById(createTime)?.toEstimate()

    /** Clients of the business whose name contains key; empty when nothing matches. */
    fun getClientByKey(businessId: Long, key: String): List<Client> =
        InvoiceDatabase.getInstance().invoiceDao().getClientByKey(businessId, key).map { it.toClient() }

    /**
     * The rows come from d_2.w() unchanged, with isQuote passed through as given.
     */
    override fun getEstimateNumberRows(businessId: Long, isQuote: Boolean): List<NumberRow> =
        d_2.w().getEstimateNumberRows(businessId, isQuote)

    /** invoiceNumberExists on the quote table when isQuote, else on the estimate table. */
    fun estimateNumberExists(businessId: Long, name: String, createTime: Long, isQuote: Boolean): Boolean {
        // A table name cannot be bound as a ? parameter, so it is concatenated; it is only ever
        // one of the two literals quote or estimate, while every caller value goes through
        // binding.
        val statement = RoomSQLiteQuery.acquire(
            "SELECT EXISTS(SELECT 1 FROM " + (if (isQuote) "quote" else "estimate") +
                " WHERE businessId = ? AND status > 0 AND name = ? AND createTime != ?)",
            3
        )
        statement.bindLong(1, businessId)
        statement.bindString(2, name)
        statement.bindLong(3, createTime)
        val db = InvoiceDatabase.getInstance().invoiceDao().database
        db.assertNotSuspendingTransaction()
        val cursor = db.query(statement, null)
        try {
            // The && stops on an empty cursor without reading column 0; otherwise an EXISTS value
            // of 1 means another live row already has this name.
            return cursor.moveToFirst() && cursor.getInt(0) != 0
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Quotes are deleted through QuoteCallable with code 2; passing a quote to delete(estimate)
     * would build an EstimateEntity and use EstimateCallable instead.
     */
    fun deleteQuote(quote: Estimate): ReactiveStream =
        CallableFlowable(QuoteCallable(InvoiceDatabase.getInstance().invoiceDao(), QuoteEntity(quote), 2))
}
