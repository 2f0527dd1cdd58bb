/*
 * Carries the transcribed text together with three timing values: upload, transcript and total.
 */
package speech

data class SpeechResult(val text: String, val uploadMs: Long, val transcriptMs: Long, val totalMs: Long)
