/*
 * Handles clicks for the rating, referral, feedback, type and date flows, choosing the flow from
 * mode and reading its inputs from four untyped slots whose types differ by mode. Three of the
 * modes record that the prompt was acted on by writing true into a shared one-element
 * BooleanArray, and then close a dialog. The rating result branch maps the bar's progress to a
 * follow-up. Progress 1 to 4 gets a feedback dialog and 5 gets an in-app review or the Play Store
 * page; each of these marks the app as rated and logs an event.
 */
package com.cyveria.invoice.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.cyveria.invoice.activity.AcknowledgeListener as DialogEventListener
import com.cyveria.invoice.activity.InviteFriendsActivity
import com.cyveria.invoice.activity.MainActivity
import com.cyveria.invoice.activity.AttachmentSelectListener as TaskCompleteListener
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.fragment.DatePickerFragment
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CustomDialog
import invoice.invoicemaker.estimatemaker.billingapp.R
import kotlin.jvm.internal.Ref
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import android.app.Dialog as AppDialog
import com.cyveria.invoice.App as ServiceLocator
import torveto.TaxTotals
import analytics.Analytics

/**
 * Parameter names do not match how the slots are used. obj1 to obj4 receive lstener, ratingBar,
 * dialog and activity in that order, and each branch casts them to its own types.
 */
class RatingDialogClickListener(
    lstener: Any?,
    ratingBar: Any?,
    dialog: Any?,
    activity: Any?,
    mode: Int
) : View.OnClickListener {
    // mode: 0 type select, 1 invite friends, 2 send feedback, 3 pick start date, other: rating result
    @JvmField val action_mode: Int
    @JvmField val obj1: Any?
    @JvmField val obj2: Any?
    @JvmField val obj3: Any?
    @JvmField val obj4: Any?


    init {
        action_mode = mode
        obj1 = lstener
        obj2 = ratingBar
        obj3 = dialog
        obj4 = activity
    }

    override fun onClick(v0: View?) {
        when (action_mode) {
            // Reports the chosen type and its value to a nullable callback, then always closes the
            // bottom dialog. valueRef's element must be a String or null.
            0 -> {
                val typeRef = obj2 as Ref.IntRef
                val valueRef = obj3 as Ref.ObjectRef<*>
                val bottomDialog = obj4 as BaseBottomDialog
                val callback = obj1 as TaskCallback?
                callback?.onResult(typeRef.element, valueRef.element as String?)
                bottomDialog.dismiss()
            }

            1 -> {
                // The click preference is saved before analytics and navigation. A general event
                // is logged, plus an _a or _b variant chosen by reviewBool.
                val reviewBool = obj1 as Ref.BooleanRef
                val ratingBool = obj3 as BooleanArray
                val service = ServiceLocator.app().preferences()
                service.referPullDialogClicked = true

                Analytics.getInstance().logEvent("refer_pull_dialog_click")
                if (!reviewBool.element) {
                    Analytics.getInstance().logEvent("refer_pull_dialog_click_b")
                } else {
                    Analytics.getInstance().logEvent("refer_pull_dialog_click_a")
                }

                val activity = obj2 as MainActivity
                val intent = Intent(activity, InviteFriendsActivity::class.java)
                activity.startActivity(intent)

                // Writing index 0 of the shared array lets the holder of that array see that the
                // prompt was acted on. Dismissal is skipped when obj4 is null.
                ratingBool[0] = true
                (obj4 as CustomDialog?)?.dismiss()
            }

            3 -> {
                val closeActivity = obj1 as Ref.LongRef
                val lstener = obj3 as RecordListener
                val dialog = obj4 as TextView
                val itemActivity = obj2 as FragmentActivity
                // The picker opens at the value held in the LongRef, and DatePickerListener gets
                // the same ref and text view. onReset runs as soon as show returns, not after a
                // date is chosen.
                val date =
                    DatePickerFragment.newInstance(closeActivity.element, 0)
                date.setOnDateSetCallback(DatePickerListener(closeActivity, dialog, itemActivity, 0))
                date.show(itemActivity.supportFragmentManager, "create")
                lstener.onReset()
            }

            2 -> {
                val mDialog = obj1 as EditText
                val ratingBool = obj3 as BooleanArray
                // Send feedback, close dialog
                val feedbackText = mDialog.text.toString()
                // Empty text sends nothing, but the shared flag is still set and a showing dialog
                // is still closed.
                if (!TextUtils.isEmpty(feedbackText)) {
                    CommonUtils.sendFeedback(obj2 as BaseActivity, feedbackText, "Feedback")
                }
                ratingBool[0] = true
                (obj4 as AppDialog?).takeIf {
                    it?.isShowing == true
                }?.dismiss()
            }

            else -> {
                // Rating result: the rating dialog is closed first, and the progress is read from
                // the bar afterwards.
                val ratingBool = obj1 as BooleanArray
                val mRatingBar = obj3 as MaterialRatingBar
                val activityHolder = obj4 as TaxTotals
                ratingBool[0] = true
                val appDialog = obj2 as AppDialog?
                if (appDialog != null && appDialog.isShowing) {
                    appDialog.dismiss()
                }

                val progress = mRatingBar.progress
                // The TaxTotals object carries the extra inputs in its major, artifact, minor and
                // group fields, plus patch in the five-star case; each is cast to the type this
                // branch needs.
                val appData = activityHolder.major as Ref.BooleanRef
                val activity = activityHolder.artifact as BaseActivity
                val suffix = activityHolder.minor as String?
                val dialogUtils = activityHolder.group as DialogUtils

                // Each case marks the app rated and logs its event. The suffixed event is logged
                // as well only when appData is true, so progress 2 with suffix "_x" logs
                // rate_us_2_start_save_x and then rate_us_2_start_save. A progress outside 1 to 5
                // matches no case, so nothing is marked or logged.
                when (progress) {
                    1 -> {
                        DialogUtils.showFeedbackDialog(activity)
                        ServiceLocator.app().preferences().markRated()
                        if (appData.element) {
                            Analytics.getInstance().logEvent("rate_us_1_start_save" + suffix)
                        }
                        Analytics.getInstance().logEvent("rate_us_1_start_save")
                    }

                    2 -> {
                        DialogUtils.showFeedbackDialog(activity)
                        ServiceLocator.app().preferences().markRated()
                        if (appData.element) {
                            Analytics.getInstance().logEvent("rate_us_2_start_save" + suffix)
                        }
                        Analytics.getInstance().logEvent("rate_us_2_start_save")
                    }

                    3 -> {
                        // Progress 3 builds its own feedback dialog instead of calling
                        // showFeedbackDialog. A finishing activity skips that dialog but is still
                        // marked rated and still logs the event.
                        if (!activity.isFinishing) {
                            val feedbackView = LayoutInflater.from(activity).inflate(R.layout.dialog_feedback, null, false)
                            val sendBtn = feedbackView.findViewById<TextView>(R.id.feedback_send)
                            val cancelBtn = feedbackView.findViewById<TextView>(R.id.feedback_cancel)
                            val feedbackEdit = feedbackView.findViewById<EditText>(R.id.feedback_edit)
                            // The dismiss callback and the send button listener get the same
                            // one-element array, so a write by one is visible to the other.
                            val sent = booleanArrayOf(false)
                            val builder = DialogBuilder()
                            builder.cancelable = true
                            builder.canceledOnTouchOutside = true
                            builder.positiveButtonEnabled = true
                            builder.context = activity
                            builder.hasCustomView = true
                            builder.customView = feedbackView
                            builder.customViewWrapContent = true
                            val eventListener = DialogEventListener(14)
                            builder.hasShowCallback = true
                            builder.target = eventListener
                            val dismissListener = androidx.work.impl.model.l_2(24, sent)
                            builder.hasDismissCallback = true
                            builder.dismissCallback = dismissListener
                            val feedbackDialog = builder.build()
                            sendBtn.setOnClickListener(PageChangeListener(sent, feedbackEdit, feedbackDialog, 3))
                            cancelBtn.setOnClickListener(DialogDismissClickListener(feedbackDialog, 1))
                        }
                        ServiceLocator.app().preferences().markRated()
                        if (appData.element) {
                            Analytics.getInstance().logEvent("rate_us_3_start_save" + suffix)
                        }
                        Analytics.getInstance().logEvent("rate_us_3_start_save")
                    }

                    4 -> {
                        DialogUtils.showFeedbackDialog(activity)
                        ServiceLocator.app().preferences().markRated()
                        if (appData.element) {
                            Analytics.getInstance().logEvent("rate_us_4_start_save" + suffix)
                        }
                        Analytics.getInstance().logEvent("rate_us_4_start_save")
                    }

                    5 -> {
                        // When the patch flag is set, the in-app review flow is requested and its
                        // completion goes to the listener; otherwise the Play Store is opened
                        // directly.
                        if ((activityHolder.patch as Ref.BooleanRef).element) {
                            val manager: ReviewManager = ReviewManagerFactory.create(activity)
                            val task = manager.requestReviewFlow()
                            task.addOnCompleteListener(TaskCompleteListener(dialogUtils, manager, activity, 4))
                        } else {
                            val packageName = ServiceLocator.app().packageName
                            try {
                                val uri = Uri.parse(
                                    "market://details?id=" + packageName +
                                        "&referrer=utm_source%3DInvoice%26utm_campaign%3DInvoice"
                                )
                                val intent = Intent("android.intent.action.VIEW", uri)
                                // setPackage limits the intent to the Play Store app. If no
                                // activity handles it, ActivityNotFoundException falls back to the
                                // web page, and any failure there is ignored.
                                intent.setPackage("com.android.vending")
                                activity.startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                try {
                                    val uri = Uri.parse(
                                        "https://play.google.com/store/apps/details?id=" + activity.packageName
                                    )
                                    activity.startActivity(Intent("android.intent.action.VIEW", uri))
                                } catch (e1: Exception) {
                                }
                            }
                        }
                        ServiceLocator.app().preferences().markRated()
                        if (appData.element) {
                            Analytics.getInstance().logEvent("rate_us_5_start_save" + suffix)
                        }
                        Analytics.getInstance().logEvent("rate_us_5_start_save")
                    }
                }
            }
        }
    }


}
