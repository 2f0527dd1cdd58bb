package androidx.work

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class z_2 {
    /**
     * A Long preference: reads and writes the value stored under [key], [default] while it is unset.
     */
    class y(private val default: Long, private val preferences: SharedPreferences, private val key: String) :
        ReadWriteProperty<Any, Long> {
        /**
         * Returns the default when the key is unset.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): Long = preferences.getLong(key, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            // apply() updates the in-memory value at once and writes to disk in the background.
            preferences.edit().putLong(key, value).apply()
        }
    }
}
