/*
 * A dismiss listener whose action depends on kind. Any kind other than 1, such as 0 or 2, runs a
 * callback at most once, guarded by a shared BooleanRef that is set before the call. Kind 1 hides
 * a player view and releases an audio record panel.
 */
package com.cyveria.invoice.util

import android.content.DialogInterface
import android.view.View
import com.cyveria.invoice.model.EmailTemplate
import speech.AudioRecordPanel
import kotlin.jvm.internal.Ref

class OnceDismissListener : DialogInterface.OnDismissListener {

    val kind: Int
    val firstArg: Any?
    val secondArg: Any?

    constructor(kind: Int, firstArg: Any?, secondArg: Any?) {
        this.kind = kind
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * This is the lambda form for kind 2. The callback gets null when the dialog closes while the
     * flag is still false.
     */
    constructor(hasOpen: Ref.BooleanRef, onDismiss: (EmailTemplate?) -> Unit) {
        kind = 2
        firstArg = hasOpen
        secondArg = onDismiss
    }

    override fun onDismiss(dialog: DialogInterface?) {
        if (kind == 0) {
            val toCall = firstArg as Ref.BooleanRef
            val onDismiss = secondArg as SendTemplateCallback
            if (!toCall.element) {
                // The flag is set before invoking, so a second dismiss, or another holder that
                // already set it, does not run the callback again.
                toCall.element = true
                onDismiss.invoke()
            }
            return
        }
        if (kind != 1) {
            val hasOpen = firstArg as Ref.BooleanRef
            val onDismiss = secondArg as Function1<Any?, *>
            if (!hasOpen.element) {
                hasOpen.element = true
                onDismiss.invoke(null)
            }
            return
        }
        // Kind 1 expects the player view first and the AudioRecordPanel second.
        val layoutPlayer = firstArg as View
        val recordPanelLayout = secondArg as AudioRecordPanel
        layoutPlayer.setVisibility(View.GONE)
        recordPanelLayout.release()
    }
}
