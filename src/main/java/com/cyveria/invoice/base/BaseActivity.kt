/*
 * An abstract base activity that applies the user's chosen locale before the context is attached,
 * builds the content view through the getResID, onPreOnCreate and initView hooks, and colors the
 * status and navigation bars from overridable color hooks. Back presses go through a dispatcher
 * callback that is enabled only when a subclass declares handleBackPressed or a visible
 * BaseFragment is shown; handleBackPressed lets those fragments consume the press before the
 * dispatcher takes over. Photo and storage permission requests share OBTAIN_PHOTO_PERMISSION and
 * report to the stored AccountCallback. Listeners in the list read from m_2.o() are settled when
 * permission results arrive and pruned when the activity is destroyed.
 */
package com.cyveria.invoice.base

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.h0_2
import androidx.work.impl.model.m_2

import androidx.core.app.ActivityCompat
import com.cyveria.invoice.activity.ClientDetailActivity
import com.cyveria.invoice.activity.InviteFriendsActivity
import com.cyveria.invoice.billing.ActivityRunnable
import com.cyveria.invoice.billing.BillingHelper
import com.cyveria.invoice.util.CallbackDispatcher
import com.cyveria.invoice.util.CommonUtils

import com.cyveria.invoice.App as ServiceLocator

import invoice.invoicemaker.estimatemaker.billingapp.R

import java.util.Locale


import androidx.core.graphics.ColorUtils


import callback.AccountCallback
import ud.LayoutChangeListener

import app.constants.TimeRangeLabels


import de.greenrobot.event.EventBus

import androidx.core.content.ContextCompat

import event.EventMessage

import ke.PermissionListener

import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

abstract class BaseActivity : AppCompatActivity() {
    /**
     * The context passed to attachBaseContext, before it is wrapped for the chosen locale;
     * getSystemService asks it for "print".
     */
    var attachedContext: Context? = null
    var progressDialog: ProgressDialog? = null
    /**
     * Set by checkCameraPermission and called back from both onRequestPermissionsResult and
     * onActivityResult when the request code is OBTAIN_PHOTO_PERMISSION.
     */
    var permissionCallback: AccountCallback? = null
    /**
     * Uptime in milliseconds; the back callback can be enabled only once
     * SystemClock.uptimeMillis() reaches it, so the default 0 never holds it off.
     */
    var lastBackPressTime: Long = 0
    /**
     * Holds only the night bits of the configuration's uiMode, so checkUiModeChange can compare
     * them with later values.
     */
    var uiMode = 0
    val lifecycleCallback = ActivityRunnable(26, this)
    val backPressedCallback = h0_2(1, this)
    val OBTAIN_PHOTO_PERMISSION = 100001

    /**
     * SYSTEM leaves back presses to the dispatcher's default handling; INTERCEPT enables
     * backPressedCallback.
     */
    enum class BackNavigationMode {
        SYSTEM,
        INTERCEPT,
    }

    public override fun attachBaseContext(newBase: Context) {
        attachedContext = newBase
        // A language selection of 0 keeps the current locale; any other value is used as a key
        // into TimeRangeLabels.supportedLocales.
        val currentLanguage: Locale? =
            if (CallbackDispatcher.getInstance(newBase).getLanguageSelection() == 0) {
                CallbackDispatcher.getCurrentLocale()
            } else {
                TimeRangeLabels.supportedLocales.get(CallbackDispatcher.getInstance(newBase).getLanguageSelection()) as Locale?
            }
        super.attachBaseContext(CallbackDispatcher.createLocalizedContext(newBase, currentLanguage))
    }

    /**
     * Returns a color resource id, not a color value; onCreate resolves it and keeps the raw
     * number if no such resource exists.
     */
    open fun getStatusBarColor(): Int {
        return R.color.colorAccent
    }

    /**
     * A return value of 0 makes onCreate take the navigation bar color from the theme instead.
     */
    open fun getNavigationBarColor(): Int {
        return 0
    }

    /** A full-screen page draws under a transparent status bar, like the client detail page. */
    open fun isFullScreen(): Boolean = false

    fun showProgressDialog(
        context: Context?,
        message: String?,
    ) {
        // A null context is ignored, and so is a finishing or destroyed activity, since no dialog
        // can be shown there.
        if (context == null) {
            return
        }
        if (context is Activity) {
            val isFinished = context.isFinishing || context.isDestroyed
            if (isFinished) {
                return
            }
        }
        // Any earlier dialog is closed first, so only the newest one is held in progressDialog.
        dismissProgressDialog()
        progressDialog = ProgressDialog(context, R.style.HomeProcessDialog)
        progressDialog?.setMessage(message)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    fun dismissProgressDialog() {
        // Any exception thrown by dismiss is swallowed; the reference is kept after dismissal, so
        // a later call only checks isShowing again.
        try {
            progressDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * The callback is stored before any branch so that the later permission result can reach it.
     */
    open fun checkCameraPermission(callback: AccountCallback) {
        permissionCallback = callback
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT > 28) {
            callback.onPermissionReady()
        } else {
            val permissionCamera: Array<String> =
                if (Build.VERSION.SDK_INT >= 34) {
                    arrayOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
                } else {
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            val permission =
                if (Build.VERSION.SDK_INT >= 34) {
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                } else {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
            // If the permission is already granted, onPermissionReady runs right away; otherwise
            // the result comes later through onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionReady()
            } else if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    ActivityCompat.requestPermissions(this, permissionCamera, OBTAIN_PHOTO_PERMISSION)
                }
            }
        }
    }

    open fun handleBackPressed() {
        var shouldFinish = true
        // Every visible BaseFragment gets onBackPressed; the press is treated as consumed if any
        // of them returns false, and the loop does not stop early.
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.isVisible && fragment is BaseFragment && !fragment.onBackPressed()) {
                shouldFinish = false
            }
        }
        if (shouldFinish) {
            // The callback is disabled before dispatching so that the dispatcher passes the press
            // on to the next handler instead of back to this one, and it is then re-evaluated.
            backPressedCallback.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            updateBackPressedCallback()
        }
    }

    open fun resolveBackNavigationMode(): BackNavigationMode {
        // Walks from the runtime class up to, but not including, BaseActivity. For example, a
        // subclass that declares its own handleBackPressed gives INTERCEPT even when no fragment
        // is visible.
        var activityClass: Class<*>? = this.javaClass
        while (activityClass != null && activityClass != BaseActivity::class.java) {
            if (hasDeclaredHandleBackPressed(activityClass)) {
                return BackNavigationMode.INTERCEPT
            }
            activityClass = activityClass.superclass
        }
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.isVisible && fragment is BaseFragment) {
                return BackNavigationMode.INTERCEPT
            }
        }
        return BackNavigationMode.SYSTEM
    }

    fun updateBackPressedCallback() {
        // Returns early when the activity has no window yet.
        if (window == null) {
            return
        }
        backPressedCallback.isEnabled =
            SystemClock.uptimeMillis() >= lastBackPressTime &&
                resolveBackNavigationMode() == BackNavigationMode.INTERCEPT
    }

    private fun hasDeclaredHandleBackPressed(activityClass: Class<*>): Boolean {
        return try {
            // getDeclaredMethod finds a method of any visibility, but only one declared on that
            // exact class, which is why the caller walks the superclasses.
            activityClass.getDeclaredMethod("handleBackPressed")
            true
        } catch (ignore: NoSuchMethodException) {
            false
        }
    }

    /**
     * The method is final, so subclasses set up their screens through onPreOnCreate, getResID and
     * initView, which run in that order after the callbacks are registered.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        onBackPressedDispatcher.addCallback(this, this.backPressedCallback)
        EventBus.getDefault().register(this)
        onPreOnCreate(savedInstanceState)
        setContentView(getResID())
        // Content draws behind the system bars; the insets listener set next receives the bar
        // sizes, and requestApplyInsets makes it run at once.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
        val root = findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(root, BillingHelper(29, this))
        ViewCompat.requestApplyInsets(root)
        if (isInviteFriendsActivity) {
            val contentGroup = findViewById<View>(android.R.id.content) as ViewGroup
            if (contentGroup.childCount != 0) {
                val original = contentGroup.getChildAt(0)
                if (original.layoutParams is FrameLayout.LayoutParams) {
                    val parentLP = original.layoutParams as FrameLayout.LayoutParams
                    val width = parentLP.width
                    val gravity = parentLP.gravity
                    val background: Drawable? = contentGroup.background
                    // A one-element array, so the layout listener can write the flag.
                    val isAdd = booleanArrayOf(false)
                    contentGroup.addOnLayoutChangeListener(
                        LayoutChangeListener(this, width, gravity, parentLP, original, isAdd, contentGroup, background),
                    )
                    contentGroup.requestLayout()
                }
            }
        }
        window.getDecorView().rootView.setBackgroundResource(R.color.design_page_bg_100)
        initView(window.decorView.rootView)

        var systemBarColor: Int = getStatusBarColor()
        // If the hook's value is not a color resource, the raw number is kept as the color.
        try {
            systemBarColor = ContextCompat.getColor(this, systemBarColor)
        } catch (ignore: Resources.NotFoundException) {
        }

        var systemBarBarColor: Int = getNavigationBarColor()
        if (systemBarBarColor != 0) {
            try {
                systemBarBarColor = ContextCompat.getColor(this, systemBarBarColor)
            } catch (ignore: Resources.NotFoundException) {
            }
        } else {
            val typedValue = TypedValue()
            // With no override, the theme's navigationBarColor is used: a resource reference is
            // resolved, a direct color is taken from data, and white is used if the attribute is
            // missing.
            if (getTheme().resolveAttribute(android.R.attr.navigationBarColor, typedValue, true)) {
                val resId = typedValue.resourceId
                if (resId != 0) {
                    systemBarBarColor = ContextCompat.getColor(this, resId)
                } else {
                    systemBarBarColor = typedValue.data
                }
            } else {
                systemBarBarColor = Color.WHITE
            }
        }
        // Full-screen pages get a transparent status bar, but the icon shade still follows the
        // hook's color through isLightColor.
        if (isClientDetailActivity || isFullScreen()) {
            getWindow().statusBarColor = Color.TRANSPARENT
            val isBlack = isLightColor(systemBarColor)
            CommonUtils.setStatusBarLightMode(this, isBlack)
        } else {
            val statusSdkInt = Build.VERSION.SDK_INT
            if (statusSdkInt >= 23) {
                getWindow().statusBarColor = systemBarColor
                val window = getWindow()
                val wic = WindowInsetsControllerCompat(window, window.decorView)
                // Only the luminance decides here; a transparent color does not count as light.
                val lightStatusBar = ColorUtils.calculateLuminance(systemBarColor) >= 0.5
                wic.setAppearanceLightStatusBars(lightStatusBar)
            } else {
                // Opaque black in ARGB, used before API 23.
                getWindow().statusBarColor = -0x1000000
            }
            val isBlack = isLightColor(systemBarColor)
            CommonUtils.setStatusBarLightMode(this, isBlack)
        }
        val window = getWindow()
        val sdkInt = Build.VERSION.SDK_INT
        window.navigationBarColor = systemBarBarColor
        val isLight = isLightColor(systemBarBarColor)
        // From API 35 the system's own contrast scrim is turned off so the chosen navigation color
        // shows as set.
        if (sdkInt >= 35) {
            window.isNavigationBarContrastEnforced = false
        }
        val navigationController = WindowInsetsControllerCompat(window, window.decorView)
        navigationController.setAppearanceLightNavigationBars(isLight)
        // Runs last, after the fragments and views set up by initView exist, so the back mode sees
        // them.
        updateBackPressedCallback()
    }

    fun checkUiModeChange() {
        val newUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Recreates only when themeMode is 0, a night mode was already recorded (not 0, undefined)
        // and it changed, and the activity is not finishing or already changing configuration. For
        // example, a change from UI_MODE_NIGHT_NO to UI_MODE_NIGHT_YES recreates the activity.
        if (ServiceLocator.getInstance().getSettings().themeMode == 0) {
            val resumeVM = uiMode != newUiMode
            if (resumeVM) {
                if (uiMode != 0 && !isFinishing && !isChangingConfigurations) {
                    uiMode = newUiMode
                    recreate()
                    return
                }
            }
            uiMode = newUiMode
            return
        }
        uiMode = newUiMode
    }

    public override fun onResume() {
        super.onResume()
        // A counter shared by all instances: it goes up on every resume and down on every pause.
        mIsRunInBackground++
        checkUiModeChange()
        updateBackPressedCallback()
    }

    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any activity result with this request code reports onPermissionNotGranted, whatever the
        // result code is.
        if (requestCode == OBTAIN_PHOTO_PERMISSION) {
            if (permissionCallback != null) {
                permissionCallback!!.onPermissionNotGranted()
            }
        }
    }

    public override fun onPause() {
        super.onPause()
        mIsRunInBackground--
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        val moq = m_2.o()
        synchronized(moq) {
            // Only min(permissions.size, grantResults.size) pairs are read, so a shorter grant
            // array cannot cause an index error.
            var g = permissions.size
            if (grantResults.size < g) {
                g = grantResults.size
            }
            val it = (moq.p as ArrayList<*>).iterator()
            while (it.hasNext()) {
                // A null entry is removed. Any other listener is removed at the first permission
                // for which handleResult returns true, and the remaining permissions are not
                // checked for it.
                val callback = it.next() as PermissionListener?
                for (i in 0 until g) {
                    val permission = permissions.get(i)
                    if (callback == null || callback.handleResult(grantResults.get(i), permission)) {
                        it.remove()
                        break
                    }
                }
            }
            // The handled permission names are removed from the set, even when no listener took
            // them.
            for (i in 0 until g) {
                val permission = permissions.get(i)
                (moq.n as HashSet<String>).remove(permission)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == OBTAIN_PHOTO_PERMISSION) {
            if (permissionCallback != null) {
                // Only the first result is checked; an empty result array counts as not granted.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionCallback!!.onPermissionGranted()
                } else {
                    var intent = Intent()
                    permissionCallback!!.onPermissionNotGranted()
                }
            }
        }
    }

    abstract fun getResID(): Int

    abstract fun initView(view: View)

    open fun onPreOnCreate(savedInstanceState: Bundle?) {
    }

    public override fun onSaveInstanceState(outState: Bundle) {
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this)
        // Only this screen's permission listeners go: other screens may still wait for results.
        synchronized(m_2.o()) { (m_2.o().p as ArrayList<*>).removeAll { (m_2.o().o as Map<*, *>)[it] === this } }
    }

    override fun finish() {
        super.finish()
    }

    open fun onEventMainThread(event: EventMessage) {
    }

    open fun onEvent(event: EventMessage) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkUiModeChange()
    }

    open val isInviteFriendsActivity: Boolean
        get() = this is InviteFriendsActivity

    open val isClientDetailActivity: Boolean
        get() = this is ClientDetailActivity

    override fun getSystemService(name: String): Any? {
        // Only the "print" service is looked up on the unwrapped base context; all other names go
        // through the normal path.
        return if ("print" == name && attachedContext != null) {
            attachedContext!!.getSystemService(name)
        } else super.getSystemService(name)
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }

    companion object {
        @JvmField
        var defaultLanguage: Locale? = null

        @JvmField
        var mIsRunInBackground = 0

        @JvmStatic
        fun isLightColor(color: Int): Boolean {
            // 优先检查透明度
            if (Color.alpha(color) == 0) {
                return true
            }

            // For example, white has luminance 1.0 and is light; black has 0.0 and is not; a fully
            // transparent color counts as light before luminance is checked.
            val s = ColorUtils.calculateLuminance(color)

            return s >= 0.5
        }
    }
}
