/*
 * Combines many unrelated callback interfaces in one class, and the constructor integer kind picks
 * the branch for callbacks that have several behaviours: transition dispatch, animator property
 * writes, window-inset handling, product-detail responses, purchase-history responses and text
 * selection. The billing callbacks do the most work. Play Billing results come in, the price and
 * micros of each recognised product id are written to App.instance.userPrefs, and then a PostTask
 * with a fixed number is posted to App.instance.mainHandler. The other callbacks act on the view,
 * listener or task they are handed, switch CodelessManager, log, or set a preference flag; kind is
 * the only state an instance holds.
 */
package app.analytics

import android.animation.ValueAnimator
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.transition.Transition
import app.listener.DialogActions
import androidx.transition.Transition.TransitionListener as isNewItem
import app.async.PostTask
import com.cyveria.invoice.App as ServiceLocator
import de.AppPreferences
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageResponseListener
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.internal.FeatureManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.internal.g_2
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.cyveria.invoice.App
import com.cyveria.invoice.billing.BillingManager
import com.cyveria.invoice.util.CompleteListener
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.view.CustomDialog

/**
 * A single class that implements several listener interfaces; [kind] selects the behavior
 * of the callbacks that have more than one.
 */
class MultiListener(val kind: Int) : SuccessContinuation<Void, Boolean>, DialogActions, FeatureManager.Callback, g_2, TextInputLayout.LengthCounter, OnApplyWindowInsetsListener, CompleteListener, TextCallback, InAppMessageResponseListener, ProductDetailsResponseListener, PurchaseHistoryResponseListener, PurchasesUpdatedListener, OnCompleteListener<Void>, CustomDialog.OnShowListener, CustomDialog.OnDismissListener, OnFailureListener, ShapeAppearanceModel.CornerSizeUnaryOperator {

    /**
     * Sends one lifecycle event to the given transition listener, chosen by kind: 1 start, 2 end,
     * 3 cancel, 4 pause. Any other value, including 0, a negative number or a billing or inset
     * kind, falls through to resume.
     */
    override fun notifyListener(listener: isNewItem, transition: Transition) {
        when(kind) {
            1-> {
                listener.onTransitionStart(transition)
            }
            2-> {
                listener.onTransitionEnd(transition)
            }
            3-> {
                listener.onTransitionCancel(transition)
            }
            4-> {
                listener.onTransitionPause(transition)
            }
            else-> {
                listener.onTransitionResume(transition)
            }
        }
    }

    /**
     * Converts only AbsoluteCornerSize values. Every other CornerSize, such as a relative one, is
     * returned as the same object, and kind plays no part.
     */
    override fun apply(cornerSize: CornerSize): CornerSize {
        return if (cornerSize is AbsoluteCornerSize) ClampedCornerSize.createFromCornerSize(cornerSize) else cornerSize
    }

    /**
     * Writes the animator's current value to one view property chosen by kind: 9 translationY, 8
     * both scaleX and scaleY from the same value, 7 translationX, and anything else alpha. The
     * value is cast to Float, so the animator must produce floats; an Int value would throw
     * ClassCastException on the first frame.
     */
    override fun b(animator: ValueAnimator, view: View) {
        when(kind) {
            9-> {
                view.translationY = animator.animatedValue as Float
            }
            8-> {
                view.scaleX = (animator.animatedValue as Float)
                view.scaleY = (animator.animatedValue as Float)
            }
            7-> {
                view.translationX = (animator.animatedValue as Float)
            }
            else-> {
                view.alpha = (animator.animatedValue as Float)
            }
        }
    }


    /**
     * Counts UTF-16 chars, so a null editable gives 0, and an emoji stored as a surrogate pair
     * counts as 2. Spaces and line breaks are counted like any other character.
     */
    override fun countLength(editable: Editable?): Int {
        return editable?.length ?: 0
    }

    /**
     * Applies insets to v according to kind and always returns the same insets unconsumed, so
     * children still receive them. Kinds 12 and 15 push the view down with a top margin, kind 16
     * lifts it with a bottom margin, and every other kind sets right and bottom padding instead.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when(kind){
            12->{
                // Uses the top edge of inset type mask 1 as the top margin. The layout params must
                // be MarginLayoutParams, or this cast throws.
                val inset: Int = insets.getInsets(1).top
                val lPadding: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                // Assigning layoutParams requests a new layout, so it is done only when the margin
                // differs. If a top of 63 arrives twice, only the first dispatch triggers a
                // layout.
                if(lPadding.topMargin != inset) {
                    lPadding.topMargin = inset
                    v.layoutParams = lPadding
                }
                return insets
            }
            15->{
                // Same top-margin handling as kind 12, including the change check.
                val inset: Int = insets.getInsets(1).top
                val lPadding: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
                if(lPadding.topMargin != inset) {
                    lPadding.topMargin = inset
                    v.layoutParams = lPadding
                }
                return insets
            }
            16->{
              val s: WindowInsetsCompat = insets
                // Takes the larger bottom inset of masks 8 and 519, so the margin follows
                // whichever reaches higher. For example, 0 and 126 give 126, and 840 and 126 give
                // 840.
                val inset: Int = Math.max(s.getInsets(8).bottom, s.getInsets(519).bottom)
                val layoutParams = v.layoutParams
                // Unlike kinds 12 and 15, this uses a safe type check, so a view without margin
                // params is left as it is. The bottom margin is written on every dispatch without
                // comparing first.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = inset

                    v.layoutParams = layoutParams
                }
                return insets
            }
        }
        // Fallback for every kind not handled above. Padding from inset mask 2 goes on the right
        // and bottom, while left and top padding are reset to 0, discarding any padding the view
        // had there.
        val inset: Insets = insets.getInsets(2)
        v.setPadding(0, 0, inset.right, inset.bottom)

        return insets
    }

    override fun onComplete() {

    }

    /**
     * Enables CodelessManager when the callback delivers true and disables it otherwise, so each
     * call leaves it in the state of the latest result.
     */
    override fun onCompleted(enableDebugLogging: Boolean) {
        if (enableDebugLogging) {
            CodelessManager.enable()
        } else {
            CodelessManager.disable()
        }
    }

    override fun onDismiss(customDialog: CustomDialog) {
    }

    /**
     * Only logs the exception message at error level under the ReferrerB tag. Nothing is retried
     * or passed on, and a null message is printed as the text null.
     */
    override fun onFailure(e: Exception) {
        Log.e("ReferrerB", "推荐事件上报失败: ${e.message}")
    }

    override fun onInAppMessageResponse(inAppMessageResult: InAppMessageResult) {
        if (inAppMessageResult.responseCode != 0) {
            inAppMessageResult.responseCode
        }
    }

    /**
     * Kind 19 handles one-time products in place. Every other kind hands the response to
     * handleProductDetails, which reads subscription offers instead.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        when(kind){
            19->{
                // Nothing is stored or posted unless the response code is OK, so a failed query
                // leaves every previously cached price untouched.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                    for (productDetail in productDetailsList) {
                        val productId: String = productDetail.productId
                        // Products without a one-time offer, such as subscriptions in the same
                        // list, are skipped, so only one-time prices are written here.
                        val offerDetails = productDetail.oneTimePurchaseOfferDetails ?: continue
                        // Each recognised id writes its formatted price and its amount in micros
                        // (price times 1,000,000, so 4.99 becomes 4990000) to its own preference
                        // pair. Ids not listed are ignored.
                        if ("vip_lifetime".equals(productId)) {
                            // vip_lifetime and vip_lifetime_limit share the lifetime price slots.
                            // The first writes only when subscriptionState() is not 2, the second
                            // only when it is 2, so for a given state only one of them fills the
                            // slots, whatever order they arrive in.
                            if(App.instance.userPrefs.subscriptionState() != 2) {
                                App.instance.userPrefs.setLifetimePrice(offerDetails.formattedPrice)
                                App.instance.userPrefs.setLifetimePriceMicros(offerDetails.priceAmountMicros)
                            }
                        }else if("vip_lifetime_sales".equals(productId)){
                            App.instance.userPrefs.vipLifetimeSalesPrice = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeSalesPriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_old".equals(productId)){
                            App.instance.userPrefs.vipLifetimeOldPrice = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeOldPriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_sale3".equals(productId)){
                            App.instance.userPrefs.vipLifetimeSale3Price = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeSale3PriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_sale5".equals(productId)){
                            App.instance.userPrefs.vipLifetimeSale5Price = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeSale5PriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_sale6".equals(productId)){
                            App.instance.userPrefs.vipLifetimeSale6Price = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeSale6PriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_sale8".equals(productId)){
                            App.instance.userPrefs.vipLifetimeSale8Price = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeSale8PriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_15".equals(productId)){
                            App.instance.userPrefs.vipLifetime15Price = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetime15PriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_limit".equals(productId)){
                            if(App.instance.userPrefs.subscriptionState() == 2) {
                                App.instance.userPrefs.setLifetimePrice(offerDetails.formattedPrice)
                                App.instance.userPrefs.setLifetimePriceMicros(offerDetails.priceAmountMicros)
                            }
                        }else if("vip_lifetime_b".equals(productId)){
                            App.instance.userPrefs.vipLifetimeBPrice = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeBPriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_sales_b".equals(productId)){
                            App.instance.userPrefs.vipLifetimeSalesBPrice = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeSalesBPriceMicros = offerDetails.priceAmountMicros
                        }else if("vip_lifetime_sale6_b".equals(productId)){
                            App.instance.userPrefs.vipLifetimeSale6BPrice = offerDetails.formattedPrice
                            App.instance.userPrefs.vipLifetimeSale6BPriceMicros = offerDetails.priceAmountMicros
                        }
                    }
                    // Posted once after the whole list is processed, not once per product, so the
                    // posted task runs after every price from this response has been written.
                    App.instance.mainHandler.post(PostTask(7))
                }
            }
            else->{
                handleProductDetails(billingResult, productDetailsList)
            }
        }
    }

    /**
     * Walks every subscription product, each of its offers and each pricing phase of every offer,
     * and writes the phase's price into the slot for that product id. Later phases overwrite
     * earlier ones in the same slot, so the last phase of the last offer wins. For example, a
     * free-trial phase followed by a 9.99 recurring phase leaves 9.99 stored.
     */
    private fun handleProductDetails(billingResult: BillingResult, productDetailsList: List<ProductDetails>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
            for (productDetail in productDetailsList) {
                val productId: String = productDetail.productId
                // The try covers one product at a time, so an exception while reading one product
                // abandons the rest of that product but the loop continues with the next.
                try {
                    // One-time products have no subscription offers and are skipped.
                    val offerList = productDetail.subscriptionOfferDetails ?: continue
                    val offerCount: Int = offerList.size
                    for (offerIndex in offerList.indices) {
                        val offerDetail: ProductDetails.SubscriptionOfferDetails = offerList[offerIndex]
                        val offerTags: List<String?> = offerDetail.offerTags
                        val phaseList: List<ProductDetails.PricingPhase> = offerDetail.pricingPhases.pricingPhaseList
                        for (phaseIndex in phaseList.indices) {
                            val phase: ProductDetails.PricingPhase = phaseList[phaseIndex]
                            val formattedPrice: String = phase.formattedPrice
                            val priceCurrencyCode: String = phase.priceCurrencyCode
                            val priceAmountMicros: Long = phase.priceAmountMicros
                            if ("vip_monthly".equals(productId)) {
                                App.instance.userPrefs.vipMonthlyPrice = formattedPrice
                                App.instance.userPrefs.vipMonthlyPriceMicros = priceAmountMicros
                            } else if ("vip_weekly".equals(productId)) {
                                App.instance.userPrefs.vipWeeklyPrice = formattedPrice
                                App.instance.userPrefs.vipWeeklyPriceMicros = priceAmountMicros
                            } else if ("vip_monthly_1month_sales".equals(productId)) {
                                // This product fills the shared monthly slots only when
                                // subscriptionState() is not 2; vip_monthly_limit below covers
                                // state 2.
                                if(App.instance.userPrefs.subscriptionState() != 2) {
                                    // With exactly one offer, monthlyFirstPrice is reset to an
                                    // empty string on every phase before anything else, so a
                                    // first-period price from an earlier response does not remain.
                                    if(offerList.size == 1){
                                        App.instance.userPrefs.monthlyFirstPrice = ""
                                    }
                                    // In an offer tagged first, a finite-recurring phase becomes
                                    // the first-period price and any other phase becomes the
                                    // regular monthly price. Untagged offers, and offers with an
                                    // empty tag list, always write the regular monthly price.
                                    if(offerTags != null && offerTags.size > 0){
                                        if(offerTags.contains("first")){
                                            if(phase.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING){
                                                App.instance.userPrefs.monthlyFirstPrice = formattedPrice
                                            }else{
                                                App.instance.userPrefs.setMonthlyPrice(formattedPrice)
                                                App.instance.userPrefs.setMonthlyPriceMicros(priceAmountMicros)
                                            }
                                        }else{
                                            App.instance.userPrefs.setMonthlyPrice(formattedPrice)
                                            App.instance.userPrefs.setMonthlyPriceMicros(priceAmountMicros)
                                        }
                                    }else{
                                        App.instance.userPrefs.setMonthlyPrice(formattedPrice)
                                        App.instance.userPrefs.setMonthlyPriceMicros(priceAmountMicros)
                                    }
                                }
                            } else if ("vip_yearly".equals(productId)) {
                                // vip_yearly and vip_yearly_limit share yearlyPrice, its micros
                                // and its currency code. The first writes when subscriptionState()
                                // is not 2, the second when it is 2.
                                if(App.instance.userPrefs.subscriptionState() != 2) {
                                    App.instance.userPrefs.yearlyPrice = formattedPrice
                                    App.instance.userPrefs.setYearlyPriceMicros(priceAmountMicros)
                                    App.instance.userPrefs.setYearlyCurrencyCode(priceCurrencyCode)
                                }
                            } else if ("vip_12month_yearly".equals(productId)) {
                                App.instance.userPrefs.setYearly12MonthPrice(formattedPrice)
                                App.instance.userPrefs.setYearly12MonthPriceMicros(priceAmountMicros)
                            } else if ("vip_yearly_freetrial".equals(productId)) {
                                App.instance.userPrefs.vipYearlyFreetrialPrice = formattedPrice
                                App.instance.userPrefs.vipYearlyFreetrialPriceMicros = priceAmountMicros
                            } else if ("vip_monthly_sales".equals(productId)) {
                                App.instance.userPrefs.vipMonthlySalesPrice = formattedPrice
                                App.instance.userPrefs.vipMonthlySalesPriceMicros = priceAmountMicros
                            } else if ("vip_monthly_sale3".equals(productId)) {
                                App.instance.userPrefs.vipMonthlySale3Price = formattedPrice
                                App.instance.userPrefs.vipMonthlySale3PriceMicros = priceAmountMicros
                            } else if ("vip_monthly_sale6".equals(productId)) {
                                App.instance.userPrefs.vipMonthlySale6Price = formattedPrice
                                App.instance.userPrefs.vipMonthlySale6PriceMicros = priceAmountMicros
                            }else if ("vip_monthly_15".equals(productId)) {
                                App.instance.userPrefs.vipMonthly15Price = formattedPrice
                                App.instance.userPrefs.vipMonthly15PriceMicros = priceAmountMicros
                            } else if ("vip_yearly_sales".equals(productId)) {
                                // The yearly sales and old variants also keep the currency code;
                                // the other sale variants keep only price and micros.
                                App.instance.userPrefs.vipYearlySalesPrice = formattedPrice
                                App.instance.userPrefs.vipYearlySalesPriceMicros = priceAmountMicros
                                App.instance.userPrefs.vipYearlySalesCurrencyCode = priceCurrencyCode
                            } else if ("vip_monthly_old".equals(productId)) {
                                App.instance.userPrefs.vipMonthlyOldPrice = formattedPrice
                                App.instance.userPrefs.vipMonthlyOldPriceMicros = priceAmountMicros
                            } else if ("vip_yearly_old".equals(productId)) {
                                App.instance.userPrefs.vipYearlyOldPrice = formattedPrice
                                App.instance.userPrefs.vipYearlyOldPriceMicros = priceAmountMicros
                                App.instance.userPrefs.vipYearlyOldCurrencyCode = priceCurrencyCode
                            }
                            else if ("vip_yearly_sale3".equals(productId)) {
                                App.instance.userPrefs.vipYearlySale3Price = formattedPrice
                                App.instance.userPrefs.vipYearlySale3PriceMicros = priceAmountMicros
                            }
                            else if ("vip_yearly_50".equals(productId)) {
                                App.instance.userPrefs.vipYearly50Price = formattedPrice
                                App.instance.userPrefs.vipYearly50PriceMicros = priceAmountMicros
                            } else if ("vip_yearly_sale5".equals(productId)) {
                                App.instance.userPrefs.vipYearlySale5Price = formattedPrice
                                App.instance.userPrefs.vipYearlySale5PriceMicros = priceAmountMicros
                            } else if ("vip_yearly_sale6".equals(productId)) {
                                App.instance.userPrefs.vipYearlySale6Price = formattedPrice
                                App.instance.userPrefs.vipYearlySale6PriceMicros = priceAmountMicros
                            } else if ("vip_yearly_sale8".equals(productId)) {
                                App.instance.userPrefs.vipYearlySale8Price = formattedPrice
                                App.instance.userPrefs.vipYearlySale8PriceMicros = priceAmountMicros
                            } else if ("vip_yearly_15".equals(productId)) {
                                App.instance.userPrefs.vipYearly15Price = formattedPrice
                                App.instance.userPrefs.vipYearly15PriceMicros = priceAmountMicros
                            } else if ("vip_monthly_limit".equals(productId)) {
                                // Besides writing the monthly price, this clears
                                // monthlyFirstPrice, so no first-period price stays stored next to
                                // the limit price in state 2.
                                if(App.instance.userPrefs.subscriptionState() == 2) {
                                    App.instance.userPrefs.monthlyFirstPrice = ""
                                    App.instance.userPrefs.setMonthlyPrice(formattedPrice)
                                    App.instance.userPrefs.setMonthlyPriceMicros(priceAmountMicros)
                                }
                            } else if ("vip_yearly_limit".equals(productId)) {
                                if(App.instance.userPrefs.subscriptionState() == 2) {
                                    App.instance.userPrefs.yearlyPrice = formattedPrice
                                    App.instance.userPrefs.setYearlyPriceMicros(priceAmountMicros)
                                    App.instance.userPrefs.setYearlyCurrencyCode(priceCurrencyCode)
                                }
                            } else if ("vip_monthly_1month_sales_b".equals(productId)) {
                                App.instance.userPrefs.vipMonthly1MonthSalesBPrice = formattedPrice
                                App.instance.userPrefs.vipMonthly1MonthSalesBPriceMicros = priceAmountMicros
                            } else if ("vip_yearly_b".equals(productId)) {
                                App.instance.userPrefs.vipYearlyBPrice = formattedPrice
                                App.instance.userPrefs.vipYearlyBPriceMicros = priceAmountMicros
                            } else if ("vip_yearly_first_offer".equals(productId)) {
                                // The first7day offer is recognised by either its tag or its offer
                                // id. Other offers of this product write nothing.
                                val firstOfferTagContains = offerDetail.offerTags?.contains("first7day") == true
                                val firstOfferIdMatches = TextUtils.equals(offerDetail.offerId, "first7day")
                                if (firstOfferTagContains || firstOfferIdMatches) {
                                    // A phase that recurs a fixed number of times, or that has a
                                    // positive billing-cycle count, is stored as the first-offer
                                    // price. An infinite or non-recurring phase with zero cycles
                                    // goes to the Trial slots.
                                    if (phase.recurrenceMode == ProductDetails.RecurrenceMode.FINITE_RECURRING || phase.billingCycleCount > 0) {
                                        App.instance.userPrefs.vipYearlyFirstOfferPrice = formattedPrice
                                        App.instance.userPrefs.vipYearlyFirstOfferPriceMicros = priceAmountMicros
                                    } else {
                                        App.instance.userPrefs.vipYearlyFirstOfferTrialPrice = formattedPrice
                                        App.instance.userPrefs.vipYearlyFirstOfferTrialPriceMicros = priceAmountMicros
                                    }
                                }
                            }  else if ("vip_monthly_sales_b".equals(productId)) {
                                App.instance.userPrefs.vipMonthlySalesBPrice = formattedPrice
                                App.instance.userPrefs.vipMonthlySalesBPriceMicros = priceAmountMicros
                            } else if ("vip_yearly_sales_b".equals(productId)) {
                                App.instance.userPrefs.vipYearlySalesBPrice = formattedPrice
                                App.instance.userPrefs.vipYearlySalesBPriceMicros = priceAmountMicros
                            } else if ("vip_yearly_sale6_b".equals(productId)) {
                                App.instance.userPrefs.vipYearlySale6BPrice = formattedPrice
                                App.instance.userPrefs.vipYearlySale6BPriceMicros = priceAmountMicros
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.message

                }
            }
            // Posted once after all products are processed, and only for an OK response.
            App.instance.mainHandler.post(PostTask(9))
        }
    }

    /**
     * Kind 20 derives the VIP flag from whether any history exists. Every other kind derives the
     * sales, free-trial, weekly and monthly flags from the individual records.
     */
    override fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?) {
        when(kind){
            20->{
                // Any non-empty history resets the sales state first, even when the response code
                // is not OK.
                if(purchaseHistoryRecordList != null && !purchaseHistoryRecordList.isEmpty()){
                    App.instance.userPrefs.resetSalesState()
                }
                // The VIP flag changes only for an OK, non-null list. A non-empty list sets it
                // (written only if it is not already set), an empty list clears it, and a failed
                // query leaves it as it was.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                    if (!purchaseHistoryRecordList.isEmpty()) {
                        if (!App.instance.userPrefs.isVipActive()) {
                            App.instance.userPrefs.setVipActive(true)
                        }
                    } else {
                        App.instance.userPrefs.setVipActive(false)
                    }
                }
            }
            else->{
                // This branch ignores the response code; only whether the list is present decides
                // what happens. A null list clears the sales flag and posts PostTask(11) only if
                // the flag was set, so repeated null results post nothing.
                if (purchaseHistoryRecordList == null) {
                    if (App.instance.userPrefs.isSalesActive) {
                        App.instance.userPrefs.isSalesActive = false
                        App.instance.mainHandler.post(PostTask(11))
                    }
                } else {
                    var latestPurchase: PurchaseHistoryRecord? = null
                    var hasFreeTrialPurchase = false
                    var hasFirstOfferPurchase = false
                    for (purchaseRecord in purchaseHistoryRecordList) {
                        // Keeps the record with the largest purchaseTime. On equal times the
                        // earlier record in the list stays, because the comparison is strict.
                        if (latestPurchase == null || purchaseRecord.purchaseTime > latestPurchase.purchaseTime) {
                            latestPurchase = purchaseRecord
                        }
                        // Both flags reflect the whole history, not just the latest record, so a
                        // first-offer purchase made long ago still sets hasFirstOfferPurchase.
                        if (purchaseRecord.products.contains("vip_yearly_freetrail")) hasFreeTrialPurchase = true
                        if (purchaseRecord.products.contains("vip_yearly_first_offer")) hasFirstOfferPurchase = true
                    }

                    App.instance.userPrefs.freeTrialPurchased = hasFreeTrialPurchase

                    // The change is computed before the write, so the task below is posted only
                    // when the sales flag flips, e.g. from false to true, and not on every
                    // response.
                    val salesStateChanged = App.instance.userPrefs.isSalesActive != hasFirstOfferPurchase
                    App.instance.userPrefs.isSalesActive = hasFirstOfferPurchase

                    // Weekly and monthly flags come only from the latest record. For an empty list
                    // latestPurchase stays null, so these flags and the sales state are left
                    // untouched.
                    if (latestPurchase != null) {
                        App.instance.userPrefs.resetSalesState()
                        var hasWeeklyProduct = false
                        latestPurchase.products?.forEach { if (TextUtils.equals(it, "vip_weekly")) hasWeeklyProduct = true }
                        App.instance.userPrefs.weeklyPurchased = hasWeeklyProduct
                        // Monthly detection is delegated to BillingManager.containsMonthlySku,
                        // while weekly detection is an exact match on vip_weekly.
                        App.instance.userPrefs.monthlyPurchased = BillingManager.containsMonthlySku(latestPurchase.products)
                    }

                    if (salesStateChanged) {
                        App.instance.mainHandler.post(PostTask(10))
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

    /**
     * Records that a dialog was shown, in the preferences from ServiceLocator.current();
     * ServiceLocator is the same App class imported under a second alias. The flag is set on every
     * show and never cleared in this class.
     */
    override fun onShow(customDialog: CustomDialog?) {
        val prefs: AppPreferences = ServiceLocator.current().preferences()
        prefs.dialogShown = true
    }

    /**
     * Only kind 14 reacts, by handing PostTask(5) to App.instance.cachedPool instead of the main
     * handler. The selected text is not used, and every other kind does nothing.
     */
    override fun onTextSelected(str: String?) {
        when(kind){
            14->{
                App.instance.cachedPool.execute(PostTask(5))
            }
        }

    }

    /**
     * Runs only after the preceding Void task succeeds. It returns the activation task of
     * remoteConfig on app.analytics.AppPreferences, so the chain completes with that Boolean, and
     * the incoming result is ignored.
     */
    override fun then(result: Void?): Task<Boolean> {
        return app.analytics.AppPreferences.remoteConfig.activate()
    }

    /**
     * Logs the outcome at error level under the InAppReview tag in both cases, including
     * task.exception on failure. Nothing else reacts to the result.
     */
    override fun onComplete(task: Task<Void>) {
        if (task.isSuccessful) {

            Log.e("InAppReview", "评分流程完成")
        } else {
            Log.e("InAppReview", "评分流程失败: ${task.exception}")
        }
    }
}
