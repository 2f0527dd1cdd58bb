/*
 * Lets the user set the notification switches of the current invoice and hands the result back to
 * the caller. initView reads the invoice's notificationInfo JSON into InvoiceNotification to set
 * six switches, and each row's click goes to a NotificationSwitchListener with its own index.
 * finish and onDestroy serialize the live switch states into a notificationInfo extra, or put null
 * there when notifications are not permitted. checkNotifiPermission drives the permission request,
 * and updateAllNotificationSwitch ties the master switch and moreView to both the permission and
 * the stored flag.
 */
package com.cyveria.invoice.activity.input

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.reminder.PermissionDialogHelper
import app.reminder.PermissionRequestAction
import app.reminder.SpeechTaskAction
import com.google.android.material.bottomsheet.DispatchingCallback
import com.google.gson.Gson
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.model.InvoiceNotification
import com.cyveria.invoice.util.CommonUtils
import com.cyveria.invoice.view.ToolbarView
import androidx.core.content.ContextCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ActivityCompat
import invoice.invoicemaker.estimatemaker.billingapp.R
import com.cyveria.invoice.App as ServiceLocator
import analytics.Analytics

open class InputNotificationActivity : BaseActivity() {

    /**
     * Master switch; it is the only switch that updateAllNotificationSwitch forces off when
     * permission is missing.
     */
    @JvmField var allNotificationsSwitch: SwitchCompat? = null
    var allNotificationsLayout: View? = null
    @JvmField var day5Switch: SwitchCompat? = null
    var day5Layout: View? = null
    @JvmField var day3Switch: SwitchCompat? = null
    var day3Layout: View? = null
    @JvmField var day1Switch: SwitchCompat? = null
    var day1Layout: View? = null
    @JvmField var day0Switch: SwitchCompat? = null
    var day0Layout: View? = null
    @JvmField var dayMinus1Switch: SwitchCompat? = null
    var dayMinus1Layout: View? = null
    @JvmField var moreView: View? = null
    lateinit var toolbar: ToolbarView
    lateinit var invoice: Invoice

    /**
     * Registered as a field initializer so it exists before the activity starts, as the activity
     * result API requires; each result is handed to DispatchingCallback(23, this).
     */
    val permissionLauncher = registerForActivityResult(RequestPermission()) { DispatchingCallback(23, this).onActivityResult(it) }


    open fun checkNotifiPermission() {
        // When permission is present only the switch needs refreshing; otherwise the branches
        // below pick a dialog, the system prompt or onGranted.
        if (!hasNotificationPermission(this)) {
            val currentInvoice = InvoiceManager.getInstance().getInvoice()
            val onGranted = SpeechTaskAction(0, this, currentInvoice)
            val sdkInt = Build.VERSION.SDK_INT
            // On API 33 and above this means the runtime permission is missing; 0 is
            // PackageManager.PERMISSION_GRANTED. Below 33 there is no runtime permission to
            // request, so the else branch runs onGranted.
            if (sdkInt >= 33 && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != 0) {
                if (sdkInt >= 33) {
                    // When the system asks for a rationale, the dialog is shown with action code 0
                    // and true, and the launcher is passed along with it.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.POST_NOTIFICATIONS")) {
                        PermissionDialogHelper.show(this, PermissionRequestAction(permissionLauncher, 0), true)
                    } else {
                        val preferences = ServiceLocator.getApp().getPreferences()
                        // Asked before and no rationale is due: show the dialog instead of requesting again
                        if (preferences.notificationPermissionAsked) {
                            PermissionDialogHelper.show(this, PermissionRequestAction(permissionLauncher, 1), false)
                        } else {
                            // First request: the system prompt is shown directly.
                            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                        }
                    }
                }
            } else {
                onGranted.invoke()
            }
        } else {
            updateAllNotificationSwitch()
        }
    }

    override fun initView(view: View) {
        val invoiceManager = InvoiceManager.getInstance()
        // Throws if the manager holds no invoice, so this screen must only be opened while one is
        // loaded.
        invoice = invoiceManager.getInvoice()!!
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.setToolbarTitle(R.string.invoice_notification)
        toolbar.setToolbarTitleGravityCenter()
        val toolbarBgColor = resources.getColor(R.color.design_page_card_bg1)
        toolbar.setToolbarLayoutBackColor(toolbarBgColor)
        toolbar.setToolbarBackBG(R.drawable.ripple_cycle_black_20dp)
        toolbar.setToolbarRightBtnBackground(getDrawable(R.drawable.selector_button_text_b))
        val toolbarTxtColor = resources.getColor(R.color.design_text_primary_100)
        toolbar.setToolbarTitleColor(toolbarTxtColor)
        toolbar.setToolbarLeftResources(R.drawable.input_back_icon)
        toolbar.setOnToolbarClickListener(NotificationToolbarListener(this))
        CommonUtils.setLightStatusBar(this, true)
        allNotificationsLayout = view.findViewById(R.id.allow_notifications_layout)
        allNotificationsSwitch = view.findViewById(R.id.allow_notifications_check)
        day5Layout = view.findViewById(R.id.day5_notifications_layout)
        day5Switch = view.findViewById(R.id.day5_notifications_check)
        day3Layout = view.findViewById(R.id.day3_notifications_layout)
        day3Switch = view.findViewById(R.id.day3_notifications_check)
        day1Layout = view.findViewById(R.id.day1_notifications_layout)
        day1Switch = view.findViewById(R.id.day1_notifications_check)
        day0Layout = view.findViewById(R.id.day0_notifications_layout)
        day0Switch = view.findViewById(R.id.day0_notifications_check)
        dayMinus1Layout = view.findViewById(R.id.day_1_notifications_layout)
        dayMinus1Switch = view.findViewById(R.id.day_1_notifications_check)
        moreView = view.findViewById(R.id.notification_more)
        val notificationInfo = invoice.notificationInfo
        // Non-empty stored JSON sets each switch from the parsed flags; a parse that yields null
        // falls back to InvoiceNotification defaults.
        if (!TextUtils.isEmpty(notificationInfo)) {
            var invoiceNotification: InvoiceNotification? =
                Gson().fromJson(notificationInfo, InvoiceNotification::class.java)
            if (invoiceNotification == null) {
                invoiceNotification = InvoiceNotification()
            }
            allNotificationsSwitch?.isChecked = invoiceNotification.showAllNotifications
            day5Switch?.isChecked = invoiceNotification.day5NotificationEnabled
            day3Switch?.isChecked = invoiceNotification.day3NotificationEnabled
            day1Switch?.isChecked = invoiceNotification.day1NotificationEnabled
            day0Switch?.isChecked = invoiceNotification.day0NotificationEnabled
            dayMinus1Switch?.isChecked = invoiceNotification.dayMinus1NotificationEnabled
        } else {
            // No stored JSON means every switch starts on.
            allNotificationsSwitch?.isChecked = true
            day5Switch?.isChecked = true
            day3Switch?.isChecked = true
            day1Switch?.isChecked = true
            day0Switch?.isChecked = true
            dayMinus1Switch?.isChecked = true
        }
        // Indexes 0 to 5 follow the order of the switch fields: master, then day5, day3, day1,
        // day0 and dayMinus1.
        allNotificationsLayout?.setOnClickListener(NotificationSwitchListener(this, 0))
        day5Layout?.setOnClickListener(NotificationSwitchListener(this, 1))
        day3Layout?.setOnClickListener(NotificationSwitchListener(this, 2))
        day1Layout?.setOnClickListener(NotificationSwitchListener(this, 3))
        day0Layout?.setOnClickListener(NotificationSwitchListener(this, 4))
        dayMinus1Layout?.setOnClickListener(NotificationSwitchListener(this, 5))
        // Runs after the switches are set, so the master switch can still be turned off by the
        // permission state or the stored flag.
        updateAllNotificationSwitch()
        Analytics.getInstance().logEvent("invoice_noti_show")
        // The event suffix records the permission state on entry: _0 granted, _1 not.
        if (hasNotificationPermission(this)) {
            Analytics.getInstance().logEvent("invoice_noti_show_0")
        } else {
            Analytics.getInstance().logEvent("invoice_noti_show_1")
        }
    }

    override fun getResID(): Int {
        return R.layout.activity_input_notifacation
    }

    public final override fun onDestroy() {
        val intent = Intent()
        // Same result as finish, built from the switches as they are now.
        intent.putExtra("notificationInfo", buildNotificationInfo())
        setResult(Activity.RESULT_OK, intent)
        super.onDestroy()
    }

    public final override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so a permission granted or revoked elsewhere shows in the
        // master switch.
        updateAllNotificationSwitch()
    }

    override fun finish() {
        val intent = Intent()
        // Set before super.finish so the caller receives the current switch states under
        // notificationInfo.
        intent.putExtra("notificationInfo", buildNotificationInfo())
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    final override val isClientDetailActivity: Boolean get() {
        return true
    }

    public final override fun getStatusBarColor(): Int {
        return R.color.design_page_card_bg1
    }

    fun buildNotificationInfo(): String? {
        val invoiceNotification = InvoiceNotification()
        val hasNotificationPermission = hasNotificationPermission(this)
        // Without permission the result is null rather than the switch states.
        if (!hasNotificationPermission) {
            return null
        }
        // The !! throws if initView never bound the switches.
        invoiceNotification.showAllNotifications = allNotificationsSwitch?.isChecked!!
        invoiceNotification.day5NotificationEnabled = day5Switch?.isChecked!!
        invoiceNotification.day3NotificationEnabled = day3Switch?.isChecked!!
        invoiceNotification.day1NotificationEnabled = day1Switch?.isChecked!!
        invoiceNotification.day0NotificationEnabled = day0Switch?.isChecked!!
        invoiceNotification.dayMinus1NotificationEnabled = dayMinus1Switch?.isChecked!!
        // For example, with every switch checked the JSON holds all six flags as true.
        return Gson().toJson(invoiceNotification)
    }

    fun updateAllNotificationSwitch() {
        // Nothing to update before initView has found the switch.
        allNotificationsSwitch ?: return
        // Reads the stored notificationInfo, not the live switches, so a master switch state not
        // yet written back to the invoice is reset here. A null or empty string parses to null and
        // falls back to defaults.
        var invoiceNotification = Gson().fromJson(
            invoice.notificationInfo,
            InvoiceNotification::class.java
        )
        if (invoiceNotification == null) {
            invoiceNotification = InvoiceNotification()
        }
        val hasNotificationPermission = hasNotificationPermission(this)
        // Example: permission granted and stored showAllNotifications true checks the switch and
        // shows moreView; without permission it is unchecked and hidden whatever is stored.
        if (hasNotificationPermission && invoiceNotification.showAllNotifications) {
            allNotificationsSwitch?.isChecked = true
            moreView?.visibility = View.VISIBLE
        } else {
            allNotificationsSwitch?.isChecked = false
            moreView?.visibility = View.GONE
        }
    }

    companion object {

        @JvmStatic
        fun hasNotificationPermission(context: Context): Boolean {
            // True when notifications may be shown: on API 33 and above this is the
            // POST_NOTIFICATIONS runtime grant, below it the app-level notifications-enabled
            // setting.
            val hasNotificationPermissionNotGranted: Boolean = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val permissionCheckNotificationGranted: Int = ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS")
                permissionCheckNotificationGranted == PackageManager.PERMISSION_GRANTED
            } else {
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            })

            return hasNotificationPermissionNotGranted
        }
    }
}
