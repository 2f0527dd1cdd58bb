/*
 * Runs one of several tasks chosen by an integer mode, packing its inputs into two untyped slots
 * (target, payload) and an int (index) whose meaning changes per mode. Modes 0 and 1 render
 * invoice pages and hand the views to the UI thread through runOnUiThread. Modes 2, 4 and 5 start
 * a SnapScroller toward a RecyclerView position, and mode 3 refreshes the payments adapter and its
 * empty view. Mode 6 is a VoiceRecorder capture loop that writes PCM to a file and finishes to
 * WAV, and every other mode forwards a result to a ListenerHolder. Each mode casts target and
 * payload without checks, so callers must pass the types that mode expects or run throws.
 */
package com.cyveria.invoice.activity

import android.media.AudioRecord
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.w_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ListenerHolder
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.input.InputAddPaymentActivity
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.util.InvoicePageRenderer
import com.cyveria.invoice.util.InvoiceViewUtils
import com.cyveria.invoice.util.RecordingResultTask
import com.cyveria.invoice.util.audio_stt.`VoiceRecorder$ErrorCode` as ErrorCode
import com.cyveria.invoice.view.EmptyLayout
import invoice.invoicemaker.estimatemaker.billingapp.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.log10
import speech.AmplitudeUpdateTask
import speech.VoiceRecorder

/**
 * Runnable shared by several call sites; [mode] selects which body [run] executes.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val index: Int,
    @JvmField val mode: Int,
) : Runnable {
    /**
     * Builds a listener callback: the holder goes in target and the Serializable in payload, and
     * mode is fixed at 7, which falls to the else branch of run.
     */
    constructor(holder: ListenerHolder?, index: Int, payload: Serializable?) : this(holder, payload, index, 7)

    /**
     * Dispatches on mode; index is a page index in modes 0 and 1, a scroll position in modes 2, 4
     * and 5, a selection count in mode 3, a buffer size in mode 6 and a result code otherwise.
     */
    override fun run() {
        when (mode) {
            0 -> {
                // Renders with the page view's context, and labels failures "quote" or "estimate"
                // according to isQuote.
                val activity = target as EstimateResultActivity
                val invoice = payload as Invoice
                val businessTemplateId = invoice.businessTemplateId
                var pages: List<View>
                try {
                    val result = InvoicePageRenderer.getInstance()
                        .renderPages(activity.pageView.context, invoice, businessTemplateId, index)
                    pages = result.views as ArrayList<View>
                    val error = result.error
                    if (error != null) {
                        // A non-null error on the result is reported, but the returned pages are
                        // still shown.
                        activity.reportRenderFailure(if (activity.isQuote) "quote" else "estimate", businessTemplateId, index, error)
                    }
                    for (view in pages) {
                        // Only pages that contain a page_pay view get their paid stamp refreshed;
                        // other pages are left as rendered.
                        val payView = view.findViewById<TextView>(R.id.page_pay)
                        if (payView != null) {
                            InvoiceViewUtils.updatePaidStamp(invoice, payView)
                        }
                    }
                } catch (e: Exception) {
                    // The fallback render below sits outside any try, so if it also throws, the
                    // exception leaves run and nothing is posted to the UI thread.
                    activity.reportRenderFailure(if (activity.isQuote) "quote" else "estimate", businessTemplateId, index, e)
                    // retry with template 10013
                    pages = InvoicePageRenderer.getInstance()
                        .renderPages(activity.pageView.context, invoice, 10013, index).views as ArrayList<View>
                }
                activity.runOnUiThread(w_2(9, activity, pages))
            }

            1 -> {
                // Same flow as mode 0, but the activity itself is the render context and failures
                // go to reportTemplateRenderError without a document label.
                val activity = target as InvoiceResultActivity3
                val invoice = payload as Invoice
                val businessTemplateId = invoice.businessTemplateId
                var pages: List<View>
                try {
                    val result = InvoicePageRenderer.getInstance()
                        .renderPages(activity, invoice, businessTemplateId, index)
                    pages = result.views as ArrayList<View>
                    val error = result.error
                    if (error != null) {
                        activity.reportTemplateRenderError(businessTemplateId, index, error)
                    }
                    for (view in pages) {
                        val payView = view.findViewById<TextView>(R.id.page_pay)
                        if (payView != null) {
                            InvoiceViewUtils.updatePaidStamp(invoice, payView)
                        }
                    }
                } catch (e: Exception) {
                    activity.reportTemplateRenderError(businessTemplateId, index, e)
                    // retry with template 10013
                    pages = InvoicePageRenderer.getInstance()
                        .renderPages(activity, invoice, 10013, index).views as ArrayList<View>
                }
                activity.runOnUiThread(w_2(11, activity, pages))
            }

            2 -> {
                val container = payload as RecyclerView
                // The safe call on startSmoothScroll means a RecyclerView with no layout manager
                // simply does not scroll, unlike modes 4 and 5, which throw on a null layout
                // manager.
                val lm = container.layoutManager as LinearLayoutManager?
                val smoothScroller = SnapScroller(container.context, lm, container, 0)
                smoothScroller.setTargetPosition(index)
                lm?.startSmoothScroll(smoothScroller)
            }

            3 -> {
                val instant2 = target as InputAddPaymentActivity
                val newInvoices = payload as List<Any>
                newInvoices.size
                val ma = instant2.paymentsAdapter
                if (ma != null) {
                    (ma.selection as ArrayList<Any?>).clear()
                    for (i in 0..<index) (ma.selection as ArrayList<Any?>).add(i)
                    ma.items.clear()
                    ma.items.addAll(newInvoices)
                    ma.notifyDataSetChanged()
                    // The pay count is taken after the adapter's items are replaced, so it equals
                    // the new list's size.
                    InvoiceManager.getInstance().setPayCount(
                        instant2.paymentsAdapter.items.size)
                }
                // STATUS_CONTENT is set when there are payments and STATUS_EMPTY when the list is
                // empty; both are skipped if emptyLayout is null.
                if (newInvoices.size > 0) {
                    if (instant2.emptyLayout != null) instant2.emptyLayout.setEmptyStatus(EmptyLayout.STATUS_CONTENT)
                } else {
                    if (instant2.emptyLayout != null) instant2.emptyLayout
                        .setEmptyStatus(EmptyLayout.STATUS_EMPTY)
                }
            }

            4 -> {
                val container1 = payload as RecyclerView
                val lm1 = container1.layoutManager as LinearLayoutManager?
                val smoothScroller1 = SnapScroller(container1.context, lm1, container1, 1)
                smoothScroller1.setTargetPosition(index)
                // Identical to mode 2 except for the SnapScroller's last argument, and the !!
                // throws if the RecyclerView has no layout manager.
                lm1!!.startSmoothScroll(smoothScroller1)
            }

            5 -> {
                val container1 = payload as RecyclerView
                val llm = container1.layoutManager as LinearLayoutManager?
                val smoothScroller = SnapScroller(container1.context, llm, container1, 2)
                smoothScroller.setTargetPosition(index)
                llm!!.startSmoothScroll(smoothScroller)
            }

            6 -> {
                val recorder = target as VoiceRecorder
                // The caller passes the buffer size in index; each read fills at most that many
                // bytes.
                val audioRec = payload as AudioRecord
                val bufferSize = index
                val buffer = ByteArray(bufferSize)
                var lastAmplitudeUpdateTime: Long = 0
                try {
                    // use closes the PCM stream whether the loop ends by break, by the recording
                    // flag turning false or by an exception.
                    FileOutputStream(recorder.pcmFile).use { fos ->
                        while (recorder.recording.get()) {
                            val duration = recorder.getActiveDurationMs()
                            // The duration limit is 5 * 60 * 1000 = 300000 ms, checked before
                            // every read; reaching it sets lastErrorCode, which later triggers the
                            // finalization block.
                            if (duration >= 5 * 60 * 1000) {
                                recorder.lastErrorCode = ErrorCode.MAX_DURATION_REACHED
                                recorder.recording.set(false)
                                break
                            }

                            val read = audioRec.read(buffer, 0, bufferSize)
                            if (read > 0) {
                                // While paused, audio is still read from AudioRecord so the device
                                // buffer keeps draining, but the chunk is discarded and no
                                // amplitude is posted.
                                if (recorder.paused.get()) continue
                                fos.write(buffer, 0, read)

                                // peak of the 16-bit little-endian samples in this chunk
                                var maxSample = 0
                                // Steps two bytes at a time over whole samples; with an odd read
                                // such as 5, the range is 0 until 4, so the trailing byte is
                                // skipped.
                                for (i in 0..<read - 1 step 2) {
                                    val sample =
                                        (buffer[i].toInt() and 0xFF or (buffer[i + 1].toInt() shl 8)).toShort()
                                    val absSample = abs(sample.toInt())
                                    if (absSample > maxSample) maxSample = absSample
                                }

                                // Converts the peak to dBFS: 4660 gives 20 * log10(4660 / 32767) ≈
                                // -16.9, full scale 32767 gives 0, and silence is pinned at -90
                                // instead of log10(0).
                                val amplitudeDb = if (maxSample <= 0) -90.0 else 20.0 * log10(
                                    maxSample.toDouble() / Short.MAX_VALUE
                                )

                                val now = System.currentTimeMillis()
                                // Posts at most one amplitude update per 50 ms; because the
                                // timestamp starts at 0, the first chunk always posts.
                                if (now - lastAmplitudeUpdateTime >= 50) {
                                    lastAmplitudeUpdateTime = now
                                    val t = recorder.transcriber
                                    if (t != null) {
                                        recorder.mainHandler.post(AmplitudeUpdateTask(t, amplitudeDb))
                                    }
                                }
                            } else if (read == AudioRecord.ERROR_INVALID_OPERATION ||
                                read == AudioRecord.ERROR_BAD_VALUE ||
                                read == AudioRecord.ERROR_DEAD_OBJECT ||
                                read == AudioRecord.ERROR
                            ) {
                                val error = "AudioRecord.read() returned $read"
                                Log.e("VoiceRecorder", error)
                                // A read error stores its code and exception on the recorder and
                                // ends the loop.
                                recorder.recordErrorCode = ErrorCode.RECORDING_READ_ERROR
                                recorder.recordError = IOException(error)
                                break
                            }
                        }
                    }
                } catch (e: IOException) {
                    Log.e("VoiceRecorder", "Recording IO error", e)
                    recorder.recordErrorCode = ErrorCode.RECORDING_IO_ERROR
                    recorder.recordError = e
                } catch (e: Exception) {
                    Log.e("VoiceRecorder", "Recording unexpected error", e)
                    recorder.recordErrorCode = ErrorCode.RECORDING_UNKNOWN_ERROR
                    recorder.recordError = e
                }

                // Finalization runs only when lastErrorCode is non-null, as the duration-limit
                // branch sets it; the read-error and exception paths set recordErrorCode instead.
                val errorCode = recorder.lastErrorCode
                if (errorCode != null) {
                    errorCode.name
                    try {
                        // stop and release are each wrapped separately, so a failure in one does
                        // not stop the rest of the cleanup.
                        audioRec.stop()
                    } catch (_: Exception) {
                    }
                    try {
                        audioRec.release()
                    } catch (_: Exception) {
                    }
                    recorder.audioRecord = null

                    recorder.releaseAudioFocus()

                    var resultFile: File? = null

                    // Conversion is attempted only for an existing, non-empty PCM file; in both
                    // branches the PCM file is deleted afterward.
                    if (recorder.pcmFile != null && recorder.pcmFile!!
                            .exists() && recorder.pcmFile!!.length() != 0L
                    ) {
                        try {
                            resultFile = recorder.convertToWav(recorder.pcmFile!!)
                            recorder.wavFile = resultFile
                        } catch (t: Exception) {
                            Log.e("VoiceRecorder", "finalizeWav convert failed", t)
                            recorder.wavFile = null
                        }
                        recorder.deletePcmFile()
                        // resultFile is read back from wavFile, so it is null when conversion
                        // failed.
                        resultFile = recorder.wavFile
                    } else {
                        recorder.deletePcmFile()
                    }

                    recorder.reportError(errorCode, null)
                    val l = recorder.stateListener
                    if (l != null) {
                        // The error is reported before the state listener receives the WAV file,
                        // or null, on the main handler.
                        recorder.mainHandler.post(RecordingResultTask(9, l, resultFile))
                    }
                }
            }

            else -> {
                val holder = target as ListenerHolder
                // The payload is passed as a nullable Serializable, so a null payload reaches
                // onResult unchanged.
                holder.listener.onResult(index, payload as Serializable?)
            }
        }
    }
}
