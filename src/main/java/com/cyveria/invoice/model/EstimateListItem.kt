/*
 * Two row kinds for an estimate list: a month/year header or one estimate.
 */
package com.cyveria.invoice.model

sealed class EstimateListItem {
    class MonthHeader(
        var month: String,
        var year: String
    ) : EstimateListItem()

    class EstimateItem(
        var estimate: Estimate
    ) : EstimateListItem()
}
