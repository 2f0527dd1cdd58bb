package fg

/** Takes a list pick together with the key it was made for. */
fun interface SelectHandler {
    /**
     * Both arguments may be null; handlers must check before use.
     */
    fun onSelect(key: Any?, selected: Any?)
}
