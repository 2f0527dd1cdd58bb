/*
 * Comparator whose kind picks how both arguments are cast and compared. Kinds 0 and 1 put
 * estimates and invoices newest first, kind 2 puts built-in email templates first, kind 3 orders
 * doubles ascending, kinds 4 to 6 defer to the instrument data types' own compareTo, and any other
 * kind compares byte arrays. Passing objects of another type than the kind expects throws
 * ClassCastException.
 */
package com.cyveria.invoice

import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.errorreport.ErrorReportData
import com.cyveria.invoice.model.EmailTemplate
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice

class OrderingComparator(val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            0 -> {
                val estimate = a as Estimate
                val estimate1 = b as Estimate
                // Arguments are swapped, so a later createDate sorts first; createTime breaks ties
                // the same way.
                val compare = estimate1.createDate.compareTo(estimate.createDate)
                if (compare == 0) estimate1.createTime.compareTo(estimate.createTime) else compare
            }
            1 -> {
                val invoice = a as Invoice
                val invoice1 = b as Invoice
                val compare = invoice1.createDate.compareTo(invoice.createDate)
                if (compare == 0) invoice1.createTime.compareTo(invoice.createTime) else compare
            }
            2 -> {
                val template = a as EmailTemplate
                val template1 = b as EmailTemplate
                // Built-in templates come before custom ones; within each group, a newer createdAt
                // comes first.
                if (template.isBuiltIn != template1.isBuiltIn) {
                    if (template.isBuiltIn) -1 else 1
                } else {
                    template1.createdAt.compareTo(template.createdAt)
                }
            }
            3 -> (a as Double).compareTo(b as Double)
            4 -> {
                val data = a as InstrumentData
                val data1 = b as InstrumentData
                var result = 0
                // Returns 0 (equal) when CrashShieldHandler flags ANRHandler, or when compareTo
                // throws, since handleThrowable takes the error and result stays 0.
                if (!CrashShieldHandler.isObjectCrashing(ANRHandler::class.java)) {
                    try {
                        result = data.compareTo(data1)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, ANRHandler::class.java)
                    }
                }
                result
            }
            5 -> (a as InstrumentData).compareTo(b as InstrumentData)
            6 -> (a as ErrorReportData).compareTo(b as ErrorReportData)
            else -> {
                // A shorter array sorts first, whatever its contents; equal lengths compare byte
                // by byte.
                val bytes = a as ByteArray
                val bytes1 = b as ByteArray
                if (bytes.size == bytes1.size) {
                    for (index in bytes.indices) {
                        val first = bytes[index]
                        val second = bytes1[index]
                        if (first != second) {
                            // Bytes are signed, so a byte with the high bit set is negative and
                            // sorts before 0x7f.
                            return first - second
                        }
                    }
                    0
                } else {
                    bytes.size - bytes1.size
                }
            }
        }
    }
}
