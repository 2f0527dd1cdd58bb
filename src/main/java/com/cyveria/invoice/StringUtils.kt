/*
 * Static helpers that each run one small fixed step, so that callers need only one call: string
 * joins and builder appends, list and SQL batches, analytics events, a layout inflate, a Play
 * Billing product build, reflection property registration and null-checked parameters. Each helper
 * uses only its arguments and keeps no state, so they can be called in any order. Argument order
 * varies between helpers and is not always the order of output.
 */
package com.cyveria.invoice

import analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.gson.JsonObject
import com.cyveria.invoice.activity.input.InvoiceInputBooleanSupplier
import com.cyveria.invoice.util.InvoiceFieldConfig
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import de.AppPreferences
import androidx.sqlite.db.SupportSQLiteDatabase as Database

abstract class StringUtils {
    companion object {
        @JvmStatic
        fun colorChannelName(channel: Int): String {
            if (channel != 1) {
                if (channel != 2) {
                    if (channel != 3) {
                        return "null"
                    }
                    return "BLUE"
                }
                return "GREEN"
            }
            return "RED"
        }

        @JvmStatic
        fun scaleOffset(value: Float, start: Float, scale: Float, offset: Float): Float {
            // Shifts by start, scales, then adds offset: value 5, start 2, scale 3, offset 1 gives
            // 10.
            return (value - start) * scale + offset
        }

        @JvmStatic
        fun hashStep(add: Int, multiplier: Int, s: String): Int {
            // Int arithmetic, so large hash codes overflow and wrap silently.
            return (s.hashCode() + add) * multiplier
        }

        @JvmStatic
        fun logEvent(event: String): Analytics {
            Analytics.getInstance().logEvent(event)
            // Returns the singleton so callers can chain further logging.
            return Analytics.getInstance()
        }

        @JvmStatic
        fun inflate(group: ViewGroup, layoutId: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
            return LayoutInflater.from(group.context).inflate(layoutId, parent, attachToRoot)
        }

        @JvmStatic
        fun buildProduct(
            builder: QueryProductDetailsParams.Product.Builder,
            productId: String,
            productType: String,
        ): QueryProductDetailsParams.Product {
            return builder.setProductId(productId).setProductType(productType).build()
        }

        @JvmStatic
        fun getFromEnd(offset: Int, list: ArrayList<*>): Any? {
            // Offset 1 returns the last element; 0 or an offset above the size throws
            // IndexOutOfBoundsException.
            return list[list.size - offset]
        }

        @JvmStatic
        fun getFromEndOfList(offset: Int, list: List<*>): Any? {
            return list[list.size - offset]
        }

        @JvmStatic
        fun appendInt(value: Int, s: String): String {
            return StringBuilder(s).append(value).toString()
        }

        @JvmStatic
        fun wrapInt(value: Int, s: String, s1: String): String {
            return StringBuilder(s).append(value).append(s1).toString()
        }

        @JvmStatic
        fun formattedPrice(
            details: ProductDetails.OneTimePurchaseOfferDetails,
            prefs: AppPreferences,
            paramName: String,
        ): String {
            val formattedPrice = details.formattedPrice
            // Throws when the formatted price is null, with paramName named in the message.
            Intrinsics.checkNotNullParameter(formattedPrice, paramName)
            return formattedPrice
        }

        @JvmStatic
        fun appendLong(s: String, value: Long): String {
            return StringBuilder(s).append(value).toString()
        }

        @JvmStatic
        fun concatTwo(s: String, s1: String): String {
            return s + s1
        }

        @JvmStatic
        fun buildThree(s: String, s1: String, s2: String): String {
            return StringBuilder(s).append(s1).append(s2).toString()
        }

        @JvmStatic
        fun concatFour(s: String, s1: String, s2: String, s3: String): String {
            return s + s1 + s2 + s3
        }

        @JvmStatic
        fun appendAndBuild(builder: StringBuilder, s: String, s1: String, value: Int): String {
            // Appends to the caller's builder, so that builder keeps the added text after the
            // call.
            builder.append(s)
            builder.append(s1)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(value: Int, s: String, s1: String): StringBuilder {
            return StringBuilder(s).append(value).append(s1)
        }

        @JvmStatic
        fun newListChecked(paramName: String, list: List<*>?): ArrayList<Any?> {
            // Only checks that list is non-null; the result is a new empty list, not a copy of it.
            Intrinsics.checkNotNullParameter(list, paramName)
            return ArrayList()
        }

        @JvmStatic
        fun mutableProperty(
            owner: Class<*>,
            name: String,
            signature: String,
            flags: Int,
        ): MutablePropertyReference1Impl {
            val impl = MutablePropertyReference1Impl(owner, name, signature, flags)
            // Registers the reference through Reflection and returns the same instance that was
            // created.
            Reflection.mutableProperty1(impl)
            return impl
        }

        @JvmStatic
        fun addFourInts(value: Int, list: ArrayList<Int>, value1: Int, value2: Int, value3: Int) {
            list.add(value)
            list.add(value1)
            list.add(value2)
            list.add(value3)
        }

        @JvmStatic
        fun addBooleanProperty(
            config: InvoiceFieldConfig,
            key: String,
            defaultValue: Boolean,
            jsonObject: JsonObject,
            property: String,
        ) {
            // Reads the boolean with its default, then stores it under property, not under key.
            jsonObject.addProperty(property, config.getBoolean(key, defaultValue))
        }

        @JvmStatic
        fun logJoinedEvent(s: String, s1: String, s2: String, holder: Analytics) {
            // Logs the three strings joined with no separator on the given instance.
            holder.logEvent(StringBuilder(s).append(s1).append(s2).toString())
        }

        @JvmStatic
        fun appendLongBetween(builder: StringBuilder, s: String, value: Long, s1: String) {
            builder.append(s)
            builder.append(value)
            builder.append(s1)
        }

        @JvmStatic
        fun addStrings(list: ArrayList<String>, s: String, s1: String, s2: String, s3: String) {
            list.add(s)
            list.add(s1)
            list.add(s2)
            list.add(s3)
        }

        @JvmStatic
        fun executeFour(database: Database, s: String, s1: String, s2: String, s3: String) {
            // Statements run in argument order; if one fails, the ones after it do not run.
            database.execSQL(s)
            database.execSQL(s1)
            database.execSQL(s2)
            database.execSQL(s3)
        }

        @JvmStatic
        fun supplierValue(supplier: InvoiceInputBooleanSupplier): Boolean {
            return supplier.getAsBoolean()
        }

        @JvmStatic
        fun concat(s: String, s1: String, s2: String?): String {
            // A null s2 is appended as the text "null".
            return s + s1 + s2
        }
    }
}
