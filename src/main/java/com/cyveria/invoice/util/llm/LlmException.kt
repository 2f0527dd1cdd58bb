/*
 * Exception tied to a language-model ErrorCode, whose message it uses by default.
 */
package com.cyveria.invoice.util.llm

class LlmException(
    val errorCode: ErrorCode,
    message: String = errorCode.message,
    cause: Throwable? = null
) : Exception(message, cause) {
    override fun toString(): String = "[${errorCode.code}] $message"
}
