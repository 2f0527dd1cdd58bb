/*
 * Mutable copy of a Signature's five fields. One constructor builds it from a Signature and
 * toSignature builds a new Signature back from it, so the fields round-trip. The no-argument
 * constructor yields zero numbers and a null uri.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Signature

data class SignatureEntity(

    var createTime: Long,

    var businessId: Long,

    var updateTime: Long,

    var uri: String?,

    var status: Int) {

    constructor() : this(0L, 0L, 0L, null, 0)

    constructor(signature: Signature) : this(signature.createTime, signature.businessId,
        signature.updateTime, signature.uri, signature.status)

    /**
     * Each call returns a separate Signature object, so later changes to this entity do not alter
     * it.
     */
    fun toSignature() : Signature {
        val signature = Signature()
        signature.createTime = createTime
        signature.businessId = businessId
        signature.updateTime = updateTime
        signature.uri = uri
        signature.status = status
        return signature
    }
}
