package app.async

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.reflect.Proxy
import org.json.JSONException
import org.json.JSONObject

/**
 * Type 0 queries history asynchronously through a listener proxy; any other type queries
 * synchronously and parses the results here.
 */
class PurchaseHistoryRunnable(val wrapper: InAppPurchaseBillingClientWrapperV2V4, val productType: InAppPurchaseUtils.IAPProductType, val completionHandler: Runnable, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV2V4::class.java)) {
                    try {
                        val purchaseHistoryResponseListenerClass = wrapper.h
                        // The listener interface is only known reflectively, so a dynamic proxy
                        // implements it and forwards to the wrapper's handler.
                        val purchaseHistoryResponseListener = Proxy.newProxyInstance(
                            purchaseHistoryResponseListenerClass.classLoader,
                            arrayOf(purchaseHistoryResponseListenerClass),
                            wrapper.PurchaseHistoryResponseListenerWrapper(productType, completionHandler)
                        )
                        InAppPurchaseUtils.invokeMethod(wrapper.b, wrapper.o, wrapper.billingClient, productType.type, purchaseHistoryResponseListener)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapperV2V4::class.java)
                    }
                }
            }
            else -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV2V4::class.java)) {
                    try {
                        val queryPurchaseHistoryResult = InAppPurchaseUtils.invokeMethod(wrapper.b, wrapper.i, wrapper.billingClient, productType.type)
                        // A non-list result is treated as null, and then nothing is cached and the
                        // completion is never posted.
                        val purchaseList = InAppPurchaseUtils.invokeMethod(wrapper.c, wrapper.j, queryPurchaseHistoryResult) as? List<*>
                        try {
                            val skuIds = ArrayList<String>()
                            if (purchaseList != null) {
                                for (purchase in purchaseList) {
                                    // Purchases without JSON text or without a productId are
                                    // skipped rather than failing the whole list.
                                    val purchaseJson = InAppPurchaseUtils.invokeMethod(wrapper.d, wrapper.k, purchase) as? String ?: continue
                                    val purchaseObject = JSONObject(purchaseJson)
                                    if (!purchaseObject.has("productId")) {
                                        continue
                                    }
                                    val skuId = purchaseObject.getString("productId")
                                    skuIds.add(skuId)
                                    // Results are cached per product id in separate in-app and
                                    // subscription maps; a repeated id overwrites the earlier
                                    // entry.
                                    if (productType == InAppPurchaseUtils.IAPProductType.INAPP) {
                                        InAppPurchaseBillingClientWrapperV2V4.t[skuId] = purchaseObject
                                    } else {
                                        InAppPurchaseBillingClientWrapperV2V4.u[skuId] = purchaseObject
                                    }
                                }

                                if (!CrashShieldHandler.isObjectCrashing(wrapper)) {
                                    try {
                                        // The collected ids are handed on only after the whole
                                        // list was parsed; a JSON error stops this and drops the
                                        // completion.
                                        wrapper.a(PreviewPostRunnable(wrapper, completionHandler, productType, skuIds, 0))
                                    } catch (e: Throwable) {
                                        CrashShieldHandler.handleThrowable(e, wrapper)
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapperV2V4::class.java)
                    }
                }
            }
        }
    }
}
