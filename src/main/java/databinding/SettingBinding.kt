/*
 * Inflates the general settings layout and finds its rows and value labels as typed properties.
 * All of them are looked up once, while the binding is built, so later reads are plain field
 * accesses.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import invoice.invoicemaker.estimatemaker.billingapp.R

/** View binding of layout_settings. */
class SettingBinding private constructor(val root: View) {
    /**
     * Initialisation follows declaration order; the first missing row throws and stops the
     * remaining lookups.
     */
    val setNumberFormatLayout: View = find(R.id.setting_number_format_layout)
    val setDateFormatLayout: View = find(R.id.setting_date_format_layout)
    val setSubsLayout: View = find(R.id.setting_subs_layout)
    val setLanguageLayout: View = find(R.id.setting_language_layout)
    val setBusinessCountryLayout: View = find(R.id.setting_business_country_layout)
    val setTranslateLayout: View = find(R.id.setting_translate_layout)
    val settingMoreApp: View = find(R.id.family_apps)
    val settingPolicyLayout: View = find(R.id.setting_policy_layout)
    val settingFeedbackLayout: View = find(R.id.setting_feedback_layout)
    val settingRateUsLayout: View = find(R.id.setting_rate_us_layout)
    val settingJoinCommunity: View = find(R.id.setting_join_community)
    val settingHelpCenter: View = find(R.id.setting_help_center)
    val setCurrencyLayout: View = find(R.id.setting_currency_layout)
    val setThemeModeLayout: View = find(R.id.setting_theme_mode_layout)
    val versionTv: TextView = find(R.id.version_tv)
    val languageTv: TextView = find(R.id.language_tv)
    val numberFormatTv: TextView = find(R.id.number_format_tv)
    val dateFormatTv: TextView = find(R.id.date_format_tv)
    val businessCountryTv: TextView = find(R.id.business_country_tv)
    val currencyTv: TextView = find(R.id.currency_tv)
    val themeModeTv: TextView = find(R.id.theme_mode_tv)

    /**
     * An absent id throws NullPointerException naming the resource at inflate time, instead of
     * surfacing as a null later.
     */
    private fun <T : View> find(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    companion object {
        // Inflates with a null parent and attachToRoot false. The root's XML layout params are
        // therefore dropped, and the caller must add the view to a container itself.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SettingBinding = SettingBinding(inflater.inflate(R.layout.layout_settings, null, false))
    }
}
