/*
 * Streams a file as an OkHttp request body and reports upload progress. writeTo wraps the given
 * sink in a ProgressSink, which reports cumulative bytes against file.length() to
 * progressListener, on whichever thread writes the request body.
 */
package speech

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.buffer
import okio.source
import java.io.File
import java.io.IOException

internal class UploadRequestBody(
    private val file: File,
    private val contentType: MediaType,
    val progressListener: (uploaded: Long, total: Long) -> Any?
) : RequestBody() {
    override fun contentLength(): Long = file.length()
    override fun contentType(): MediaType = contentType

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        val progressSink = ProgressSink(sink, this, total)
        val buffered = progressSink.buffer()
        file.source().use { buffered.writeAll(it) }
        // Flushing pushes the last buffered bytes through ProgressSink, so the final progress call
        // reports the full length before writeTo returns.
        buffered.flush()
    }
}
