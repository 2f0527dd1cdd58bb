/*
 * Declares the data access the app uses for businesses, clients, items, signatures, taxes, terms,
 * payments, attachments, invoices, estimates and quotes. Quotes share the Estimate type with
 * estimates and are told apart only by which method is called. Single-record inserts, updates and
 * deletes return a ReactiveStream. The list forms of insertOrReplace, each paired with a NoUpdate
 * variant, return List<Long>. Many names are overloaded by parameter type, so passing a list or a
 * single object picks a different method and return type.
 */
package com.cyveria.invoice.model

import app.invoice.dao.NumberRow
import app.invoice.dao.ReminderInvoiceRow
import reactive.ReactiveStream

/** Reads and writes of the app's businesses, clients, items, documents and their parts. */
interface InvoiceRepository {
    /**
     * Lookups named ById take a record's createTime as its key and may return null.
     */
    fun getInvoiceById(createTime: Long): Invoice?
    fun getInvoiceCount(): Int
    fun getInvoiceNameSuffixes(businessId: Long, prefix: String): List<String>
    fun getInvoiceNumberRows(businessId: Long): List<NumberRow>
    /**
     * isQuote selects between the estimate and quote number rows, since both kinds use Estimate.
     */
    fun getEstimateNumberRows(businessId: Long, isQuote: Boolean): List<NumberRow>
    fun getAllItems(businessId: Long, sortMode: Int = 0): List<Items>
    fun getAllSignature(businessId: Long): List<Signature>
    fun getItemsById(createTime: Long): Items?
    fun getItemsByKey(businessId: Long, key: String): List<Items>
    /**
     * The getLast lookups are per business and may return null.
     */
    fun getLastEstimate(businessId: Long): Estimate?
    fun getLastInvoice(businessId: Long): Invoice?
    fun getLastQuote(businessId: Long): Estimate?
    fun getQuoteByCondition(businessId: Long, status: IntArray, dueDateSortType: Int, dueDateTs: Long, hasDueDate: Boolean, key: String, toItems: Boolean, itemName: String?, offset: Long, limit: Long): List<Estimate>
    fun getQuoteById(createTime: Long): Estimate?
    fun getReminderInvoices(): List<ReminderInvoiceRow>
    fun getSignatureById(createTime: Long): Signature?
    fun insertAttachment(attachment: Attachment): ReactiveStream
    fun insertBusiness(business: Business): ReactiveStream
    fun insertClient(client: Client): ReactiveStream
    fun insertEstimate(estimate: Estimate): ReactiveStream
    fun insertInvoice(invoice: Invoice): ReactiveStream
    fun insertItems(items: Items): ReactiveStream
    fun insertOrReplaceAttachment(attachment: Attachment): ReactiveStream
    /**
     * Each list write has a NoUpdate twin with the same signature, and a single-object overload
     * further down that returns a ReactiveStream instead of ids.
     */
    fun insertOrReplaceBusiness(list: List<Business>): List<Long>
    fun insertOrReplaceBusinessNoUpdate(list: List<Business>): List<Long>
    fun insertOrReplaceClient(list: List<Client>): List<Long>
    fun insertOrReplaceClientNoUpdate(list: List<Client>): List<Long>
    fun insertOrReplaceEstimate(list: List<Estimate>): List<Long>
    fun insertOrReplaceEstimateNoUpdate(list: List<Estimate>): List<Long>
    fun insertOrReplaceInvoice(list: List<Invoice>): List<Long>
    fun insertOrReplaceInvoiceNoUpdate(list: List<Invoice>): List<Long>
    fun insertOrReplaceItems(list: List<Items>): List<Long>
    fun insertOrReplaceItemsNoUpdate(list: List<Items>): List<Long>
    fun insertOrReplacePayment(list: List<Payment>): List<Long>
    fun insertOrReplacePaymentNoUpdate(list: List<Payment>): List<Long>
    fun insertOrReplaceQuote(list: List<Estimate>): List<Long>
    fun insertOrReplaceQuoteNoUpdate(list: List<Estimate>): List<Long>
    fun insertOrReplaceSignature(list: List<Signature>): List<Long>
    fun insertOrReplaceSignatureNoUpdate(list: List<Signature>): List<Long>
    fun insertOrReplaceTax(list: List<Tax>): List<Long>
    fun insertOrReplaceTaxNoUpdate(list: List<Tax>): List<Long>
    fun insertOrReplaceTerms(list: List<Terms>): List<Long>
    fun insertOrReplaceTermsNoUpdate(list: List<Terms>): List<Long>
    fun insertPayment(payment: Payment): ReactiveStream
    fun insertQuote(quote: Estimate): ReactiveStream
    fun insertSignature(signature: Signature): ReactiveStream
    fun insertTax(tax: Tax): ReactiveStream
    fun insertTerms(terms: Terms): ReactiveStream
    fun invoiceNumberExists(businessId: Long, name: String, createTime: Long): Boolean
    /**
     * Each update name has two overloads per type: these take lists and the later ones take single
     * objects; both return a ReactiveStream.
     */
    fun updateAttachment(list: List<Attachment>): ReactiveStream
    fun updateBusiness(list: List<Business>): ReactiveStream
    fun updateClient(list: List<Client>): ReactiveStream
    fun updateEstimate(list: List<Estimate>): ReactiveStream
    fun updateInvoice(list: List<Invoice>): ReactiveStream
    fun updateItems(list: List<Items>): ReactiveStream
    fun updatePayment(list: List<Payment>): ReactiveStream
    fun updateQuote(list: List<Estimate>): ReactiveStream
    fun updateSignature(list: List<Signature>): ReactiveStream
    fun updateTax(list: List<Tax>): ReactiveStream
    fun updateTerms(list: List<Terms>): ReactiveStream
    /**
     * The three condition queries share one parameter list. status holds the status codes, with
     * statusCount passed beside it. The date bounds are nullable strings, and startIndex with
     * count pages the result.
     */
    fun getEstimateByCondition(businessId: Long, status: IntArray, statusCount: Int, timeQueryType: Long, isSearch: Boolean, key: String, hasDate: Boolean, fromDate: String?, hasDueDate: Boolean, toDate: String?, startIndex: Long, count: Long): List<Estimate>
    fun getInvoiceByCondition(businessId: Long, status: IntArray, statusCount: Int, timeQueryType: Long, isSearch: Boolean, key: String, hasDate: Boolean, fromDate: String?, hasDueDate: Boolean, toDate: String?, startIndex: Long, count: Long): List<Invoice>
    fun getQuoteByCondition(businessId: Long, status: IntArray, statusCount: Int, timeQueryType: Long, isSearch: Boolean, key: String, hasDate: Boolean, fromDate: String?, hasDueDate: Boolean, toDate: String?, startIndex: Long, count: Long): List<Estimate>
    fun insertOrReplaceBusiness(business: Business): ReactiveStream
    fun insertOrReplaceClient(client: Client): ReactiveStream
    fun insertOrReplaceEstimate(estimate: Estimate): ReactiveStream
    fun insertOrReplaceInvoice(invoice: Invoice): ReactiveStream
    fun insertOrReplaceItems(items: Items): ReactiveStream
    fun insertOrReplacePayment(payment: Payment): ReactiveStream
    fun insertOrReplaceQuote(quote: Estimate): ReactiveStream
    fun insertOrReplaceSignature(signature: Signature): ReactiveStream
    fun insertOrReplaceTax(tax: Tax): ReactiveStream
    fun insertOrReplaceTerms(terms: Terms): ReactiveStream
    /**
     * delete is overloaded for five types: Business, Invoice, Estimate, Client and Attachment.
     */
    fun delete(business: Business): ReactiveStream
    fun updateAttachment(attachment: Attachment): ReactiveStream
    fun updateClient(client: Client): ReactiveStream
    fun updateEstimate(estimate: Estimate): ReactiveStream
    fun updateInvoice(invoice: Invoice): ReactiveStream
    fun updateItems(items: Items): ReactiveStream
    fun updatePayment(payment: Payment): ReactiveStream
    fun updateQuote(quote: Estimate): ReactiveStream
    fun updateSignature(signature: Signature): ReactiveStream
    fun updateTax(tax: Tax): ReactiveStream
    fun updateTerms(terms: Terms): ReactiveStream
    fun updateBusiness(business: Business): ReactiveStream
    fun delete(invoice: Invoice): ReactiveStream
    /**
     * Quotes are Estimate objects too, so deleting a quote resolves to this overload.
     */
    fun delete(estimate: Estimate): ReactiveStream
    fun delete(client: Client): ReactiveStream
    fun delete(attachment: Attachment): ReactiveStream
}
