package selector

/**
 * Which of options (string ids) is chosen; mode is the caller's kind.
 */
class OptionSelector(@JvmField val mode: Int) {
    /**
     * Starts at the first option; options stays null until it is set.
     */
    var selectedIndex = 0
    var options: IntArray? = null
}
