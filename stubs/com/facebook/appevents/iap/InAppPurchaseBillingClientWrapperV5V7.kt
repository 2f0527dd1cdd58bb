// Stand-in for facebook-core 17.1's InAppPurchaseBillingClientWrapperV5V7: not served.
package com.facebook.appevents.iap

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** Product-details queries on a billing 5 to 7 client, made by reflection as the library's wrappers make them. */
class InAppPurchaseBillingClientWrapperV5V7(@JvmField val billingClient: BillingClient) {
    @JvmField val billingClientClazz: Class<*> = BillingClient::class.java
    @JvmField val productDetailsResponseListenerClazz: Class<*> = ProductDetailsResponseListener::class.java
    @JvmField val queryProductDetailsAsyncMethod: Method =
        billingClientClazz.getMethod("queryProductDetailsAsync", QueryProductDetailsParams::class.java, productDetailsResponseListenerClazz)

    /** Runs the completion (the first of args) once the details come back. */
    inner class ListenerWrapper(private val args: Array<Any>) : InvocationHandler {
        override fun invoke(proxy: Any, method: Method, methodArgs: Array<out Any?>?): Any? {
            if (method.name == "onProductDetailsResponse") (args[0] as Runnable).run()
            return null
        }
    }

    /** Query params for the product ids, or null when there are none. */
    fun b(productType: IAPProductType, productIds: List<String>): QueryProductDetailsParams? =
        if (productIds.isEmpty()) null else QueryProductDetailsParams.newBuilder().setProductList(
            productIds.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType.type).build() }
        ).build()
}
