/*
 * Finds the settings fragment's banner, business, report and layout rows once, as the binding is
 * built, and exposes them as typed properties. bind only wraps a root view that is already
 * inflated.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyveria.invoice.view.ToolbarView
import invoice.invoicemaker.estimatemaker.billingapp.R

/** View binding of fragment_settings. */
class FragmentSettingBinding private constructor(val root: View) {
    /**
     * Properties initialise in declaration order, so the first view that is absent aborts
     * construction before any later lookup runs.
     */
    val redDotItem: ToolbarView = find(R.id.toolbar)
    val vipBanner: View = find(R.id.vip_banner)
    val vipMemberBanner: View = find(R.id.vip_member_banner)
    val vipActionButton: View = find(R.id.vip_action_button)
    val vipBannerDesc: TextView = find(R.id.vip_banner_desc)
    val vipPlanText: TextView = find(R.id.vip_plan_text)
    val vipStatusBadge: TextView = find(R.id.vip_status_badge)
    val bannerContainer: FrameLayout = find(R.id.banner_container)
    val businessName: TextView = find(R.id.business_name)
    val settingBusinessLayout: View = find(R.id.setting_business_layout)
    val settingChangeBusinessLayout: View = find(R.id.setting_change_business_layout)
    val settingLayout: View = find(R.id.setting_layout)
    val shareBanner: View = find(R.id.share_banner)
    val reportLayout: View = find(R.id.report_layout)
    val invoiceElementsLayout: View = find(R.id.invoice_elements_layout)
    val invoiceElementsRedDot: View = find(R.id.invoice_elements_red_dot)
    val quoteLayout: View = find(R.id.quote_layout)

    /**
     * Fails fast: an absent id throws at bind time and names the resource, instead of leaving a
     * null that crashes later. T is inferred from each property, so a widget of the wrong type
     * throws ClassCastException on assignment.
     */
    private fun <T : View> find(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        @JvmStatic
        fun bind(root: View): FragmentSettingBinding = FragmentSettingBinding(root)
    }
}
