package rating

/**
 * Dismiss listener of the rating dialog; flags[0] is set once the user rated or sent feedback.
 */
class RateDismissCallback(@JvmField val kind: Int, @JvmField val flags: BooleanArray)
