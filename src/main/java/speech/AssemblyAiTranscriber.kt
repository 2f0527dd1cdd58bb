/*
 * Each transcription runs as a coroutine on the IO dispatcher, where its blocking calls and sleeps
 * take place. transcribeWithRetry wraps one network stage and retries only the error codes in
 * RETRYABLE. pollTranscript asks for the transcript every 2 s until it gets a final status or
 * three minutes pass. HTTP and network failures become a SpeechException whose ErrorCode comes
 * from httpException or toSpeechException. The shared cancelled flag is checked before each
 * attempt and each poll.
 */
package speech

import androidx.appcompat.app.AppCompatActivity
import com.cyveria.invoice.util.audio_stt.ErrorCode
import com.cyveria.invoice.util.audio_stt.SpeechException
import functions.NoArgAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Speech-to-text client: uploads the audio, creates a transcript and polls it until done. */
class AssemblyAiTranscriber(@JvmField val activity: AppCompatActivity?) {
    /**
     * Reset by transcribe. Once set to true, the next checkCancelled throws CANCELLED, which
     * happens before the next attempt or poll.
     */
    @JvmField
    val cancelled = AtomicBoolean(false)
    /**
     * Allows 120 s to write a request body and 60 s to read. pollClient has only 15 s connect and
     * 30 s read limits, with OkHttp's default write timeout.
     */
    val uploadClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS).writeTimeout(120, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
    val pollClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    /**
     * SupervisorJob keeps one failed transcription from cancelling the scope for later ones.
     * Dispatchers.IO keeps the blocking calls off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Clears the flag first, so a cancel left over from an earlier run does not stop this one. The
     * runner receives the outer object, not the coroutine scope.
     */
    fun transcribe(file: File, listener: SpeechCallback) {
        cancelled.set(false)
        scope.launch { TranscribeFileRunner(this@AssemblyAiTranscriber, file, listener).run() }
    }

    fun checkCancelled() {
        if (cancelled.get()) throw SpeechException(ErrorCode.CANCELLED)
    }

    /** Runs one network stage, retrying timeouts, lost networks, rate limits and server errors. */
    fun transcribeWithRetry(stage: String, action: NoArgAction): String {
        // With MAX_RETRIES 2, a stage runs at most 3 times. It waits 1 s after the first failure
        // and 2 s after the second.
        var attempt = 0
        while (true) {
            checkCancelled()
            try {
                // Only SpeechException is caught. Any other exception from the action propagates
                // at once without a retry.
                return action() as String
            } catch (e: SpeechException) {
                // Non-retryable codes such as AUTH_FAILED are rethrown on the first failure. A
                // retryable code is rethrown once two retries are used up.
                if (attempt >= MAX_RETRIES || e.errorCode !in RETRYABLE) throw e
            }
            attempt++
            Thread.sleep(RETRY_DELAY_MS * attempt)
        }
    }

    /** Polls the transcript until it is completed or failed, or POLL_TIMEOUT_MS has passed. */
    fun pollTranscript(transcriptId: String): String {
        // POLL_TIMEOUT_MS is 180000 and each round sleeps 2000 ms, so at most about 90 rounds fit
        // before the deadline.
        val deadline = System.currentTimeMillis() + POLL_TIMEOUT_MS
        val request = Request.Builder().url(baseUrl() + "/v2/transcript/" + transcriptId)
            .addHeader("authorization", getApiKey()).get().build()
        while (System.currentTimeMillis() < deadline) {
            checkCancelled()
            val text = try {
                // use closes the response whether the body is read or an exception is thrown.
                pollClient.newCall(request).execute().use { resp ->
                    val body = resp.body?.string().orEmpty()
                    // For example, a 404 here becomes TRANSCRIPT_FAILED and a 503 becomes
                    // SERVER_ERROR.
                    if (!resp.isSuccessful) throw httpException(resp.code, body, ErrorCode.TRANSCRIPT_FAILED, "poll")
                    body
                }
            } catch (e: Exception) {
                // The SpeechException thrown just above is also caught here, and toSpeechException
                // passes it through unchanged.
                throw toSpeechException("poll", e)
            }
            // A body that is not JSON becomes RESPONSE_PARSE_ERROR, and the raw text is kept in
            // the message.
            val json = try { JSONObject(text) } catch (e: JSONException) {
                throw SpeechException(ErrorCode.RESPONSE_PARSE_ERROR, "Poll response: $text", e)
            }
            // Any other status, including an absent one, falls through to the sleep and another
            // poll.
            when (json.optString("status")) {
                "completed" -> {
                    val result = json.optString("text").trim()
                    // Text that is empty after trimming counts as a failure, not as an empty
                    // result.
                    if (result.isEmpty()) throw SpeechException(ErrorCode.RESULT_EMPTY)
                    return result
                }
                "error" -> throw SpeechException(ErrorCode.TRANSCRIPT_FAILED, json.optString("error"))
            }
            Thread.sleep(POLL_INTERVAL_MS)
        }
        // Reached only when the deadline passes without a completed or error status. The id is
        // kept in the message.
        throw SpeechException(ErrorCode.POLL_TIMEOUT, "Transcript: $transcriptId")
    }

    companion object {
        /**
         * Retries after the first attempt, so 2 means up to 3 tries per stage.
         */
        private const val MAX_RETRIES = 2
        private const val RETRY_DELAY_MS = 1000L
        private const val POLL_INTERVAL_MS = 2000L
        private const val POLL_TIMEOUT_MS = 180_000L
        /**
         * Only these codes are retried, and each can come from httpException or toSpeechException.
         */
        private val RETRYABLE = setOf(
            ErrorCode.NETWORK_TIMEOUT, ErrorCode.NETWORK_UNAVAILABLE, ErrorCode.RATE_LIMITED, ErrorCode.SERVER_ERROR
        )

        /**
         * Extensions are lowercase and carry no leading dot.
         */
        @JvmField
        val supportedExtensions = setOf("wav", "mp3", "m4a", "aac", "ogg", "opus", "flac", "webm", "mp4", "amr", "3gp")

        /** The service's base URL and key come from the settings stt.base.url and stt.api.key. */
        @JvmStatic
        fun baseUrl(): String = System.getProperty("stt.base.url", "https://api.assemblyai.com")

        /**
         * Sent as the authorization header on each poll request.
         */
        @JvmStatic
        fun getApiKey(): String = System.getProperty("stt.api.key", "")

        @JvmStatic
        fun httpException(code: Int, body: String, fallback: ErrorCode, stage: String): SpeechException {
            // The checks run in order. For example, 401 and 403 give AUTH_FAILED and 429 gives
            // RATE_LIMITED, so both are settled before the 500 test. Any other code below 500
            // takes the caller's fallback.
            val errorCode = when {
                code == 401 || code == 403 -> ErrorCode.AUTH_FAILED
                code == 429 -> ErrorCode.RATE_LIMITED
                code >= 500 -> ErrorCode.SERVER_ERROR
                else -> fallback
            }
            return SpeechException(errorCode, "$stage HTTP $code: $body")
        }

        /**
         * InterruptedIOException is tested before IOException because it is a subclass. Socket
         * timeouts therefore map to NETWORK_TIMEOUT, which is retryable, and other IO errors map
         * to NETWORK_UNAVAILABLE.
         */
        @JvmStatic
        fun toSpeechException(stage: String, e: Exception): SpeechException = when (e) {
            is SpeechException -> e
            is InterruptedIOException -> SpeechException(ErrorCode.NETWORK_TIMEOUT, "$stage: ${e.message}", e)
            is IOException -> SpeechException(ErrorCode.NETWORK_UNAVAILABLE, "$stage: ${e.message}", e)
            else -> SpeechException(ErrorCode.UNKNOWN, "$stage: ${e.message}", e)
        }
    }
}
