/*
 * Captures 16 kHz mono 16-bit audio through an AudioRecord and, on stop, turns a cache-directory
 * .pcm file into a .wav file. startRecording checks permission, free space and audio focus, then
 * creates and starts the record and hands it to a DispatchRunnable on its own thread.
 * stopRecording stops the record, waits for that thread, releases the device and focus, then
 * checks errors, duration and the file before converting. The atomic recording and paused flags,
 * the pause timestamps and the volatile error fields are shared with that thread and with
 * AudioFocusListener. Every error goes through reportError, which delivers it to listener on the
 * main thread.
 */
package speech

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.cyveria.invoice.activity.DispatchRunnable
import com.cyveria.invoice.util.RecordingResultTask
import com.cyveria.invoice.util.audio_stt.`VoiceRecorder$ErrorCode` as ErrorCode
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity supplies the permission check, the cache directory and the audio service.
 */
class VoiceRecorder(private val context: AppCompatActivity) {

    // ====================== 私有成员 ======================
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Non-null only between a successful device start and releaseAudioRecord.
     */
    internal var audioRecord: AudioRecord? = null
    private var recordThread: Thread? = null
    /**
     * compareAndSet on this flag keeps startRecording and stopRecording from each running twice
     * for one session.
     */
    @JvmField internal val recording = AtomicBoolean(false)
    @JvmField internal val paused = AtomicBoolean(false)
    /**
     * Wall-clock start time that getActiveDurationMs measures from.
     */
    private var startTimeMs: Long = 0

    // 暂停相关
    @Volatile
    @JvmField var pausedTotalMs: Long = 0
    /**
     * pausedTotalMs holds pause time already folded in, and pauseStartMs is the start of the
     * current pause. Both are volatile, so writes on one thread are seen on another.
     */
    @Volatile
    @JvmField var pauseStartMs: Long = 0

    // 内部异常
    @Volatile
    internal var recordError: Exception? = null

    // 内部错误码
    @Volatile
    internal var recordErrorCode: ErrorCode? = null

    // 上一次的错误码（如音频焦点丢失）
    @Volatile
    internal var lastErrorCode: ErrorCode? = null
    /**
     * Receives onRecordError from reportError; while null, errors are only logged.
     */
    @JvmField var listener: VoiceRecorderCallback? = null
    @JvmField var transcriber: AmplitudeListener? = null
    @JvmField var stateListener : RecordingFinishListener? = null

    /**
     * Replaced on each successful start and set to null by deletePcmFile.
     */
    internal var pcmFile: File? = null
    /**
     * Result of the last conversion, and null after a failed one; stopRecording returns it when no
     * session is active.
     */
    internal var wavFile: File? = null
    /**
     * Kept only while focus is held, so releaseAudioFocus can abandon it once.
     */
    private var audioManager: AudioManager? = null

    /**
     * A single instance, so abandonAudioFocus is given the same listener that requestAudioFocus
     * received.
     */
    private val focusListener = AudioFocusListener(this)




    // ====================== 公共方法 ======================
    fun startRecording(): Boolean {
        // Atomically claims the session; a call made while recording returns false and changes
        // nothing. Each failure path below sets the flag back to false.
        if (!recording.compareAndSet(false, true)) return false

        // 检查权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Nothing has been acquired yet, so only the flag needs resetting.
            recording.set(false)
            reportError(ErrorCode.PERMISSION_DENIED, SecurityException("RECORD_AUDIO permission not granted"))
            return false
        }

        // 检查磁盘空间（需大于 50MB）
        val hasEnoughSpace = try {
            // Free bytes are available blocks times block size. For example, 20,000 blocks of
            // 4,096 bytes gives 81,920,000, above the 52,428,800-byte (50 MB) minimum.
            val availableBytes = StatFs(context.cacheDir.absolutePath).let {
                it.availableBlocksLong * it.blockSizeLong
            }
            52428800L < availableBytes
        } catch (e: Exception) {
            Log.e("VoiceRecorder", "Failed to check disk space", e)
            // If StatFs throws, recording goes ahead as if space were enough.
            true
        }

        if (!hasEnoughSpace) {
            recording.set(false)
            reportError(ErrorCode.DISK_SPACE_LOW, java.io.IOException("Available space < 50MB"))
            return false
        }

        // 注册音频焦点
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        // The grant result is not checked; only later loss events reach focusListener.
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)

        val bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT
        )

        // 验证 bufferSize 有效性
        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
            // From this point, failures also abandon the focus requested above.
            recording.set(false)
            releaseAudioFocus()
            reportError(ErrorCode.BUFFER_CONFIG_ERROR, IllegalStateException("getMinBufferSize=$bufferSize"))
            return false
        }

        // The record gets twice the minimum (1,280 becomes 2,560), while the thread is given the
        // original bufferSize.
        val minBufferSize = bufferSize * 2

        // If the constructor throws, there is no record to release, only the flag and focus.
        val record = try {
            AudioRecord(
                MediaRecorder.AudioSource.VOICE_RECOGNITION,
                SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize
            )
        } catch (e: Exception) {
            recording.set(false)
            releaseAudioFocus()
            reportError(ErrorCode.RECORDER_CREATE_FAILED, e)
            return false
        }

        // 验证 AudioRecord 初始化状态
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            val initException = IllegalStateException("AudioRecord state=${record.state}")
            // The record is not yet stored in audioRecord, so releaseAudioRecord would miss it; it
            // is released directly here.
            record.release()
            recording.set(false)
            releaseAudioFocus()
            reportError(ErrorCode.RECORDER_INIT_FAILED, initException)
            return false
        }

        // Per-session error, pause and timing state is reset only once the device is usable, so an
        // early failure leaves the previous values untouched.
        audioRecord = record
        recordError = null
        recordErrorCode = null
        lastErrorCode = null
        paused.set(false)
        pausedTotalMs = 0
        pauseStartMs = 0
        startTimeMs = System.currentTimeMillis()

        pcmFile = File(context.cacheDir, "voice_${System.currentTimeMillis()}.pcm")


        // 开始录音
        try {
            // The record is already stored, so releaseAudioRecord frees it when the start fails.
            record.startRecording()
        } catch (e: Exception) {
            releaseAudioRecord()
            recording.set(false)
            releaseAudioFocus()
            reportError(ErrorCode.RECORDER_START_FAILED, e)
            return false
        }

        // 验证录音状态
        if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            // Returning without an exception but in a state other than RECORDSTATE_RECORDING is
            // treated like a start failure.
            val stateException = IllegalStateException("recordingState=${record.recordingState}")
            releaseAudioRecord()
            recording.set(false)
            releaseAudioFocus()
            reportError(ErrorCode.RECORDER_START_FAILED, stateException)
            return false
        }

        // 启动录音线程
        recordThread = Thread(DispatchRunnable(this, record, bufferSize, 6), "VoiceRecorder-Thread")
        recordThread?.start()
        return true
    }




    fun stopRecording(): File? {
        // Only the call that flips the flag from true to false tears down; any other call returns
        // the last wavFile, which may be null.
        if (!recording.compareAndSet(true, false)) return wavFile

        paused.set(false)

        try {
            // Failures in stop are only logged, so teardown continues.
            audioRecord?.stop()
        } catch (e: Exception) {
            Log.e("VoiceRecorder", "AudioRecord.stop() error", e)
        }

        // 确保 Recorder 线程结束
        try {
            // Waits up to 3 s, then interrupts and waits 1 s more. If the calling thread is itself
            // interrupted, its interrupt flag is restored.
            recordThread?.join(3000)
            if (recordThread?.isAlive == true) {
                recordThread?.interrupt()
                recordThread?.join(1000)
            }
        } catch (e: InterruptedException) {
            Log.e("VoiceRecorder", "Interrupted while waiting for record thread", e)
            Thread.currentThread().interrupt()
        }
        recordThread = null

        // Released after the joins, so the record is not freed while its thread is still being
        // waited on.
        releaseAudioRecord()

        // 释放音频焦点
        releaseAudioFocus()

        // ---------- 统一异常出口 ----------
        if (recordError != null) {
            // A recorded error wins over the duration and file checks: the PCM is discarded and
            // null is returned.
            val code = recordErrorCode ?: ErrorCode.RECORDING_UNKNOWN_ERROR
            reportError(code, recordError)
            deletePcmFile()
            return null
        }

        // 验证 PCM 文件有效性
        val pcm = pcmFile

        // 检查录音时长
        if (getActiveDurationMs() <= 1000) {
            // 1,000 ms or less of active time counts as empty; for example, 10,000 ms elapsed with
            // 9,200 ms paused gives 800.
            reportError(ErrorCode.PCM_EMPTY, null)
            deletePcmFile()
            return null
        }

        // A missing or zero-length file is reported with the same PCM_EMPTY code.
        if (pcm == null || !pcm.exists() || pcm.length() == 0L) {
            reportError(ErrorCode.PCM_EMPTY, null)
            deletePcmFile()
            return null
        }

        // 转换为 WAV
        wavFile = try {
            // A conversion failure is reported and leaves wavFile null.
            convertToWav(pcm)
        } catch (e: Exception) {
            reportError(ErrorCode.WAV_CONVERT_FAILED, e)
            null
        }

        // The PCM is deleted whether or not conversion succeeded.
        deletePcmFile()

        wavFile?.absolutePath
        wavFile?.length()

        return wavFile
    }


    /**
     * Logs every error; the listener receives only the code.
     */
    internal fun reportError(code: ErrorCode, e: Exception?) {
        Log.e("VoiceRecorder", "Error [${code.code}] ${code.message}", e)

        val cb = listener ?: return
        // On the main thread the listener is called directly; from any other thread a
        // RecordingResultTask carrying the exception is posted to mainHandler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cb.onRecordError(code)
        } else {
            mainHandler.post(RecordingResultTask(cb, code, e))
        }
    }

    /**
     * Elapsed time minus pauses. Started at 0 and now at 10,000 with 2,000 ms paused gives 8,000;
     * if a pause still open began at 7,000, another 3,000 comes off, leaving 5,000.
     */
    internal fun getActiveDurationMs(): Long {
        val total = System.currentTimeMillis() - startTimeMs - pausedTotalMs
        return if (paused.get() && pauseStartMs > 0) {
            total - (System.currentTimeMillis() - pauseStartMs)
        } else total
    }

    /**
     * Repeated calls do nothing, because the manager is cleared after the first.
     */
    internal fun releaseAudioFocus() {
        audioManager?.abandonAudioFocus(focusListener)
        audioManager = null
    }

    /**
     * A delete failure is only logged; pcmFile is cleared either way.
     */
    internal fun deletePcmFile() {
        try {
            pcmFile?.delete()
        } catch (e: Exception) {
            Log.e("VoiceRecorder", "Failed to delete PCM file", e)
        }
        pcmFile = null
    }

    /**
     * Release errors are logged, and the field is always cleared.
     */
    private fun releaseAudioRecord() {
        try {
            audioRecord?.release()
        } catch (e: Exception) {
            Log.e("VoiceRecorder", "AudioRecord.release() error", e)
        }
        audioRecord = null
    }

    /**
     * Frees the record, focus and PCM file without joining the recording thread or changing the
     * recording flag.
     */
    fun releaseResources() {
        releaseAudioRecord()
        releaseAudioFocus()
        deletePcmFile()
    }


    // ====================== 内部方法 ======================
    @Throws(IOException::class)
    internal fun convertToWav(pcm: File): File {
        // voice_<millis>.pcm becomes voice_<millis>.wav in the same cache directory.
        val wav = File(context.cacheDir, pcm.name.replace(".pcm", ".wav"))
        val pcmLength = pcm.length()
        if (pcmLength == 0L) {
            throw IOException("PCM file is empty, cannot convert to WAV")
        }
        // The WAV size fields are 4 bytes, so the length is taken as an Int.
        val pcmSize = pcmLength.toInt()
        // The header goes first with placeholder sizes, then the PCM is copied in 8 KB chunks.
        FileOutputStream(wav).use { out ->
            writeWavHeader(out)
            FileInputStream(pcm).use { fis ->
                val buffer = ByteArray(8192)
                var len: Int
                while (fis.read(buffer).also { len = it } != -1) {
                    out.write(buffer, 0, len)
                }
            }
        }
        // Sizes are patched in place once known: the RIFF size at offset 4 is data + 36 (the rest
        // of the 44-byte header after its first 8 bytes), and the data size is at 40. For example,
        // 64,000 PCM bytes give 64,036 and 64,000.
        RandomAccessFile(wav, "rw").use { raf ->
            raf.seek(4)
            raf.write(intToBytes(pcmSize + 36))
            raf.seek(40)
            raf.write(intToBytes(pcmSize))
        }
        return wav
    }
    companion object {
        /**
         * Shared by the AudioRecord and the WAV header, so both describe the same rate.
         */
        private const val SAMPLE_RATE = 16000

        /**
         * Builds the 44-byte PCM WAV header. byteRate is 16,000 × 1 × 16 / 8 = 32,000 bytes per
         * second and blockAlign is 2 bytes per frame. Both size fields are placeholders (36 and 0)
         * that convertToWav overwrites.
         */
        private fun writeWavHeader(out: FileOutputStream) {
            val header = ByteArray(44)
            val sampleRate = SAMPLE_RATE
            val channels = 1
            val bitsPerSample = 16
            val byteRate = sampleRate * channels * bitsPerSample / 8
            val blockAlign = channels * bitsPerSample / 8
            val chunkSize = 36 // 占位值，转换完成后按实际 PCM 长度回写
            header[0] = 'R'.code.toByte(); header[1] = 'I'.code.toByte(); header[2] = 'F'.code.toByte(); header[3] = 'F'.code.toByte()
            writeIntLE(4, header, chunkSize)
            header[8] = 'W'.code.toByte(); header[9] = 'A'.code.toByte(); header[10] = 'V'.code.toByte(); header[11] = 'E'.code.toByte()
            header[12] = 'f'.code.toByte(); header[13] = 'm'.code.toByte(); header[14] = 't'.code.toByte(); header[15] = ' '.code.toByte()
            writeIntLE(16, header, 16) // Subchunk1Size for PCM
            writeShortLE(header, 20, 1) // AudioFormat = 1 (PCM)
            writeShortLE(header, 22, channels.toShort())
            writeIntLE(24, header, sampleRate)
            writeIntLE(28, header, byteRate)
            writeShortLE(header, 32, blockAlign.toShort())
            writeShortLE(header, 34, bitsPerSample.toShort())
            header[36] = 'd'.code.toByte(); header[37] = 'a'.code.toByte(); header[38] = 't'.code.toByte(); header[39] = 'a'.code.toByte()
            writeIntLE(40, header, 0) // Subchunk2Size
            out.write(header, 0, header.size)
        }
        /**
         * Little-endian, low byte first: 32,000 (0x7D00) is stored as 00 7D 00 00.
         */
        private fun writeIntLE(offset: Int, arr: ByteArray, value: Int) {
            arr[offset] = (value and 0xff).toByte()
            arr[offset + 1] = ((value shr 8) and 0xff).toByte()
            arr[offset + 2] = ((value shr 16) and 0xff).toByte()
            arr[offset + 3] = ((value shr 24) and 0xff).toByte()
        }

        /**
         * The same little-endian layout over two bytes; note that the array comes before the
         * offset here, unlike in writeIntLE.
         */
        private fun writeShortLE(arr: ByteArray, offset: Int, value: Short) {
            arr[offset] = (value.toInt() and 0xff).toByte()
            arr[offset + 1] = ((value.toInt() shr 8) and 0xff).toByte()
        }
        /**
         * Returns the same 4-byte little-endian layout as writeIntLE, for patching through
         * RandomAccessFile.
         */
        private fun intToBytes(value: Int): ByteArray {
            return byteArrayOf(
                (value and 0xFF).toByte(),
                ((value shr 8) and 0xFF).toByte(),
                ((value shr 16) and 0xFF).toByte(),
                ((value shr 24) and 0xFF).toByte()
            )
        }
    }
}
