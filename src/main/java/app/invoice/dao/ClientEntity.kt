/*
 * Converts between the Client model and a flat record holding one field per Client property, in
 * both directions: the secondary constructor fills the record from a Client, and toClient builds a
 * new Client from it.
 */
package app.invoice.dao

import com.cyveria.invoice.model.Client

/**
 * Each parameter defaults to 0 or null, so a record can be built with no arguments.
 */
data class ClientEntity(
    var createTime: Long = 0,
    var businessId: Long = 0,
    var updateTime: Long = 0,
    var name: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var addressLine1: String? = null,
    var addressLine2: String? = null,
    var shippingLine1: String? = null,
    var shippingLine2: String? = null,
    var detail: String? = null,
    var taxID: String? = null,
    var taxNum: String? = null,
    var website: String? = null,
    var license: String? = null,
    var gstin: String? = null,
    var vatRegNo: String? = null,
    var siret: String? = null,
    var ustIdNr: String? = null,
    var status: Int = 0
) {
    /**
     * Arguments are positional and mostly String?, so a swapped pair still compiles but misfiles
     * data; keep this order matching the primary constructor.
     */
    constructor(client: Client) : this(
        client.createTime,
        client.businessId,
        client.updateTime,
        client.name,
        client.phone,
        client.email,
        client.addressLine1,
        client.addressLine2,
        client.shippingLine1,
        client.shippingLine2,
        client.detail,
        client.taxID,
        client.taxNum,
        client.website,
        client.license,
        client.gstin,
        client.vatRegNo,
        client.siret,
        client.ustIdNr,
        client.status
    )

    /**
     * A field added to the class must also be set here, or the new Client keeps whatever Client()
     * gave it.
     */
    fun toClient() : Client {
        val client = Client()
        client.createTime = createTime
        client.businessId = businessId
        client.updateTime = updateTime
        client.name = name
        client.phone = phone
        client.email = email
        client.addressLine1 = addressLine1
        client.addressLine2 = addressLine2
        client.shippingLine1 = shippingLine1
        client.shippingLine2 = shippingLine2
        client.detail = detail
        client.taxID = taxID
        client.taxNum = taxNum
        client.website = website
        client.license = license
        client.gstin = gstin
        client.vatRegNo = vatRegNo
        client.siret = siret
        client.ustIdNr = ustIdNr
        client.status = status
        return client
    }
}
