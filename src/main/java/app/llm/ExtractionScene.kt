/*
 * Prompt pieces for extracting structured fields from spoken text: each scene supplies a field
 * list, numbered rules, a sample JSON output and a system message. Three scenes are defined, for
 * invoice items, clients and businesses. The item scene's sample is a JSON array of objects, while
 * the client and business samples are single objects, and every sample value is a string, numbers
 * included.
 */
package app.llm

/**
 * Every member is a fixed string, and each implementation is a stateless object, so one shared
 * instance serves every request.
 */
interface ExtractionScene {
    val fieldRequirements: String
    val specificRules: String
    val exampleOutput: String
    val systemMessage: String
}

object ItemExtractionScene : ExtractionScene {
    /**
     * trimIndent removes the common indentation and the blank first and last lines, so the list
     * starts at its first dash with no source indentation.
     */
    override val fieldRequirements = """
- name: item or service name
- unit: unit of measure (e.g. hour, piece, kg)
- unit_price: price of one unit
- quantity: number of units
- discount: discount value
- discount_type: "percentage" or "fixed"
- tax_rate: tax rate in percent
- note: any other detail about the item
""".trimIndent()
    override val specificRules = """
1. discount_type is "fixed" only when the discount is an amount of money; otherwise "percentage".
2. If no quantity is mentioned but a price is, leave quantity "".
""".trimIndent()
    /**
     * The sample shows numbers quoted as strings, e.g. unit_price "50" and tax_rate "8", and a 5
     * discount typed as percentage.
     */
    override val exampleOutput =
        """[{"name":"Web design","unit":"hour","unit_price":"50","quantity":"10","discount":"5","discount_type":"percentage","tax_rate":"8","note":""}]"""
    override val systemMessage =
        "You extract invoice item fields from spoken text. Return only valid JSON, no explanations."
}

object ClientExtractionScene : ExtractionScene {
    override val fieldRequirements = """
- name: client name or company
- email, phone, website
- address_line1, address_line2: billing address
- shipping_line1, shipping_line2: shipping address
- tax_id: tax id label (e.g. VAT, GST), tax_num: tax number
- license: business license number
- detail: any other note about the client
""".trimIndent()
    override val specificRules = """
1. Use the shipping fields only when a separate shipping address is given.
2. Write email addresses and websites without spaces.
""".trimIndent()
    /**
     * The sample carries every listed field, with empty strings where nothing was spoken, e.g.
     * both shipping lines when no separate address is given.
     */
    override val exampleOutput =
        """{"name":"Acme Ltd","email":"info@acme.com","phone":"5551234","address_line1":"1 Main St","address_line2":"Springfield","shipping_line1":"","shipping_line2":"","website":"","tax_id":"VAT","tax_num":"123456","license":"","detail":""}"""
    override val systemMessage =
        "You extract client fields from spoken text. Return only valid JSON, no explanations."
}

object BusinessExtractionScene : ExtractionScene {
    override val fieldRequirements = """
- name: business name
- email, phone, website
- address_line1, address_line2: business address
- tax_id: tax id label (e.g. VAT, GST), tax_num: tax number
- license: business license number
""".trimIndent()
    override val specificRules = """
1. Write email addresses and websites without spaces.
""".trimIndent()
    /**
     * Unlike the client sample, this object has no shipping or detail fields.
     */
    override val exampleOutput =
        """{"name":"Bright Studio","email":"hello@bright.com","phone":"5559876","address_line1":"22 High St","address_line2":"London","website":"bright.com","tax_id":"VAT","tax_num":"GB123","license":""}"""
    override val systemMessage =
        "You extract business fields from spoken text. Return only valid JSON, no explanations."
}
