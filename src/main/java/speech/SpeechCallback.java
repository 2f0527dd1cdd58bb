package speech;

/**
 * 语音解析结果回调。
 */
public interface SpeechCallback {

    /** 解析成功 */
    void onResult(SpeechResult result);

    /** 解析失败 */
    void onError(Throwable e);
}
