package fivestar

/**
 * Show listener of the rating dialog; totals holds the prompt's state (a TaxTotals of dialog
 * utils, activity, log flag, event suffix and in-app review flag) that the show event logs from.
 */
class FiveStarListener(@JvmField val kind: Int, @JvmField val totals: Any?)
