/*
 * Validates an audio file and checks network connectivity. It then uploads the file, creates a
 * transcript from the returned upload URL and polls until the text is ready. It returns the text
 * with upload, transcription and total timings. Every failed check throws SpeechException with its
 * own ErrorCode, and service.checkCancelled is called between stages.
 */
package speech

import app.reminder.SpeechTaskAction
import com.cyveria.invoice.util.audio_stt.ErrorCode
import com.cyveria.invoice.util.audio_stt.SpeechException
import java.io.File

/**
 * 파일 전사 작업 (IO 스레드에서 백그라운드 실행)
 */
class TranscribeWorkflow(
    private val service: AssemblyAiTranscriber,
    private val file: File
) {
    @Throws(SpeechException::class)
    suspend fun run(): SpeechResult {
        // The path must exist, be a regular file and be readable, so a directory fails here too.
        if (!file.exists() || !file.isFile || !file.canRead()) {
            throw SpeechException(ErrorCode.FILE_NOT_FOUND, "File: " + file.absolutePath)
        }
        if (file.length() == 0L) {
            throw SpeechException(ErrorCode.FILE_EMPTY)
        }
        // 209715200 bytes is 200 × 1024 × 1024. Integer division reports whole MB, so a
        // 300,000,000-byte file shows as "286MB".
        val maxLen = 209715200L
        if (file.length() > maxLen) {
            throw SpeechException(
                ErrorCode.FILE_TOO_LARGE,
                "File size: " + file.length() / 1024 / 1024 + "MB, limit: 200MB"
            )
        }

        // The extension is the text after the last dot, lowercased, so "clip.MP3" gives "mp3". A
        // name with no dot gives an empty extension and is accepted without the check.
        val ext = file.name.substringAfterLast('.', "").lowercase()
        if (ext.isNotEmpty() && !AssemblyAiTranscriber.supportedExtensions.contains(ext)) {
            throw SpeechException(ErrorCode.FILE_FORMAT_UNSUPPORTED, "Extension: .$ext")
        }

        service.checkCancelled()

        // 网络检测（仅当 Context 可用时）
        val ctx = service.activity
        // The connectivity check runs only when service.activity is non-null and the system
        // service casts to ConnectivityManager. Otherwise the workflow continues unchecked.
        if (ctx != null) {
            val cm = ctx.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)
                    as? android.net.ConnectivityManager
            if (cm != null) {
                // API 23 and above need an active network with the INTERNET capability. Older
                // versions only need activeNetworkInfo to report connected.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    val net = cm.activeNetwork
                        ?: throw SpeechException(ErrorCode.NETWORK_UNAVAILABLE, "No active network")
                    val caps = cm.getNetworkCapabilities(net)
                    if (caps == null || !caps.hasCapability(
                            android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    ) {
                        throw SpeechException(
                            ErrorCode.NETWORK_UNAVAILABLE, "Network has no internet capability"
                        )
                    }
                } else {
                    val info = cm.activeNetworkInfo
                    if (info == null || !info.isConnected) {
                        throw SpeechException(ErrorCode.NETWORK_UNAVAILABLE, "No active network")
                    }
                }
            }
        }

        service.checkCancelled()

        // totalStart and uploadStart are taken back to back. The total therefore spans upload,
        // transcript creation and polling, and transcribeCostMs covers creation plus polling.
        val totalStart = System.currentTimeMillis()

        val uploadStart = System.currentTimeMillis()
        val uploadUrl = service.transcribeWithRetry(
            "upload", SpeechTaskAction(2, service, file)
        )
        val uploadCostMs = System.currentTimeMillis() - uploadStart

        service.checkCancelled()

        val transcribeStart = System.currentTimeMillis()
        // The URL returned by the upload stage is the input here, and the returned id feeds
        // pollTranscript.
        val transcriptId = service.transcribeWithRetry(
            "createTranscript", SpeechTaskAction(1, service, uploadUrl)
        )

        service.checkCancelled()

        val text = service.pollTranscript(transcriptId)
        val transcribeCostMs = System.currentTimeMillis() - transcribeStart
        val totalCostMs = System.currentTimeMillis() - totalStart

        return SpeechResult(text, uploadCostMs, transcribeCostMs, totalCostMs)
    }
}
