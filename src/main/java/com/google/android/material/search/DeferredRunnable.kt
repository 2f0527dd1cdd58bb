/*
 * Packages one of three deferred actions as a Runnable: starting a search bar expand animation,
 * completing an estimate save and moving on to the result screen, or delivering an image download
 * result to its callback. The private constructor stores a type code, one boolean and four untyped
 * slots. Each public constructor fills these in a fixed order, and run later unpacks them with
 * casts.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.google.android.material.search

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.google.android.material.search.SearchBarAnimationHelper as SaveItemsTask
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.internal.MultiViewUpdateListener
import com.google.android.material.internal.ViewUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.cyveria.invoice.App
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.EstimateResultActivity
import com.cyveria.invoice.activity.input.BaseEstimateInputActivity
import com.cyveria.invoice.activity.input.DocumentInputAnalytics
import com.cyveria.invoice.activity.input.EstimateSaveCallback
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.util.MonthlyLimitUtils
import events.EventLogger

/**
 * The slots are read only by position in run, so any change to a constructor's argument order must
 * be matched by run's casts.
 */
class DeferredRunnable private constructor(private val type: Int, private val flag: Boolean, private val first: Any?, private val second: Any?, private val third: Any?, private val fourth: Any?) : Runnable {
    constructor(imageRequest: ImageRequest?, error: Exception?, isCachedRedirect: Boolean, bitmap: Bitmap?, callback: ImageRequest.Callback?) : this(
        2, isCachedRedirect, imageRequest, error, bitmap, callback
    )

    constructor(saveItemsTask: SaveItemsTask?, searchBar: SearchBar?, searchMenuView: View?, menuBar: AppBarLayout?, cancelSearchOnHide: Boolean
    ) : this(0, cancelSearchOnHide, saveItemsTask, searchBar, searchMenuView, menuBar)

    constructor(invoiceManager: InvoiceManager?, estimate: Estimate?, clip: Estimate?, isQuote: Boolean, callback: EstimateSaveCallback?) : this(
        1, isQuote, invoiceManager, estimate, clip, callback
    )

    // 0: search bar expand animation, 1: finishing an estimate save, 2: image download result
    override fun run() {
        when (type) {
            0 -> {
                val t: SaveItemsTask = first as SaveItemsTask
                val animatorSet = AnimatorSet()
                val searchBar = second as SearchBar
                // The center view is removed from the faded list, so it stays visible while the
                // other toolbar children fade from alpha 1 to 0.
                val toolbarChildren: MutableList<View> = ViewUtils.getChildren(searchBar)
                if (searchBar.getCenterView() != null) {
                    toolbarChildren.remove(searchBar.getCenterView())
                }
                val fadeOutViewsAnimator = ValueAnimator.ofFloat(1f, 0f)
                fadeOutViewsAnimator.addUpdateListener(MultiViewUpdateListener.alphaListener(toolbarChildren))
                fadeOutViewsAnimator.addUpdateListener(DocumentDateComparator(third as View, 0))
                fadeOutViewsAnimator.setDuration(75L)
                fadeOutViewsAnimator.setInterpolator(AnimationUtils.LINEAR_INTERPOLATOR)
                // Because playSequentially chains them, the 75 ms fade finishes before the 300 ms
                // expand animator from the helper starts.
                animatorSet.playSequentially(fadeOutViewsAnimator,
                    t.getExpandCollapseAnimationHelper(searchBar, third as View, fourth as AppBarLayout).setDuration(300L)
                        .addListener(DateLabelFormatter(t, searchBar, 0)).getExpandAnimator())
                animatorSet.addListener(SaveItemsListener(t, 0))
                // These listeners are attached to the whole set after SaveItemsListener, so they
                // see the set's start and end rather than either child's.
                for (listener: AnimatorListenerAdapter? in t.expandAnimationListeners) {
                    animatorSet.addListener(listener)
                }
                // A duration of 0 on the set overrides both child durations, so with the flag set
                // the expand jumps straight to its end state.
                if (flag) {
                    animatorSet.setDuration(0L)
                }
                animatorSet.start()
                t.runningExpandOrCollapseAnimator = animatorSet
            }

            1 -> {
                val invoiceManager = first as InvoiceManager
                val estimateClip = third as Estimate
                val estimate = second as Estimate
                // Only the naming fields and the two update times come from the clip; the rest of
                // the estimate is stored through setEstimateOrQuote unchanged, with the flag
                // passed along.
                estimate.name = estimateClip.name
                estimate.namePrefix = estimateClip.namePrefix
                estimate.nameSuffix = estimateClip.nameSuffix
                estimate.updateTime = estimateClip.updateTime
                estimate.numberUpdateTime = estimateClip.numberUpdateTime
                invoiceManager.setEstimateOrQuote(estimate, flag)
                invoiceManager.documentNames.remove(estimate)
                EventLogger.logEvent(310)
                val callback = fourth as EstimateSaveCallback
                val activity: BaseEstimateInputActivity = callback.activity
                // Saving state is reset before the finishing check, so it is cleared even when the
                // activity is already finishing or destroyed.
                activity.isSaving = false
                activity.getWindow().clearFlags(16)
                // Everything below touches the activity's UI and navigation, so it is skipped for
                // an activity that is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    val result: Estimate? = activity.estimate
                    activity.checkEstimateName(result, InvoiceManager.getInstance().primaryBusiness)
                    val resultIntent = Intent(activity, EstimateResultActivity::class.java)
                    resultIntent.putExtra("isQuote", activity.isQuote)
                    val fromTag: String
                    val im: InvoiceManager = InvoiceManager.getInstance()
                    val resultIsQuote = activity.isQuote
                    // The result goes to the InvoiceManager singleton rather than the manager
                    // passed in: to estimateDraft for a quote and to estimateCopy otherwise; a
                    // null result is not stored.
                    if (result != null) {
                        if (resultIsQuote) {
                            im.estimateDraft = result
                        } else {
                            im.estimateCopy = result
                        }
                    }
                    // A new document needs a non-null result, since result!! throws otherwise. It
                    // gets status 1, becomes the baseline copy, and bumps the quote or estimate
                    // count both in preferences and in MonthlyLimitUtils.
                    if (callback.isNew) {
                        result!!.status = 1
                        if (activity.baselineEstimate == null) {
                            activity.baselineEstimate = Estimate()
                        }
                        activity.baselineEstimate.copy(activity.estimate)
                        activity.baselineEstimate.updateTime = activity.estimate.updateTime
                        if (!App.instance.preferences.hasUserId()) {
                            App.instance.preferences.generateUserId()
                        }
                        if (activity.isQuote) {
                            App.instance.preferences.quoteCount = App.instance.preferences.quoteCount + 1
                            MonthlyLimitUtils.incrementQuoteCount()
                        } else {
                            App.instance.preferences.estimateCount = App.instance.preferences.estimateCount + 1
                            MonthlyLimitUtils.incrementEstimateCount()
                        }
                        EventLogger.logEvent(202)
                        activity.trackAction(DocumentInputAnalytics.Action.SAVE_NEW)
                        fromTag = "new"
                    } else {
                        activity.trackAction(DocumentInputAnalytics.Action.SAVE_EDIT)
                        fromTag = "edit"
                    }
                    // Both branches finish the activity; only the openResult path starts the
                    // result screen first.
                    if (callback.openResult) {
                        // If building or starting the intent with the Gson JSON throws, the
                        // exception is reported to Crashlytics and a plain intent carrying only
                        // isQuote and from is started instead.
                        try {
                            resultIntent.putExtra("from", fromTag)
                            resultIntent.putExtra("code_bean_json", Gson().toJson(result))
                            activity.startActivity(resultIntent)
                        } catch (e: Exception) {
                            FirebaseCrashlytics.getInstance()
                                .recordException(IllegalStateException("Estimate to result " + e.message))
                            val crashIntent = Intent(activity, EstimateResultActivity::class.java)
                            crashIntent.putExtra("isQuote", activity.isQuote)
                            crashIntent.putExtra("from", fromTag)
                            activity.startActivity(crashIntent)
                        }
                        activity.finish()
                    } else {
                        activity.finish()
                    }
                    // These tracking calls still run after finish, which does not stop the method;
                    // REAL_SAVE is logged only when both add views are gone and at least one item
                    // exists.
                    if ((activity.clientAddView.getVisibility() == View.GONE) && (activity.businessAddView.getVisibility() == View.GONE) && !activity.itemsList.isEmpty()) {
                        activity.trackAction(DocumentInputAnalytics.Action.REAL_SAVE)
                    }
                    activity.trackAction(DocumentInputAnalytics.Action.INPUT_SAVE)
                }
            }

            else -> {
                // Any type other than 0 and 1 lands here, though only the image constructor
                // produces one. The flag becomes the cached-redirect value, and the error and
                // bitmap may be null.
                val response = ImageResponse(
                    first as ImageRequest, second as Exception?, flag, third as Bitmap?
                )
                (fourth as ImageRequest.Callback).onCompleted(response)
            }
        }
    }
}
