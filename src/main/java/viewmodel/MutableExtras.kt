package viewmodel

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
    public constructor(initialExtras: Extras) {
        // Entries are copied once at construction, so later changes to initialExtras do not show
        // up here.
        map.putAll(initialExtras.map)
    }
}
