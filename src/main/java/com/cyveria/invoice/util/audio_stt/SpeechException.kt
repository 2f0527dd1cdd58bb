package com.cyveria.invoice.util.audio_stt

/**
 * STT 模块自定义异常
 */
class SpeechException(
    val errorCode: ErrorCode,
    message: String = errorCode.message,
    cause: Throwable? = null
) : Exception(message, cause)
