package viewmodel

import androidx.lifecycle.k0

/**
 * Pairs a class with its initializer.
 */
internal class InitializerEntry(
    internal val clazz: Class<*>,
    internal val initializer: k0,
)
