/*
 * Queries the reflectively loaded billing client for one product type, with the whole body guarded
 * by the crash shield. Type 0 starts the async purchase-history query, passing a dynamic proxy as
 * the listener; the proxy's handler is built by the wrapper from completionHandler. Other types
 * run the synchronous purchases query and store each purchase's JSON in the shared
 * purchaseDetailsMap under its productId. They then pass the collected ids and completionHandler
 * to PreviewPostRunnable type 0, which runs on the current thread.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.async

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper as InAppPurchaseBillingClientWrapperV2V4
import com.facebook.appevents.iap.IAPProductType
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.lang.reflect.Proxy
import org.json.JSONException
import org.json.JSONObject

class PurchaseHistoryRunnable(val wrapper: InAppPurchaseBillingClientWrapperV2V4, val productType: IAPProductType, val completionHandler: Runnable, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV2V4::class.java)) {
                    try {
                        val purchaseHistoryResponseListenerClass = wrapper.purchaseHistoryResponseListenerClazz
                        // A proxy is needed because the listener interface exists only as a
                        // reflected class. Every call on the proxy goes to
                        // PurchaseHistoryResponseListenerWrapper.
                        val purchaseHistoryResponseListener = Proxy.newProxyInstance(
                            purchaseHistoryResponseListenerClass.classLoader,
                            arrayOf(purchaseHistoryResponseListenerClass),
                            wrapper.PurchaseHistoryResponseListenerWrapper(completionHandler)
                        )
                        InAppPurchaseUtils.invokeMethod(wrapper.billingClientClazz, wrapper.queryPurchaseHistoryAsyncMethod, wrapper.billingClient, productType.type, purchaseHistoryResponseListener)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapperV2V4::class.java)
                    }
                }
            }
            else -> {
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapperV2V4::class.java)) {
                    try {
                        val queryPurchaseHistoryResult = InAppPurchaseUtils.invokeMethod(wrapper.billingClientClazz, wrapper.queryPurchasesMethod, wrapper.billingClient, productType.type)
                        // If the result is not a List, purchaseList is null, so nothing is
                        // recorded and PreviewPostRunnable, and with it completionHandler, is not
                        // reached from here.
                        val purchaseList = InAppPurchaseUtils.invokeMethod(wrapper.purchaseResultClazz, wrapper.getPurchaseListMethod, queryPurchaseHistoryResult) as? List<*>
                        // Malformed JSON ends the whole loop through the JSONException catch.
                        // Entries stored before it stay in the map, and PreviewPostRunnable is
                        // skipped.
                        try {
                            val skuIds = ArrayList<String>()
                            if (purchaseList != null) {
                                for (purchase in purchaseList) {
                                    // Purchases whose original JSON is not a String, or lacks
                                    // productId, are skipped. A repeated productId overwrites its
                                    // map entry but appears twice in skuIds.
                                    val purchaseJson = InAppPurchaseUtils.invokeMethod(wrapper.purchaseClazz, wrapper.getOriginalJsonMethod, purchase) as? String ?: continue
                                    val purchaseObject = JSONObject(purchaseJson)
                                    if (!purchaseObject.has("productId")) {
                                        continue
                                    }
                                    val skuId = purchaseObject.getString("productId")
                                    skuIds.add(skuId)
                                    if (productType == IAPProductType.INAPP) {
                                        InAppPurchaseBillingClientWrapperV2V4.purchaseDetailsMap[skuId] = purchaseObject
                                    } else {
                                        InAppPurchaseBillingClientWrapperV2V4.purchaseDetailsMap[skuId] = purchaseObject
                                    }
                                }

                                if (!CrashShieldHandler.isObjectCrashing(wrapper)) {
                                    try {
                                        // The next step runs directly on this thread, and a
                                        // crash-flagged wrapper skips it silently.
                                        PreviewPostRunnable(wrapper, completionHandler, productType, skuIds, 0).run()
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
