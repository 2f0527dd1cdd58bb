/*
 * Receives a chosen option as text from a settings picker and parses it to an int. It applies that
 * value to the SettingActivity's display and to stored preferences, as a date format when mode is
 * 1 and as a number format otherwise.
 */
package com.cyveria.invoice.activity

import android.text.TextUtils
import com.cyveria.invoice.util.TextCallback
import com.cyveria.invoice.App as ServiceLocator

class SettingInputListener(val activity: SettingActivity, private val mode: Int) : TextCallback {
    override fun onTextSelected(text: String?) {
        when (mode) {
            INPUT_DATE_FORMAT -> {
                try {
                    if (!TextUtils.isEmpty(text)) {
                        // Null, empty or non-numeric text changes nothing, because a parse failure
                        // is swallowed before either update runs.
                        val formatDate = text!!.toInt()
                        activity.updateDateFormat(formatDate)
                        ServiceLocator.getInstance().getPreferences().dateFormat = formatDate
                    }
                } catch (e: Exception) {}
            }

            else -> {
                try {
                    if (!TextUtils.isEmpty(text)) {
                        val numberFormat = text!!.toInt()
                        activity.updateNumberFormat(numberFormat)
                        ServiceLocator.getInstance().getPreferences().numberFormat = numberFormat
                    }
                } catch (e: Exception) {}
            }
        }
    }

    companion object {
        private const val INPUT_DATE_FORMAT = 1
    }
}
