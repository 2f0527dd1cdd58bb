package androidx.work.impl.model

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class f {
    /**
     * A String preference: reads and writes the value stored under [key], [default] while it is unset.
     */
    class P(private val preferences: SharedPreferences, private val key: String, private val default: String) :
        ReadWriteProperty<Any, String> {
        /**
         * getString is a platform call typed as nullable. The fallback keeps the result non-null.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): String = preferences.getString(key, default) ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            // apply() updates the in-memory value at once and writes to disk in the background.
            preferences.edit().putString(key, value).apply()
        }
    }
}
