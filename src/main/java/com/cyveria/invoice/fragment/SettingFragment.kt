/*
 * Drives the "more" tab. It wires the toolbar, membership banners and menu rows to listeners,
 * shows the primary business name, and chooses which membership card, plan text, status badge and
 * red dots are visible from flags read through ServiceLocator preferences. initView builds the
 * view state once and adds a BannerLimitVipView to bannerContainer. refreshVipStatus then runs
 * again on onResume and when the tab is unhidden, while onStop and hiding stop that banner. Each
 * menu click logs an analytics event and opens an activity, and the business editor is opened with
 * request code 2 so that onActivityResult can save the primary business when it returns OK.
 */
package com.cyveria.invoice.fragment

import analytics.Analytics
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.CompanyActivity
import com.cyveria.invoice.activity.InviteFriendsActivity
import com.cyveria.invoice.activity.InvoiceElementsSettingActivity
import com.cyveria.invoice.activity.QuoteActivity
import com.cyveria.invoice.activity.ReportActivityNew
import com.cyveria.invoice.activity.SettingActivity
import com.cyveria.invoice.activity.input.InputBusinessInfoActivity
import com.cyveria.invoice.base.BaseFragment
import com.cyveria.invoice.util.TimeUtils
import com.cyveria.invoice.view.BannerLimitVipView
import com.cyveria.invoice.view.ToolbarView
import com.cyveria.invoice.App as ServiceLocator
import databinding.FragmentSettingBinding
import event.EventMessage
import invoice.invoicemaker.estimatemaker.billingapp.R
import androidx.core.content.ContextCompat

class SettingFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in getBindingView and again in initView; refreshVipStatus, updateRedDotVisibility
     * and onClick read it, so they must not run before one of these assignments or the lateinit
     * access throws.
     */
    lateinit var binding: FragmentSettingBinding
    
    /**
     * Null until initView creates it, so every use goes through a safe call; refreshVipStatus
     * reads its visibility to decide whether the plain VIP banner stays shown.
     */
    var bannerLimitVipView: BannerLimitVipView? = null

    override val resID: Int
        get() = -1

    override fun getBindingView(): View {
        // Inflated with no parent, so the root gets no layout params from a container here.
        binding = FragmentSettingBinding.bind(layoutInflater.inflate(R.layout.fragment_settings, null, false))
        return binding.root
    }

    fun initToolbar(view: View) {
        val toolBar = view.findViewById<ToolbarView>(R.id.toolbar)
        toolBar.setToolbarLayoutBackColor(ContextCompat.getColor(requireContext(), R.color.design_page_card_bg1))
        toolBar.setToolbarTitleColor(ContextCompat.getColor(requireContext(), R.color.settings_text_primary))
        toolBar.setToolbarTitleSizeSp(24f)
        toolBar.setToolbarTitle(R.string.action_more)
        toolBar.setToolbarBackShow(true)
        toolBar.setToolbarLeftResources(R.drawable.ic_menu_black)
        toolBar.setOnToolbarClickListener(SettingToolbarListener(this))
        
        // VIP 图标按钮设置
        toolBar.setToolbarRightBtn2Show(false)
        // The second right button gets its image, VIP style and listener while still hidden, so
        // only its visibility has to change for it to appear.
        toolBar.setToolbarRightBtn2Res(R.drawable.icon_pro)
        toolBar.setToolbarRightBtn2VipStyle()
        toolBar.setOnToolbarRight2ClickListener(SettingVipListener(this))
    }

    fun initTopVip(view: View) {
        // Both banner views share one listener built with 0, while the action button gets a
        // separate listener built with 1.
        val vipClickListener = SettingClickListener(this, 0)
        binding.vipBanner.setOnClickListener(vipClickListener)
        binding.vipMemberBanner.setOnClickListener(vipClickListener)
        binding.vipActionButton.setOnClickListener(SettingClickListener(this, 1))
    }

    override fun initView(view: View) {
        // Rebinds to the view actually passed in, replacing the binding made in getBindingView.
        binding = FragmentSettingBinding.bind(view)
        initToolbar(view)
        initTopVip(view)
        binding.settingBusinessLayout.setOnClickListener(this)
        binding.settingChangeBusinessLayout.setOnClickListener(this)
        binding.settingLayout.setOnClickListener(this)
        binding.shareBanner.setOnClickListener(this)
        binding.reportLayout.setOnClickListener(this)
        binding.invoiceElementsLayout.setOnClickListener(this)
        binding.quoteLayout.setOnClickListener(this)
        // The placeholder text shows when there is no primary business or its name is null or
        // empty; onResume repeats this check so that an edit made elsewhere appears on return.
        if (InvoiceManager.getInstance().primaryBusiness != null && InvoiceManager.getInstance().primaryBusiness!!.name != null && InvoiceManager.getInstance().primaryBusiness!!.name!!.isNotEmpty()) {
            binding.businessName.setText(InvoiceManager.getInstance().primaryBusiness!!.name)
        } else {
            binding.businessName.setText(getString(R.string.add_your_business_info))
        }
        // The elements red dot stays until a click on invoice_elements_layout stores
        // invoiceElementsClicked = true.
        if (!ServiceLocator.getInstance().getPreferences().invoiceElementsClicked) {
            binding.invoiceElementsRedDot.visibility = View.VISIBLE
        } else {
            binding.invoiceElementsRedDot.visibility = View.GONE
        }
        
        // 添加会员引导banner
        bannerLimitVipView = BannerLimitVipView(view.context).apply {
            setOnBannerClickListener(SettingVipListener(this@SettingFragment))
        }
        // The banner must be in place before refreshVipStatus runs, because that method calls
        // onResume on it and reads its visibility.
        binding.bannerContainer.addView(bannerLimitVipView)
        
        // 刷新VIP状态显示
        refreshVipStatus()
    }
    
    /**
     * 刷新顶部VIP区域和banner的状态
     */
    fun refreshVipStatus() {
        // 刷新会员banner
        bannerLimitVipView?.onResume()
        
        // Members see vipMemberBanner and non-members see vipBanner; each branch sets both
        // visibilities, so a status change in either direction is reflected.
        if (ServiceLocator.getInstance().isVip()) {
            binding.vipMemberBanner.visibility = View.VISIBLE
            binding.vipBanner.visibility = View.GONE
            // Lifetime takes precedence over the cancelled and plan flags and hides the badge
            // entirely.
            if (ServiceLocator.getInstance().getPreferences().isLifetimeVip()) {
                binding.vipPlanText.text = getString(R.string.lifetime_membership)
                binding.vipStatusBadge.visibility = View.GONE
            } else {
                if (ServiceLocator.getInstance().getPreferences().vipCancelled) {
                    binding.vipPlanText.text = getString(R.string.expired_in)
                    binding.vipStatusBadge.visibility = View.VISIBLE
                    binding.vipStatusBadge.text = getString(R.string.cancelled)
                    binding.vipStatusBadge.setBackgroundResource(R.drawable.more_banner_vip_type_bg2)
                    // For a cancelled plan the order is weekly, then monthly, else yearly; the
                    // active branch below checks weekly, then yearly, else monthly, so the two
                    // fall back to different plans.
                    if (ServiceLocator.getInstance().getPreferences().cancelledVipWeekly) {
                        binding.vipPlanText.text = getString(R.string.setting_subscription_weekly)
                    } else {
                        if (ServiceLocator.getInstance().getPreferences().cancelledVipMonthly) {
                            binding.vipPlanText.text = getString(R.string.setting_subscription_monthly)
                        } else {
                            binding.vipPlanText.text = getString(R.string.setting_subscription_yearly2)
                        }
                    }
                } else {
                    if (ServiceLocator.getInstance().getPreferences().getVipWeekly()) {
                        binding.vipPlanText.text = getString(R.string.setting_subscription_weekly)
                    } else {
                        if (ServiceLocator.getInstance().getPreferences().isYearlyVip()) {
                            binding.vipPlanText.text = getString(R.string.setting_subscription_yearly2)
                        } else {
                            binding.vipPlanText.text = getString(R.string.setting_subscription_monthly)
                        }
                    }
                    // Example: a member who is not lifetime or cancelled, with getVipWeekly false
                    // and isYearlyVip false, gets setting_subscription_monthly with the actived
                    // badge on bg1.
                    binding.vipStatusBadge.visibility = View.VISIBLE
                    binding.vipStatusBadge.text = getString(R.string.actived)
                    binding.vipStatusBadge.setBackgroundResource(R.drawable.more_banner_vip_type_bg1)
                }
            }
        } else {
            binding.vipMemberBanner.visibility = View.GONE
            binding.vipBanner.visibility = View.VISIBLE
            
            // banner显示中时隐藏原来的VIP banner
            if (bannerLimitVipView?.isVisible() == true) {
                // Comparing isVisible() with true treats a null banner as not visible, in which
                // case vipBanner stays shown.
                binding.vipBanner.visibility = View.GONE
            }
            
            if (ServiceLocator.getInstance().getPreferences().vipExpired) {
                val isMonthly = ServiceLocator.getInstance().getPreferences().expiredVipMonthly
                val isWeekly = ServiceLocator.getInstance().getPreferences().expiredVipWeekly
                // Weekly is tested before monthly, so if both expired flags are set the weekly
                // string wins; with neither set, the yearly string is used.
                val planText = when {
                    isWeekly -> getString(R.string.setting_subscription_weekly)
                    isMonthly -> getString(R.string.vip_month)
                    else -> getString(R.string.vip_year)
                }
                binding.vipBannerDesc.text = getString(R.string.your_xxx_vip_is_expired, planText)
            } else {
                binding.vipBannerDesc.text = getString(R.string.unlock_all_features)
            }
        }
    }

    fun updateRedDotVisibility() {
        // Hidden first so that each call recomputes the dot from current preferences instead of
        // keeping the previous result.
        binding.redDotItem.setRedViewVisible(View.GONE)
        // Both side-menu conditions require that the side menu has not been visited; only the
        // reminder path logs sider_red_show.
        if (ServiceLocator.getInstance().getPreferences()
                .hasSideRedDot() && !ServiceLocator.getInstance().getPreferences().isSideRedDotDismissed() && !ServiceLocator.getInstance().getPreferences().isSideMenuVisited()
        ) {
            binding.redDotItem.setRedViewVisible(View.VISIBLE)
        } else if (ServiceLocator.getInstance().getPreferences().hasSideRedDotReminder() && !ServiceLocator.getInstance().getPreferences().isSideMenuVisited()) {
            binding.redDotItem.setRedViewVisible(View.VISIBLE)
            Analytics.getInstance().logEvent("sider_red_show")
        }
        var shareShowTime = ServiceLocator.getInstance().getPreferences().getShareRedShowTime()
        // The share dot is limited to once per 24 hours (86,400,000 ms): after a show at time T it
        // is skipped until after T + 86,400,000, and a stored 0 means it has never been shown.
        if (!ServiceLocator.getInstance().getPreferences()
                .isShareRedDotClicked && (shareShowTime == 0L || shareShowTime + 24 * 60 * 60 * 1000 < System.currentTimeMillis())
        ) {
            // This path can only turn the dot on; it never hides a dot already set by the
            // side-menu checks above.
            if (ServiceLocator.getInstance().getPreferences().isShareEnabled() && !ServiceLocator.getInstance().getPreferences().isShareDone()) {
                val shareTime = ServiceLocator.getInstance().getPreferences().getShareReminderTime()
                // The reminder time must be non-zero, already passed and accepted by
                // TimeUtils.isRemindTime; storing the show time below starts the next 24-hour
                // window.
                if (System.currentTimeMillis() > shareTime && shareTime != 0L && TimeUtils.isRemindTime(
                        shareTime
                    )
                ) {
                    ServiceLocator.getInstance().getPreferences().setShareRedShowTime(System.currentTimeMillis())
                    binding.redDotItem.setRedViewVisible(View.VISIBLE)
                    Analytics.getInstance().logEvent("sider_share_red_show")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 刷新VIP状态（包括banner）
        refreshVipStatus()
        // onResume can run while the fragment is hidden, so the tab-show event is logged only when
        // it is not hidden; onHiddenChanged logs it when the tab is shown later.
        if (!isHidden) {
            Analytics.getInstance().logEvent("main_more_tab_show")
        }
        if (InvoiceManager.getInstance().primaryBusiness != null && InvoiceManager.getInstance().primaryBusiness!!.name != null && InvoiceManager.getInstance().primaryBusiness!!.name!!.isNotEmpty()) {
            binding.businessName.setText(InvoiceManager.getInstance().primaryBusiness!!.name)
        } else {
            binding.businessName.text = getString(R.string.add_your_business_info)
        }
        updateRedDotVisibility()
    }

    override fun onEvent(info: EventMessage) {
        // Codes 102 and 103 post FragmentAction(5, this) to the UI thread; when the fragment has
        // no activity the event is dropped.
        when (info.code) {
            102,
            103 -> {
                activity?.runOnUiThread(FragmentAction(5, this))
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible refreshes the membership views and logs the tab; becoming hidden stops
        // the banner, pairing with the onResume call that refreshVipStatus makes on it.
        if (!hidden) {
            refreshVipStatus()
            Analytics.getInstance().logEvent("main_more_tab_show")
        } else {
            // 页面隐藏时停止banner
            bannerLimitVipView?.onStop()
        }
    }
    
    /**
     * Stops the banner whether or not the tab is hidden; the next onResume restarts it through
     * refreshVipStatus.
     */
    override fun onStop() {
        super.onStop()
        // 页面停止时停止banner
        bannerLimitVipView?.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val business = InvoiceManager.getInstance().primaryBusiness
        when (requestCode) {
            // Request code 2 comes from both business rows in onClick; only a RESULT_OK return
            // saves the primary business through saveBusinessRecord with true.
            2 -> if (resultCode == Activity.RESULT_OK) {
                InvoiceManager.saveBusinessRecord(business!!, true)
                business.toString()
            }
        }
    }

    override fun onClick(v: View?) {
        // Without an activity there is no context for the intents, so the click is ignored.
        val context = activity ?: return
        when (v?.id) {
            R.id.setting_business_layout -> {
                Analytics.getInstance().logEvent("main_more_tab_bus")
                // Clears the current invoice and both estimate/quote slots (true and false) before
                // opening the business editor for a result.
                InvoiceManager.getInstance().setInvoice(null)
                InvoiceManager.getInstance().setEstimateOrQuote(null, true)
                InvoiceManager.getInstance().setEstimateOrQuote(null, false)
                startActivityForResult(Intent(context, InputBusinessInfoActivity::class.java), 2)
            }

            R.id.setting_change_business_layout -> {
                Analytics.getInstance().logEvent("main_more_tab_bus_magage")
                val business = InvoiceManager.getInstance().primaryBusiness
                InvoiceManager.getInstance().setInvoice(null)
                InvoiceManager.getInstance().setEstimateOrQuote(null, true)
                InvoiceManager.getInstance().setEstimateOrQuote(null, false)
                // A null or empty business name sends the user to the editor with request code 2,
                // the same as the business row; otherwise CompanyActivity opens without a result.
                if (TextUtils.isEmpty(business?.name)) {
                    startActivityForResult(
                        Intent(context, InputBusinessInfoActivity::class.java),
                        2
                    )
                } else {
                    startActivity(Intent(context, CompanyActivity::class.java))
                }
            }

            R.id.setting_layout -> {
                Analytics.getInstance().logEvent("main_more_tab_setting")
                startActivity(
                    Intent(
                        context,
                        SettingActivity::class.java
                    )
                )
            }

            R.id.share_banner -> {
                Analytics.getInstance().logEvent("main_more_tab_invite")
                startActivity(
                    Intent(
                        context,
                        InviteFriendsActivity::class.java
                    )
                )
            }

            R.id.report_layout -> {
                Analytics.getInstance().logEvent("main_more_tab_report")
                startActivity(
                    Intent(
                        context,
                        ReportActivityNew::class.java
                    )
                )
            }

            R.id.invoice_elements_layout -> {
                // The flag is stored and the dot hidden at once, so the dot neither lingers now
                // nor comes back on the next initView.
                ServiceLocator.getInstance().getPreferences().invoiceElementsClicked = true
                binding.invoiceElementsRedDot.visibility = View.GONE
                Analytics.getInstance().logEvent("main_more_tab_element")
                startActivity(
                    Intent(
                        context,
                        InvoiceElementsSettingActivity::class.java
                    )
                )
            }

            R.id.quote_layout -> {
                Analytics.getInstance().logEvent("main_more_tab_quote")
                startActivity(
                    Intent(
                        context,
                        QuoteActivity::class.java
                    )
                )
            }
        }
    }
}
