/*
 * When invoked, hands its one stored SpeechResult to callback.onResult.
 */
package speech

/** 投递结果回调 */
internal class ResultDeliveryLambda(
    private val callback: SpeechCallback,
    private val result: SpeechResult
) : () -> Unit {
    override fun invoke() { callback.onResult(result) }
}
