/*
 * Runs a file transcription on the IO dispatcher, then hands its result, or whatever it threw, to
 * the listener on the main dispatcher.
 */
package speech

import com.cyveria.invoice.util.audio_stt.SpeechException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 파일 전사를 IO 스레드에서 실행하고 결과나 오류를 메인 스레드에서 전달
 */
class TranscribeFileRunner(
    private val service: AssemblyAiTranscriber,
    private val file: File,
    private val listener: SpeechCallback
) {

    suspend fun run() {
        try {
            val result = withContext(Dispatchers.IO) {
                TranscribeWorkflow(service, file).run()
            }
            withContext(Dispatchers.Main) { ResultDeliveryLambda(listener, result)() }
        } catch (e: SpeechException) {
            // SpeechException is caught before Throwable, so its error codes reach
            // ErrorDeliveryLambda and any other failure goes to UnexpectedErrorLambda.
            withContext(Dispatchers.Main) { ErrorDeliveryLambda(e, listener)() }
        } catch (e: Throwable) {
            withContext(Dispatchers.Main) { UnexpectedErrorLambda(e, listener)() }
        }
    }
}
