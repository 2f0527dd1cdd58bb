/*
 * Runs one of four unrelated jobs selected by kind, casting target and argument to the types that
 * job needs, so a mismatched pair fails with ClassCastException. Kind 0 schedules invoice
 * reminders. Kind 1 creates a transcript for an audio URL and returns its id, and kind 2 uploads a
 * file and returns the upload_url. Any other kind removes a listener from a constraint tracker.
 * Kinds 1 and 2 block the calling thread on a synchronous HTTP call and turn network, status and
 * parsing failures into SpeechException; the other kinds return Unit.
 */
package app.reminder

import com.cyveria.invoice.activity.input.InputNotificationActivity
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.util.audio_stt.ErrorCode
import com.cyveria.invoice.util.audio_stt.SpeechException
import functions.NoArgAction
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import speech.AssemblyAiTranscriber
import speech.UploadRequestBody
import speech.WorkerLambda
import java.io.File

class SpeechTaskAction(val kind: Int, val target: Any?, val argument: Any?) : NoArgAction {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val activity = target as InputNotificationActivity
                InvoiceAlarmScheduler.scheduleReminders(activity, argument as Invoice)
            }
            1 -> {
                val transcriber = target as AssemblyAiTranscriber
                // The request body names the audio by URL and lists two speech models.
                val body = org.json.JSONObject().apply {
                    put("audio_url", argument as String)
                    put("speech_models", JSONArray().apply {
                        put("universal-3-pro")
                        put("universal-2")
                    })
                }.toString()
                val request = Request.Builder()
                    .url(AssemblyAiTranscriber.baseUrl() + "/v2/transcript")
                    .addHeader("authorization", AssemblyAiTranscriber.getApiKey())
                    .post(body.toRequestBody("application/json".toMediaType()))
                    .build()
                // Any exception from the call, such as a network failure, is wrapped by
                // toSpeechException with the operation name createTranscript.
                val response = try {
                    com.google.firebase.perf.network.FirebasePerfOkHttpClient.execute(
                        transcriber.pollClient.newCall(request)
                    )
                } catch (e: Exception) {
                    throw AssemblyAiTranscriber.toSpeechException("createTranscript", e)
                }
                // use closes the response on every path, including the throws below.
                response.use { resp ->
                    val text = resp.body?.string().orEmpty()
                    if (!resp.isSuccessful) throw AssemblyAiTranscriber.httpException(
                        resp.code, text, ErrorCode.TRANSCRIPT_CREATE_FAILED, "createTranscript"
                    )
                    // A body that is not a JSON object, an empty one included, or one without an
                    // id ends in RESPONSE_PARSE_ERROR carrying the raw text.
                    val id = try { org.json.JSONObject(text).getString("id") } catch (e: org.json.JSONException) {
                        throw SpeechException(ErrorCode.RESPONSE_PARSE_ERROR, "Transcript response: $text", e)
                    }
                    // An id that is present but blank, such as "", still counts as a failed
                    // creation.
                    if (id.isBlank()) throw SpeechException(ErrorCode.TRANSCRIPT_CREATE_FAILED, "Empty transcript id")
                    return id
                }
            }
            2 -> {
                val transcriber = target as AssemblyAiTranscriber
                val file = argument as File
                file.length()
                // Wraps the file with the octet-stream media type as the body of the upload POST.
                val body = UploadRequestBody(file, "application/octet-stream".toMediaType(), WorkerLambda(0, transcriber))
                val request = Request.Builder()
                    .url(AssemblyAiTranscriber.baseUrl() + "/v2/upload")
                    .addHeader("authorization", AssemblyAiTranscriber.getApiKey())
                    .post(body)
                    .build()
                // Uses uploadClient rather than the pollClient of kind 1, and failures are
                // labelled upload.
                val response = try {
                    com.google.firebase.perf.network.FirebasePerfOkHttpClient.execute(
                        transcriber.uploadClient.newCall(request)
                    )
                } catch (e: Exception) {
                    throw AssemblyAiTranscriber.toSpeechException("upload", e)
                }
                response.use { resp ->
                    val text = resp.body?.string().orEmpty()
                    if (!resp.isSuccessful) throw AssemblyAiTranscriber.httpException(resp.code, text, ErrorCode.UPLOAD_FAILED, "upload")
                    // The response must be a JSON object holding upload_url; a blank value is
                    // rejected next with UPLOAD_FAILED.
                    val url = try { JSONObject(text).getString("upload_url") } catch (e: org.json.JSONException) {
                        throw SpeechException(ErrorCode.RESPONSE_PARSE_ERROR, "Upload response: $text", e)
                    }
                    if (url.isBlank()) throw SpeechException(ErrorCode.UPLOAD_FAILED, "Empty upload_url in response")
                    return url
                }
            }
            else -> {
                // The fallback kind detaches the listener from the tracker and returns Unit.
                val registry = target as ConstraintTracker<Any?>
                val listener = argument as ConstraintListener<Any?>
                registry.removeListener(listener)
            }
        }
        return Unit
    }
}
