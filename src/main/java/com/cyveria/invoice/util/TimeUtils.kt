package com.cyveria.invoice.util

import android.text.format.DateUtils
import com.google.api.client.util.DateTime

object TimeUtils {
    /** A reminder set at [time] is due once its day is over. */
    @JvmStatic
    fun isRemindTime(time: Long): Boolean = !DateUtils.isToday(time)

    /**
     * Throws on text that is not RFC 3339; returns epoch milliseconds.
     */
    @JvmStatic
    fun parseRfc3339(value: String): Long = DateTime.parseRfc3339(value).value
}
