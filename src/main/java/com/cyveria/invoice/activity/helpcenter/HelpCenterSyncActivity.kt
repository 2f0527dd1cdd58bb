/*
 * Shows a help page of four collapsible question sections and a contact link. initView inflates
 * the layout itself, fetches each required child through requireChild, wraps them in
 * HelpCenterSyncBinding, sets that root as the content view and registers this activity as the
 * click listener. onClick uses the clicked view's id to flip one of four open flags, hiding or
 * showing a content block and swapping its arrow icon. The flags are the only record of each
 * section's state, so they must agree with the visibility the layout starts with.
 */
package com.cyveria.invoice.activity.helpcenter

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import databinding.HelpCenterSyncBinding
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.util.CommonUtils
import invoice.invoicemaker.estimatemaker.billingapp.R
import com.cyveria.invoice.App as ServiceLocator
import analytics.Analytics

class HelpCenterSyncActivity : BaseActivity(), View.OnClickListener {

    /**
     * Open state of the section titled center_1007_title_layout; it starts true, so the first tap
     * on that title collapses it. The three flags below start false and map in order to titles
     * 1008, 1009 and 1010.
     */
    var center_1001_open = true
    var center_1002_open = false
    var center_1003_open = false
    var center_1004_open = false

    lateinit var binding: HelpCenterSyncBinding

    override fun initView(view: View) {
        // Inflated without a parent so the result can become the whole content view in the
        // setContentView call below.
        val root = layoutInflater.inflate(R.layout.activity_setting_help_center_sync, null, false)
        // Looked up only to be checked: a missing back, faq or top_title view throws here even
        // though the result is not kept.
        requireChild<ImageView>(root, R.id.back)
        val center1007ContentLayout = requireChild<LinearLayout>(root, R.id.center_1007_content_layout)
        val center1007Icon = requireChild<ImageView>(root, R.id.center_1007_icon)
        val center1007TitleLayout = requireChild<LinearLayout>(root, R.id.center_1007_title_layout)
        val center1008ContentLayout = requireChild<LinearLayout>(root, R.id.center_1008_content_layout)
        val center1008Icon = requireChild<ImageView>(root, R.id.center_1008_icon)
        val center1008TitleLayout = requireChild<LinearLayout>(root, R.id.center_1008_title_layout)
        val center1009ContentLayout = requireChild<LinearLayout>(root, R.id.center_1009_content_layout)
        val center1009Icon = requireChild<ImageView>(root, R.id.center_1009_icon)
        val center1009TitleLayout = requireChild<LinearLayout>(root, R.id.center_1009_title_layout)
        val center1010ContentLayout = requireChild<LinearLayout>(root, R.id.center_1010_content_layout)
        val center1010Icon = requireChild<ImageView>(root, R.id.center_1010_icon)
        val center1010TitleLayout = requireChild<LinearLayout>(root, R.id.center_1010_title_layout)
        val contactUs = requireChild<TextView>(root, R.id.contact_us)
        requireChild<ImageView>(root, R.id.faq)
        val statusbarHolder = requireChild<View>(root, R.id.statusbar_holder)
        requireChild<TextView>(root, R.id.top_title)
        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        val rootLayout = root as LinearLayout
        binding = HelpCenterSyncBinding(
            rootLayout, center1007ContentLayout, center1007Icon, center1007TitleLayout,
            center1008ContentLayout, center1008Icon, center1008TitleLayout, center1009ContentLayout,
            center1009Icon, center1009TitleLayout, center1010ContentLayout, center1010Icon,
            center1010TitleLayout, contactUs, statusbarHolder
        )
        // Must come before initToolbar, which finds the back button through the activity's own
        // view tree.
        setContentView(rootLayout)
        initToolbar(view)
        (binding.c as LinearLayout).setOnClickListener(this)
        (binding.f as LinearLayout).setOnClickListener(this)
        (binding.i as LinearLayout).setOnClickListener(this)
        (binding.l as LinearLayout).setOnClickListener(this)
        (binding.m as TextView).setOnClickListener(this)
        // Underlines the whole feedback string, from index 0 to its length, before it is set on
        // the clickable text view.
        val spanString = SpannableString(resources.getString(R.string.feedback))
        spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
        (binding.m as TextView).text = spanString
        Analytics.getInstance().logEvent("help_center_faq_page_show")
        CommonUtils.setLightStatusBar(this, true)
        // Sizes the status bar spacer in the passed-in view to the real status bar height, so
        // content starts below it.
        val statusBarHolder = view.findViewById<View>(R.id.statusbar_holder)
        val params = statusBarHolder.layoutParams
        params.height = CommonUtils.getStatusBarHeight(ServiceLocator.getApp())
        statusBarHolder.layoutParams = params
    }

    // Finds a required child view and fails the way a generated view binding does
    private inline fun <reified T : View> requireChild(root: View, id: Int): T {
        // A missing view throws NullPointerException naming the resource; a view of another type
        // throws ClassCastException at the cast.
        val child: View? = root.findViewById<View>(id)
        return child as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Returns the same layout that initView inflates.
     */
    override fun getResID(): Int {
        return R.layout.activity_setting_help_center_sync
    }

    fun initToolbar(view: View) {
        // Back only closes this activity; nothing is saved or returned.
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
    }
    override fun getStatusBarColor(): Int {
        return R.color.design_page_card_bg1
    }

    override val isClientDetailActivity: Boolean get() {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Each title branch reads its flag before changing anything: open means hide the
            // content and show the up icon, closed means show it with the down icon, then the flag
            // is flipped. For example, with center_1001_open true a tap hides that content and
            // leaves the flag false, so the next tap reopens it.
            R.id.center_1007_title_layout -> {
                if (center_1001_open) {
                    (binding.a_3 as LinearLayout).visibility = View.GONE
                    (binding.b as ImageView).setImageResource(R.drawable.ic_help_center_up)
                } else {
                    (binding.a_3 as LinearLayout).visibility = View.VISIBLE
                    (binding.b as ImageView).setImageResource(R.drawable.ic_help_center_down)
                }
                center_1001_open = !center_1001_open
            }
            R.id.center_1008_title_layout -> {
                if (center_1002_open) {
                    (binding.d as LinearLayout).visibility = View.GONE
                    (binding.e as ImageView).setImageResource(R.drawable.ic_help_center_up)
                } else {
                    (binding.d as LinearLayout).visibility = View.VISIBLE
                    (binding.e as ImageView).setImageResource(R.drawable.ic_help_center_down)
                }
                center_1002_open = !center_1002_open
            }
            R.id.center_1009_title_layout -> {
                if (center_1003_open) {
                    (binding.g as LinearLayout).visibility = View.GONE
                    (binding.h as ImageView).setImageResource(R.drawable.ic_help_center_up)
                } else {
                    (binding.g as LinearLayout).visibility = View.VISIBLE
                    (binding.h as ImageView).setImageResource(R.drawable.ic_help_center_down)
                }
                center_1003_open = !center_1003_open
            }
            R.id.center_1010_title_layout -> {
                if (center_1004_open) {
                    (binding.j as LinearLayout).visibility = View.GONE
                    (binding.k as ImageView).setImageResource(R.drawable.ic_help_center_up)
                } else {
                    (binding.j as LinearLayout).visibility = View.VISIBLE
                    (binding.k as ImageView).setImageResource(R.drawable.ic_help_center_down)
                }
                center_1004_open = !center_1004_open
            }
            // Passes the fixed topic "Sync" to the shared feedback helper.
            R.id.contact_us -> CommonUtils.sendFeedback(this, "Sync")
        }
    }



}
