/*
 * Error codes of the language-model module, kept apart from the speech module's ErrorCode of the
 * same name. LlmException takes its default message from them. Groups: 100xx input, 101xx network
 * and service, 102xx request and response handling, 103xx cancellation, 19999 unknown.
 */
package com.cyveria.invoice.util.llm

enum class ErrorCode(val code: Int, val message: String) {
    INPUT_EMPTY(10001, "输入文本为空"),
    INPUT_TOO_LONG(10002, "输入文本过长"),
    NETWORK_UNAVAILABLE(10101, "网络不可用，请检查网络连接"),
    NETWORK_TIMEOUT(10102, "网络请求超时"),
    AUTH_FAILED(10103, "API 认证失败，请检查密钥"),
    RATE_LIMITED(10104, "请求过于频繁，请稍后重试"),
    QUOTA_EXCEEDED(10105, "API 配额已用完"),
    SERVER_ERROR(10106, "服务器错误，请稍后重试"),
    MODEL_NOT_FOUND(10107, "模型不可用"),
    REQUEST_BUILD_ERROR(10201, "请求构建失败"),
    RESPONSE_EMPTY(10202, "服务端返回空响应"),
    RESPONSE_PARSE_ERROR(10203, "服务端响应解析失败"),
    CONTENT_EMPTY(10204, "模型未返回有效内容"),
    CONTENT_NOT_JSON(10205, "模型返回的内容不是有效JSON"),
    CONTENT_FILTERED(10206, "内容被安全过滤，请修改输入"),
    CANCELLED(10301, "任务已取消"),
    UNKNOWN(19999, "未知错误")
}
