/*
 * Shared helpers for language-model requests: they turn HTTP status codes and thrown exceptions
 * into LlmException with an ErrorCode, reject blank or oversized input, strip Markdown fences from
 * a reply and check that it parses as JSON, and run a suspend block with retries. withRetry ties
 * these together by checking the shared AtomicBoolean cancel flag before each attempt and again
 * after a failure. It retries only network-unavailable, timeout and server errors, waiting through
 * CoroutineDelay between tries. Because withRetry catches only LlmException, a block must convert
 * other failures with mapHttpError or mapException for them to be retried.
 */
package app.llm

import com.cyveria.invoice.util.llm.ErrorCode
import com.cyveria.invoice.util.llm.LlmException
import coroutine.CoroutineDelay
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * LLM请求公共工具类
 *
 * 提供取消检查、错误映射、输入验证、JSON 提取以及带重试的执行。
 */
object LlmRequests {

    // ==================== 重试判断 ====================

    /** 可重试的错误码集合 */
    private val RETRYABLE_CODES = setOf(
        ErrorCode.NETWORK_UNAVAILABLE,
        ErrorCode.NETWORK_TIMEOUT,
        ErrorCode.SERVER_ERROR
    )

    // ==================== 纯函数：取消检查 ====================

    /**
     * 检查是否已取消
     *
     * @throws LlmException 当已取消时抛出 [ErrorCode.CANCELLED]
     */
    fun checkCancelled(cancelled: AtomicBoolean) {
        // Only reads the flag and never clears it, so once it is set every later check throws.
        if (cancelled.get()) throw LlmException(ErrorCode.CANCELLED)
    }

    // ==================== 纯函数：HTTP错误映射 ====================

    /**
     * HTTP 错误映射 - 纯函数，无副作用
     *
     * @param code HTTP 状态码
     * @param body 响应体
     * @param context 错误上下文，写入异常消息
     */
    fun mapHttpError(code: Int, body: String, context: String): LlmException {
        val errorCode = when (code) {
            401, 403 -> ErrorCode.AUTH_FAILED
            // A 429 is split by a case-insensitive body match: a body like "Quota exceeded" gives
            // QUOTA_EXCEEDED, while "Too many requests" gives RATE_LIMITED. Neither code is
            // retried by withRetry.
            429 -> if (body.contains("quota", true) || body.contains("exceeded", true))
                ErrorCode.QUOTA_EXCEEDED else ErrorCode.RATE_LIMITED
            // 5xx maps to SERVER_ERROR, the only HTTP outcome withRetry retries. Unlisted codes
            // such as 400 fall to UNKNOWN.
            404 -> ErrorCode.MODEL_NOT_FOUND
            in 500..599 -> ErrorCode.SERVER_ERROR
            else -> ErrorCode.UNKNOWN
        }
        // Only the first 500 characters of the body go into the message.
        return LlmException(errorCode, "[$context] HTTP $code: ${body.take(500)}")
    }

    // ==================== 纯函数：异常映射 ====================

    /**
     * 异常映射 - 纯函数，无副作用
     *
     * @param context 错误上下文，写入异常消息
     * @param e 捕获的异常
     */
    fun mapException(context: String, e: Exception): LlmException = when (e) {
        is UnknownHostException -> LlmException(
            ErrorCode.NETWORK_UNAVAILABLE, "[$context] ${e.message}", e)
        is SocketTimeoutException -> LlmException(
            ErrorCode.NETWORK_TIMEOUT, "[$context] ${e.message}", e)
        is IOException -> LlmException(
            ErrorCode.NETWORK_UNAVAILABLE, "[$context] IO: ${e.message}", e)
        is LlmException -> e
        else -> LlmException(ErrorCode.UNKNOWN, "[$context] ${e.message}", e)
    }

    // ==================== 纯函数：输入验证 ====================

    /**
     * 输入验证 - 纯函数，无副作用
     *
     * @throws LlmException 当输入为空或超过最大长度时抛出
     */
    fun validateInput(text: String) {
        // Whitespace-only text counts as empty. Length is counted in UTF-16 chars: 50000 passes
        // and 50001 is rejected.
        if (text.isBlank()) throw LlmException(ErrorCode.INPUT_EMPTY)
        if (text.length > 50000) {
            throw LlmException(
                ErrorCode.INPUT_TOO_LONG,
                "Text length ${text.length} exceeds max 50000"
            )
        }
    }

    // ==================== 纯函数：JSON提取和修复 ====================

    /**
     * JSON提取和修复 - 纯函数，无副作用
     *
     * 处理 Markdown 代码块、验证 JSON 格式
     *
     * @throws LlmException 当内容为空或非有效 JSON 时抛出
     */
    fun extractJson(content: String): String {
        var json = content.trim()

        // 去除 Markdown 代码块标记
        if (json.startsWith("```")) {
            // For "```json\n{...}\n```", everything through the first newline is dropped, then the
            // closing fence, leaving "{...}". A lone "```" has no newline, but its closing-fence
            // strip still leaves "", which the empty check below rejects.
            val firstNewline = json.indexOf('\n')
            if (firstNewline > 0) json = json.substring(firstNewline + 1)
            if (json.endsWith("```")) json = json.substring(0, json.length - 3)
            // Trimming again lets fences that wrap only whitespace reach the empty check as empty.
            json = json.trim()
        }

        if (json.isEmpty()) throw LlmException(ErrorCode.CONTENT_EMPTY)

        // 验证 JSON 格式
        try {
            // Parsing is for validation only, and the parsed result is discarded. The else branch
            // throws an LlmException, which the JSONException catch does not intercept.
            when {
                json.startsWith("[") -> JSONArray(json)
                json.startsWith("{") -> JSONObject(json)
                else -> throw LlmException(
                    ErrorCode.CONTENT_NOT_JSON, "Content does not start with [ or {: ${json.take(100)}"
                )
            }
        } catch (e: JSONException) {
            throw LlmException(ErrorCode.CONTENT_NOT_JSON, "Invalid JSON: ${e.message}", e)
        }

        // The stripped text is returned as it was, not re-serialized from the parse.
        return json
    }

    // ==================== 组合函数：重试 ====================

    /**
     * 带重试的执行 - 组合函数，通过组合其它函数实现
     *
     * @param maxRetry 最大重试次数；为负数时不执行并抛出 [ErrorCode.UNKNOWN]
     * @param context 调用上下文
     * @param cancelled 取消标志，用于检查是否已取消
     * @param block 执行的代码块
     * @throws LlmException 当超过最大重试次数或遇到不可重试错误时抛出
     */
    suspend fun <T> withRetry(
        maxRetry: Int,
        context: String,
        cancelled: AtomicBoolean,
        block: suspend () -> T
    ): T {
        var lastException: LlmException? = null
        // Runs maxRetry + 1 attempts: with 2, attempts 0, 1 and 2 run, and a failure on attempt 2
        // is rethrown. A negative maxRetry, or Int.MAX_VALUE which overflows, runs no attempts.
        repeat(maxRetry + 1) { attempt ->
            try {
                checkCancelled(cancelled)
                // Because repeat is inline, this return exits withRetry itself. Exceptions that
                // are not LlmException escape at once without a retry.
                return block()
            } catch (e: LlmException) {
                lastException = e
                // The original exception is rethrown, not wrapped, when it is non-retryable or the
                // attempts are used up.
                if (e.errorCode !in RETRYABLE_CODES || attempt >= maxRetry) throw e
                // A cancel that happened during the failed attempt replaces that failure with
                // CANCELLED and skips the wait. A cancel during the wait is caught by the check at
                // the start of the next attempt.
                checkCancelled(cancelled)
                CoroutineDelay.waitForRetry()
            }
        }
        // Reached only when no attempt ran, because every attempt either returns or throws on its
        // last try. lastException is then null, so UNKNOWN is thrown.
        throw lastException ?: LlmException(ErrorCode.UNKNOWN)
    }
}
