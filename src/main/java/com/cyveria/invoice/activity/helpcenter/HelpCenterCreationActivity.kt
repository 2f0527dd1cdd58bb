/*
 * Shows an FAQ screen of four collapsible questions, each a title row that toggles an answer panel
 * and an arrow icon. initView inflates the layout through the generated binding, makes it the
 * content view, wires the back button and the four title rows to this activity, logs a page-show
 * event and sizes the status-bar spacer. onClick matches the tapped view's id to one question and
 * uses that question's open flag to decide whether to hide or show its panel.
 */
package com.cyveria.invoice.activity.helpcenter

import android.view.View
import android.view.ViewGroup
import analytics.Analytics
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.util.CommonUtils
import databinding.HelpCenterCreationBinding
import invoice.invoicemaker.estimatemaker.billingapp.R
import listener.ActionClickListener
import com.cyveria.invoice.App as ServiceLocator

class HelpCenterCreationActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: HelpCenterCreationBinding

    /**
     * Each flag records whether its panel counts as open; onClick reads it to choose hide or show
     * and then inverts it, so the first question starts open and the other three start closed.
     */
    var center_1013_open: Boolean = true
    var center_1014_open: Boolean = false
    var center_1015_open: Boolean = false
    var center_1016_open: Boolean = false

    override fun getResID(): Int {
        return R.layout.activity_setting_help_center_creation
    }


    override fun initView(view: View) {
        // The layout is inflated here and made the content view, so the binding's views are the
        // ones on screen and the activity's findViewById in initToolbar can find the back button.
        binding = HelpCenterCreationBinding.bind(layoutInflater.inflate(R.layout.activity_setting_help_center_creation, null, false))
        setContentView(binding.root)
        initToolbar(view)
        binding.center1013TitleLayout.setOnClickListener(this)
        binding.center1014TitleLayout.setOnClickListener(this)
        binding.center1015TitleLayout.setOnClickListener(this)
        binding.center1016TitleLayout.setOnClickListener(this)


        Analytics.getDefault().logEvent("help_center_faq_page_show")
        // Stretches the spacer to the system status-bar height so the page content starts below
        // the status bar.
        val statusView = view.findViewById<View>(R.id.statusbar_holder)
        val layoutParams: ViewGroup.LayoutParams = statusView.layoutParams
        layoutParams.height = CommonUtils.getStatusBarHeight(ServiceLocator.getAppContext())
        statusView.layoutParams = layoutParams
        CommonUtils.setStatusBarLightMode(this, true)
    }

    override val isClientDetailActivity: Boolean get() {
        return true

    }
    override fun getStatusBarColor(): Int {
        return R.color.design_page_card_bg1
    }

    override fun onClick(v: View?) {
        // Every branch follows one pattern: if open, hide the panel and set the up icon, otherwise
        // show it with the down icon, then flip the flag. For example, center_1014_open starts
        // false, so the first tap shows panel 1014 and sets the flag true, and a second tap hides
        // it again. A null view or any other id changes nothing.
        if (v?.id ==  R.id.center_1013_title_layout) {
            if (center_1013_open) {
                binding.center1013ContentLayout.visibility = View.GONE
                binding.center1013Icon.setImageResource(R.drawable.ic_help_center_up)

            } else {
                binding.center1013ContentLayout.visibility = View.VISIBLE
                binding.center1013Icon.setImageResource(R.drawable.ic_help_center_down)
            }
            center_1013_open = !center_1013_open
        } else if (v?.id ==   R.id.center_1014_title_layout) {
            if (center_1014_open) {
                binding.center1014ContentLayout.visibility = View.GONE
                binding.center1014Icon.setImageResource(R.drawable.ic_help_center_up)

            } else {
                binding.center1014ContentLayout.visibility = View.VISIBLE
                binding.center1014Icon.setImageResource(R.drawable.ic_help_center_down)
            }
            center_1014_open = !center_1014_open
        } else if (v?.id ==   R.id.center_1015_title_layout) {
            if (center_1015_open) {
                binding.center1015ContentLayout.visibility = View.GONE
                binding.center1015Icon.setImageResource(R.drawable.ic_help_center_up)

            } else {
                binding.center1015ContentLayout.visibility = View.VISIBLE
                binding.center1015Icon.setImageResource(R.drawable.ic_help_center_down)
            }
            center_1015_open = !center_1015_open
        } else if (v?.id ==   R.id.center_1016_title_layout) {
            if (center_1016_open) {
                binding.center1016ContentLayout.visibility = View.GONE
                binding.center1016Icon.setImageResource(R.drawable.ic_help_center_up)

            } else {
                binding.center1016ContentLayout.visibility = View.VISIBLE
                binding.center1016Icon.setImageResource(R.drawable.ic_help_center_down)
            }
            center_1016_open = !center_1016_open
        }

    }

    /**
     * Must run after setContentView, because it finds the back button through the activity's
     * content; the listener gets the code 1 and this activity.
     */
    fun initToolbar(view: View) {
        findViewById<View>(R.id.back).setOnClickListener(
            ActionClickListener(1, this)
        )
    }
}
