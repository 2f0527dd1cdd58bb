/*
 * Forwards body bytes to the wrapped sink. After each write it adds the byte count to a running
 * total and reports that total and contentLength to the owning body's progressListener.
 */
package speech

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import java.io.IOException

internal class ProgressSink(delegate: BufferedSink, private val body: UploadRequestBody, private val contentLength: Long) : ForwardingSink(delegate) {
    private var bytesWritten = 0L


    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        super.write(source, byteCount)
        bytesWritten += byteCount
        body.progressListener(bytesWritten, contentLength)
    }
}
