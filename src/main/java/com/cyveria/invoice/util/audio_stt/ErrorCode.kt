/*
 * Error codes of the speech-to-text module, each pairing a numeric code with a user-facing Chinese
 * message that SpeechException uses as its default text. The leading digit groups them: 5 for
 * audio file problems, 6 for the remote service, 7 for parsing, 8 for cancellation, 9999 unknown.
 */
package com.cyveria.invoice.util.audio_stt

enum class ErrorCode(val code: Int, val message: String) {
    // 音频文件错误 (5xxx)
    FILE_NOT_FOUND(5001, "音频文件不存在"),
    FILE_EMPTY(5002, "音频文件为空"),
    FILE_TOO_LARGE(5003, "音频文件过大，超过200MB"),
    FILE_FORMAT_UNSUPPORTED(5004, "不支持的音频格式"),
    
    // AAI 错误 (6xxx)
    NETWORK_UNAVAILABLE(6001, "网络不可用，请检查网络连接"),
    NETWORK_TIMEOUT(6002, "网络请求超时"),
    UPLOAD_FAILED(6003, "音频上传失败"),
    TRANSCRIPT_CREATE_FAILED(6004, "创建转写任务失败"),
    TRANSCRIPT_FAILED(6005, "语音识别失败"),
    POLL_TIMEOUT(6006, "语音识别超时，请稍后重试"),
    RATE_LIMITED(6007, "请求过于频繁，请稍后重试"),
    AUTH_FAILED(6008, "API 认证失败"),
    SERVER_ERROR(6009, "服务器错误，请稍后重试"),
    
    // 解析错误 (7xxx)
    RESULT_EMPTY(7001, "未识别到任何语音内容"),
    RESPONSE_PARSE_ERROR(7002, "服务端响应解析失败"),
    
    // 取消 (8xxx)
    CANCELLED(8001, "任务已取消"),
    
    // 未知错误
    UNKNOWN(9999, "未知错误")
}
