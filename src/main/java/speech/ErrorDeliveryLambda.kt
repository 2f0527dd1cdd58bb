/*
 * When invoked, logs the wrapped SpeechException with its error code and cause, then hands it to
 * callback.onError.
 */
package speech

import android.util.Log
import com.cyveria.invoice.util.audio_stt.SpeechException

/** 投递错误回调 */
internal class ErrorDeliveryLambda(
    private val error: SpeechException,
    private val callback: SpeechCallback
) : () -> Unit {
    override fun invoke() {
        Log.e("AssemblyAiSTT", "Speech error [${error.errorCode.code}]: ${error.message}", error.cause)
        callback.onError(error)
    }
}
