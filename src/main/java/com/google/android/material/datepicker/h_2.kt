package com.google.android.material.datepicker

import com.cyveria.invoice.activity.InviteFriendsActivity
import com.cyveria.invoice.activity.MainActivity
import com.cyveria.invoice.util.LimitedTimeUpdater
import com.cyveria.invoice.util.MonthlyLimitUtils

/**
 * A time handed to a screen on its UI thread: 1 the invite screen, which records it as the time the
 * link was shared; 2 the main screen, which brings the monthly creation limits up to that month.
 */
class h_2(private val kind: Int, private val time: Long, private val target: Any) : Runnable {
    /**
     * Each run builds a new updater from the saved monthly records.
     */
    override fun run() {
        when (kind) {
            // Any kind other than 1 is treated as the main screen.
            1 -> (target as InviteFriendsActivity).markShared(time)
            else -> LimitedTimeUpdater(MonthlyLimitUtils.loadMonthlyRecords(), false, target as MainActivity, 1, false, 0, null, false, false)
                .updateLimitedTime(time)
        }
    }
}
