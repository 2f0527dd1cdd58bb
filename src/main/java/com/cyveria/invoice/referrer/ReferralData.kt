/*
 * Holds a referral's status, a timestamp and two reward flags, all with defaults.
 */
package com.cyveria.invoice.referrer

data class ReferralData(
    val status: String = "",
    val timestamp: Long = 0,
    @JvmField val isRewardedA: Boolean = false,
    @JvmField val isRewardedB: Boolean = false,
)
