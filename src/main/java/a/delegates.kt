package a

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean preference: reads and writes the value stored under [key], [default] while it is unset.
 */
class delegates(private val preferences: SharedPreferences, private val key: String, private val default: Boolean) :
    ReadWriteProperty<Any, Boolean> {
    /**
     * Returns the default only while the key is unset; a stored false still wins over a true
     * default.
     */
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = preferences.getBoolean(key, default)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // apply() makes the new value readable at once and writes it to disk in the background.
        preferences.edit().putBoolean(key, value).apply()
    }
}
