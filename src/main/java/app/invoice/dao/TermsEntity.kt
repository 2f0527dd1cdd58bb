/*
 * Converts both ways between Terms and a six-field record: the secondary constructor reads a
 * Terms, and toTerms fills a new one.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Terms

data class TermsEntity (
    var createTime: Long = 0,
    var businessId: Long = 0,
    var updateTime: Long = 0,
    var content: String? = null,
    var title: String? = null,
    var status: Int = 0
) {
    /**
     * Order must match the primary constructor; content and title share a type and would swap
     * silently.
     */
    constructor(terms: Terms) : this(
        terms.createTime,
        terms.businessId,
        terms.updateTime,
        terms.content,
        terms.title,
        terms.status
    )

    fun toTerms(): Terms {
        val terms = Terms()
        terms.createTime = createTime
        terms.businessId = businessId
        terms.updateTime = updateTime
        terms.content = content
        terms.title = title
        terms.status = status
        return terms
    }
}
