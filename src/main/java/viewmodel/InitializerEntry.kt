package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Pairs a class with its initializer.
 */
internal class InitializerEntry(
    internal val clazz: Class<*>,
    internal val initializer: (CreationExtras) -> Any,
)
