/*
 * Receives one parse outcome: a result with its JSON, or the error that ended it.
 */
package app.llm

interface ParseCallback {
    fun onResult(result: ParseResult)
    fun onError(e: Throwable)
}
