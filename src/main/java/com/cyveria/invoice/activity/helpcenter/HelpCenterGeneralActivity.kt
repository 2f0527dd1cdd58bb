/*
 * Shows an FAQ screen of two collapsible questions whose title rows toggle a panel and an arrow
 * icon. initView builds the binding by hand: it inflates the layout, looks up each expected view,
 * throws with the resource name if one is absent, and passes the root, six question views and the
 * status-bar spacer to the binding constructor. onClick then reaches those views through the
 * binding's fields, cast back to LinearLayout and ImageView. Each question keeps its own open
 * flag; the first starts open and the second closed.
 */
package com.cyveria.invoice.activity.helpcenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import databinding.HelpCenterGeneralBinding
import analytics.Analytics
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.util.CommonUtils
import invoice.invoicemaker.estimatemaker.billingapp.R
import listener.ActionClickListener
import com.cyveria.invoice.App as ServiceLocator

class HelpCenterGeneralActivity : BaseActivity(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: HelpCenterGeneralBinding

    /**
     * onClick reads each flag to choose between hiding and showing, then inverts it.
     */
    var center_1011_open: Boolean = true
    var center_1012_open: Boolean = false

    override fun getResID(): Int {
        return R.layout.activity_setting_help_center_genera
    }


    override fun initView(view: View) {
        val rootView = layoutInflater.inflate(R.layout.activity_setting_help_center_genera, null, false)
        // Every view of the layout must be present; the first one missing aborts with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // The results for back, contact_us, faq and top_title are not kept; these lookups only
        // require the views to exist, so a layout without one of them fails here.
        rootView.findViewById<View>(R.id.back) as ImageView? ?: missingView(R.id.back)
        val center1011ContentLayout = rootView.findViewById<View>(R.id.center_1011_content_layout) as LinearLayout?
            ?: missingView(R.id.center_1011_content_layout)
        val center1011Icon = rootView.findViewById<View>(R.id.center_1011_icon) as ImageView?
            ?: missingView(R.id.center_1011_icon)
        val center1011TitleLayout = rootView.findViewById<View>(R.id.center_1011_title_layout) as LinearLayout?
            ?: missingView(R.id.center_1011_title_layout)
        val center1012ContentLayout = rootView.findViewById<View>(R.id.center_1012_content_layout) as LinearLayout?
            ?: missingView(R.id.center_1012_content_layout)
        val center1012Icon = rootView.findViewById<View>(R.id.center_1012_icon) as ImageView?
            ?: missingView(R.id.center_1012_icon)
        val center1012TitleLayout = rootView.findViewById<View>(R.id.center_1012_title_layout) as LinearLayout?
            ?: missingView(R.id.center_1012_title_layout)
        rootView.findViewById<View>(R.id.contact_us) as TextView? ?: missingView(R.id.contact_us)
        rootView.findViewById<View>(R.id.faq) as ImageView? ?: missingView(R.id.faq)
        // The cast to a nullable View lets a null lookup reach the elvis check instead of failing
        // as a plain reference.
        val statusbarHolder: View = rootView.findViewById<View>(R.id.statusbar_holder) as View?
            ?: missingView(R.id.statusbar_holder)
        rootView.findViewById<View>(R.id.top_title) as TextView? ?: missingView(R.id.top_title)
        // Arguments are positional: the root, then the 1011 views, then the 1012 views, then the
        // spacer. Reordering them changes which view each binding field holds, and the casts in
        // onClick would then fail or act on the wrong view.
        binding = HelpCenterGeneralBinding(
            rootView as LinearLayout, center1011ContentLayout, center1011Icon, center1011TitleLayout,
            center1012ContentLayout, center1012Icon, center1012TitleLayout, statusbarHolder
        )
        // The same rootView that fed the binding becomes the content, so the views wired below are
        // the ones on screen. The activity-level findViewById in initToolbar needs this call to
        // come first.
        setContentView(rootView)
        initToolbar(view)
        (binding.d as LinearLayout).setOnClickListener(this)
        (binding.g as LinearLayout).setOnClickListener(this)


        Analytics.getDefault().logEvent("help_center_faq_page_show")
        CommonUtils.setStatusBarLightMode(this, true)
        // The holder is looked up through the passed-in decor view; after setContentView(rootView)
        // that finds the on-screen spacer, the same view as the bound statusbarHolder.
        val statusView = view.findViewById<View>(R.id.statusbar_holder)
        val layoutParams: ViewGroup.LayoutParams = statusView.layoutParams
        layoutParams.height = CommonUtils.getStatusBarHeight(ServiceLocator.getAppContext())
        statusView.layoutParams = layoutParams
    }

    override val isClientDetailActivity: Boolean get() {
        return true

    }
    override fun getStatusBarColor(): Int {
        return R.color.design_page_card_bg1
    }

    /**
     * Only the two title ids are handled; a null view or any other id changes nothing. For
     * example, center_1011_open starts true, so the first tap on that title sets its panel to GONE
     * with the up icon and leaves the flag false. A second tap makes the panel VISIBLE again with
     * the down icon.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.center_1011_title_layout) {
            if (center_1011_open) {
                (binding.a as LinearLayout).visibility = View.GONE
                (binding.c as ImageView).setImageResource(R.drawable.ic_help_center_up)

            } else {
                (binding.a as LinearLayout).visibility = View.VISIBLE
                (binding.c as ImageView).setImageResource(R.drawable.ic_help_center_down)
            }
            center_1011_open = !center_1011_open
        } else if (v?.id == R.id.center_1012_title_layout) {
            if (center_1012_open) {
                (binding.e_3 as LinearLayout).visibility = View.GONE
                (binding.f_2 as ImageView).setImageResource(R.drawable.ic_help_center_up)

            } else {
                (binding.e_3 as LinearLayout).visibility = View.VISIBLE
                (binding.f_2 as ImageView).setImageResource(R.drawable.ic_help_center_down)
            }
            center_1012_open = !center_1012_open
        }
    }

    /**
     * Works like the creation screen's toolbar, except that the listener is built with the code 2.
     */
    fun initToolbar(view: View) {
        findViewById<View>(R.id.back).setOnClickListener(
            ActionClickListener(2, this)
        )
    }
}
