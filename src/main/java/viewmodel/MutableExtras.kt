@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras as Extras
import androidx.lifecycle.viewmodel.CreationExtras.Empty as DefaultExtras

/**
 * Mutable [Extras], optionally populated with initial data.
 */
class MutableExtras : Extras {

    /**
     * Create a new instance of [MutableExtras] populated from [DefaultExtras].
     */
    public constructor() : this(DefaultExtras)

    /**
     * Create a new instance of [MutableExtras] with the given initial data.
     *
     * @param initialExtras [Extras] to populate the newly constructed [MutableExtras]
     */
    public constructor(initialExtras: Extras) : super() {
        // Entries are copied once at construction, so later changes to initialExtras do not show
        // up here.
        (this as Extras).extras.putAll(initialExtras.extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = (this as Extras).extras[key] as T?
}
