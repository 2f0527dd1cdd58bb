package com.cyveria.invoice.activity

import android.app.Activity
import com.cyveria.invoice.util.PairCallback
import com.cyveria.invoice.view.BaseBottomDialog
import speech.TextListener

/**
 * Result of the voice-input dialog: closes the dialog while its screen is alive and hands the
 * recognised text on as the pair's second value.
 */
class AudioResultListener(
    val callback: PairCallback?,
    val activity: Activity,
    val dialog: BaseBottomDialog,
    val kind: Int,
) : TextListener {

    override fun onText(text: String?) {
        // When the screen is finishing or gone, only the dismiss is skipped. The callback still
        // receives the text.
        if (!activity.isFinishing && !activity.isDestroyed) {
            dialog.dismiss()
        }
        // The pair's first value is always null, and text may be null.
        callback?.onPairSelected(null, text)
    }
}
