package android.support.v4.media.session

import analytics.Analytics
import invoice.invoicemaker.estimatemaker.billingapp.R
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object h_2 {
    /** An Int preference: reads and writes the value stored under [key], [default] while it is unset. */
    @JvmStatic
    fun E(default: Int, preferences: SharedPreferences, key: String): ReadWriteProperty<Any, Int> =
        object : ReadWriteProperty<Any, Int> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Int = preferences.getInt(key, default)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
                // apply() updates the in-memory value at once and writes to disk in the
                // background, so a read right after setValue already returns the new value.
                preferences.edit().putInt(key, value).apply()
            }
        }

    /**
     * Returns the Analytics object itself; it shares the name E with the preference factory and
     * differs only in taking no arguments.
     */
    @JvmStatic
    fun E(): Analytics = Analytics

    /** The paywall's tracking source: the launch code followed by the page's suffix. */
    @JvmStatic
    fun B(from: Int, suffix: String?): String = "$from$suffix"

    /** The toolbar's VIP button icon, shown to users who are not pro. */
    @JvmStatic
    fun vipIconRes(): Int = R.drawable.ic_vip_new
}
