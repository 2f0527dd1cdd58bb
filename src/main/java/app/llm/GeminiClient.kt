/*
 * Sends text with a scene's extraction prompt to a chat-completions endpoint over OkHttp and
 * reports the outcome through a ParseCallback on the main thread. parse launches an IO coroutine
 * that runs request under retries; request builds the JSON body, executes the call, checks HTTP
 * status, a blank body, the JSON shape and content filtering, then extracts the JSON reply and
 * packs it with timing and token counts. parse, request and cancel share the cancelled flag and
 * the current call, so cancel can abort the running HTTP request and the flag is checked before
 * any callback is posted.
 */
package app.llm

import com.cyveria.invoice.util.llm.ErrorCode
import com.cyveria.invoice.util.llm.LlmException
import com.cyveria.invoice.util.llm.PromptBuilder.SceneType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LLM client: sends the extraction prompt of a scene to the chat-completions endpoint (the protocol
 * Gemini and GPT models both serve) and hands the JSON it answers to the callback on the main thread.
 */
class GeminiClient @JvmOverloads constructor(val name: String = DEFAULT_MODEL) {
    /**
     * Reset by every parse and set by cancel, so one client tracks only its latest parse, and a
     * new parse clears a cancel meant for an earlier one.
     */
    private val cancelled = AtomicBoolean(false)
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the scope, so later parse calls can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Volatile because request writes it on an IO thread while cancel reads it on the caller's
     * thread.
     */
    @Volatile
    private var call: Call? = null

    fun parse(text: String, sceneType: SceneType, callback: ParseCallback) {
        cancelled.set(false)
        scope.launch {
            val start = System.currentTimeMillis()
            // The outcome is either a ParseResult or the mapped exception, so a single main-thread
            // hop can deliver either.
            val outcome: Any = try {
                // start is taken before retries, so durationMs spans every attempt: a failed 3 s
                // try followed by a 2 s success reports about 5000 ms.
                LlmRequests.withRetry(MAX_RETRY, "parse", cancelled) { request(text, sceneType, start) }
            } catch (e: Exception) {
                LlmRequests.mapException("parse", e)
            }
            // A cancelled request reports nothing: its caller has already moved on.
            if (cancelled.get()) return@launch
            withContext(Dispatchers.Main) {
                if (outcome is ParseResult) callback.onResult(outcome) else callback.onError(outcome as Throwable)
            }
        }
    }

    fun cancel() {
        cancelled.set(true)
        call?.cancel()
    }

    private fun request(text: String, sceneType: SceneType, start: Long): ParseResult {
        LlmRequests.validateInput(text)
        val body = try {
            // temperature 0 asks for the most deterministic reply, so the same text tends to yield
            // the same fields.
            JSONObject().put("model", name).put("temperature", 0).put(
                "messages", JSONArray()
                    .put(JSONObject().put("role", "system").put("content", ExtractionPrompts.getSystemMessage(sceneType)))
                    .put(JSONObject().put("role", "user").put("content", ExtractionPrompts.buildPrompt(sceneType, text)))
            ).toString()
        } catch (e: Exception) {
            // Any failure building the body becomes REQUEST_BUILD_ERROR, keeping the original as
            // its cause.
            throw LlmException(ErrorCode.REQUEST_BUILD_ERROR, "${e.message}", e)
        }
        val request = Request.Builder().url(baseUrl() + "/chat/completions")
            .addHeader("Authorization", "Bearer " + apiKey())
            .post(body.toRequestBody("application/json".toMediaType())).build()
        val responseText = try {
            // The call is stored before execute so cancel can abort this blocking request; use
            // closes the response once its body is read.
            client.newCall(request).also { call = it }.execute().use { resp ->
                val s = resp.body?.string().orEmpty()
                // The body is read before the status check so the HTTP error mapping receives the
                // server's message.
                if (!resp.isSuccessful) throw LlmRequests.mapHttpError(resp.code, s, "parse")
                s
            }
        } catch (e: Exception) {
            // This also catches the exception thrown for a failed status just above, so
            // mapException sees HTTP and I/O failures alike.
            throw LlmRequests.mapException("parse", e)
        }
        // A cancel that arrives while the response is in flight stops here, before any parsing.
        LlmRequests.checkCancelled(cancelled)
        if (responseText.isBlank()) throw LlmException(ErrorCode.RESPONSE_EMPTY)
        val json = try {
            JSONObject(responseText)
        } catch (e: JSONException) {
            // Only the first 500 characters of an unparseable body go into the message, keeping
            // error texts bounded.
            throw LlmException(ErrorCode.RESPONSE_PARSE_ERROR, "Response: ${responseText.take(500)}", e)
        }
        // Only the first choice is used; a missing or empty choices array counts as CONTENT_EMPTY.
        val choice = json.optJSONArray("choices")?.optJSONObject(0) ?: throw LlmException(ErrorCode.CONTENT_EMPTY)
        if (choice.optString("finish_reason") == "content_filter") throw LlmException(ErrorCode.CONTENT_FILTERED)
        // A missing message or content becomes an empty string before extraction.
        val content = LlmRequests.extractJson(choice.optJSONObject("message")?.optString("content").orEmpty())
        // Missing usage becomes an empty object, so each optInt token count reads 0.
        val usage = json.optJSONObject("usage") ?: JSONObject()
        return ParseResult(
            content, System.currentTimeMillis() - start,
            usage.optInt("prompt_tokens"), usage.optInt("completion_tokens"), usage.optInt("total_tokens")
        )
    }

    companion object {
        const val DEFAULT_MODEL = "gemini-2.0-flash"
        /**
         * Retry limit passed to withRetry for each parse.
         */
        private const val MAX_RETRY = 2

        /** The service's base URL and key come from the settings llm.base.url and llm.api.key. */
        private fun baseUrl(): String = System.getProperty("llm.base.url", "https://generativelanguage.googleapis.com/v1beta/openai")

        private fun apiKey(): String = System.getProperty("llm.api.key", "")
    }
}
