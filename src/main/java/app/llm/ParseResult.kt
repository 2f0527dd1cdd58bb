/*
 * Outcome of a parse: the JSON text, elapsed milliseconds and prompt, completion and total token
 * counts.
 */
package app.llm

class ParseResult(
    @JvmField val json: String?,
    @JvmField val durationMs: Long,
    @JvmField val promptTokens: Int,
    @JvmField val completionTokens: Int,
    @JvmField val totalTokens: Int,
)
