/*
 * Handles a transcript outcome for the AudioRecordPanel held as target. On success, the transcript
 * either passes straight through as a ParseResult (for the AUDIO scene, or when the panel has no
 * LLM client) or goes to that client for field extraction; both paths report to the same
 * DelegateHolder callback. On failure, the panel moves to its failed state and shows a message
 * chosen from the speech error code. timeoutFired guards both paths, so a panel that has already
 * timed out or failed ignores late outcomes.
 */
package callback

import app.invoice.dao.DelegateHolder
import app.llm.ParseResult
import com.cyveria.invoice.util.audio_stt.ErrorCode
import com.cyveria.invoice.util.audio_stt.SpeechException
import com.cyveria.invoice.util.llm.PromptBuilder.SceneType
import invoice.invoicemaker.estimatemaker.billingapp.R
import speech.AudioRecordPanel
import speech.SpeechCallback
import speech.SpeechResult

/**
 * Transcript callback of the record panel (kind 1): the AUDIO scene takes the transcript as its
 * result; other scenes hand it to the panel's LLM client for extraction.
 */
class TranscribeCallback(@JvmField val kind: Int, @JvmField val target: Any?) : SpeechCallback {
    override fun onResult(result: SpeechResult) {
        val panel = target as AudioRecordPanel
        if (panel.timeoutFired) return
        val parseCallback = DelegateHolder(11, panel)
        val client = panel.speechRequest
        if (panel.sceneType == SceneType.AUDIO || client == null) {
            // Token counts are 0 because no model was called; the transcript's totalMs becomes
            // durationMs.
            parseCallback.onResult(ParseResult(result.text, result.totalMs, 0, 0, 0))
        } else {
            client.parse(result.text, panel.sceneType, parseCallback)
        }
    }

    override fun onError(e: Throwable) {
        val panel = target as AudioRecordPanel
        // A cancelled transcript belongs to a panel that was reset, released or timed out.
        if (panel.timeoutFired || (e as? SpeechException)?.errorCode == ErrorCode.CANCELLED) return
        // Set first, so any later result or error for this panel returns early.
        panel.timeoutFired = true
        panel.cancelTimeout()
        panel.cancelPoll()
        panel.panelState = 4
        panel.hasFailed = true
        panel.updateUi()
        panel.analytics.logEvent("ai_fail")
        AudioRecordPanel.reportError(panel, e, true)
        // Codes not listed here, and exceptions that are not SpeechException, fall through to the
        // audio_panel_err_7 text.
        val messageRes = when ((e as? SpeechException)?.errorCode) {
            ErrorCode.NETWORK_UNAVAILABLE -> R.string.audio_panel_err_1
            ErrorCode.NETWORK_TIMEOUT, ErrorCode.POLL_TIMEOUT -> R.string.audio_panel_err_3
            ErrorCode.AUTH_FAILED, ErrorCode.RATE_LIMITED, ErrorCode.SERVER_ERROR, ErrorCode.UPLOAD_FAILED,
            ErrorCode.TRANSCRIPT_CREATE_FAILED, ErrorCode.TRANSCRIPT_FAILED -> R.string.audio_panel_err_2
            ErrorCode.RESULT_EMPTY -> R.string.audio_panel_err_8
            else -> R.string.audio_panel_err_7
        }
        panel.showMessage(messageRes)
    }
}
