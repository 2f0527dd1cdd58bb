/*
 * Enumerates recorder failure and auto-stop reasons; each constant pairs a numeric code with a
 * display message, read through getCode and getMessage.
 */
package com.cyveria.invoice.util.audio_stt;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum VoiceRecorder$ErrorCode {
    /**
     * Codes fall into four ranges by leading digit: 1001–1006, 2001–2003, 3001–3002 and 4001–4003.
     * No two constants share a code.
     */
    PERMISSION_DENIED(1001, "录音权限未授予"),
    BUFFER_CONFIG_ERROR(1002, "音频缓冲区配置失败"),
    RECORDER_CREATE_FAILED(1003, "录音器创建失败"),
    RECORDER_INIT_FAILED(1004, "录音器初始化失败"),
    RECORDER_START_FAILED(1005, "录音启动失败"),
    DISK_SPACE_LOW(1006, "磁盘空间不足，无法录音"),
    RECORDING_READ_ERROR(2001, "录音数据读取异常"),
    RECORDING_IO_ERROR(2002, "录音文件写入异常"),
    RECORDING_UNKNOWN_ERROR(2003, "录音过程发生未知错误"),
    PCM_EMPTY(3001, "录音时间过短，无有效数据"),
    WAV_CONVERT_FAILED(3002, "音频格式转换失败"),
    MAX_DURATION_REACHED(4001, "录音时长已达上限，已自动停止"),
    SILENCE_TIMEOUT(4002, "持续静音，已自动停止"),
    AUDIO_FOCUS_LOST(4003, "音频焦点被抢占，录音已中断");
    
    /**
     * Built once at class load from values(), so getEntries lists the constants in declaration
     * order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final int code;
    private final String message;

    public static EnumEntries getEntries() {
        return entries;
    }

    private VoiceRecorder$ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMessage() {
        return this.message;
    }
}
