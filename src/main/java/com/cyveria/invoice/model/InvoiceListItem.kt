/*
 * Two row kinds for an invoice list: a month/year header or one invoice.
 */
package com.cyveria.invoice.model

sealed class InvoiceListItem {
    class MonthHeader(
        var month: String,
        var year: String
    ) : InvoiceListItem()

    class InvoiceItem(
        var invoice: Invoice
    ) : InvoiceListItem()
}
