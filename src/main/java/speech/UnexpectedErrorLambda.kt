/*
 * When invoked, logs the throwable, wraps it as a SpeechException with ErrorCode.UNKNOWN, keeping
 * it as the cause, and passes that to callback.onError.
 */
package speech

import android.util.Log
import com.cyveria.invoice.util.audio_stt.ErrorCode
import com.cyveria.invoice.util.audio_stt.SpeechException

/** 意外错误处理 */
internal class UnexpectedErrorLambda(
    private val cause: Throwable,
    private val callback: SpeechCallback
) : () -> Unit {
    override fun invoke() {
        Log.e("AssemblyAiSTT", "Unexpected error", cause)
        val ex = SpeechException(ErrorCode.UNKNOWN, cause = cause)
        callback.onError(ex)
    }
}
