/*
 * A two-argument function object whose behaviour depends on type. Type 0 reads byte progress, type
 * 1 is a fold step that checks one coroutine context element against a SafeCollector's collect
 * context, and any other type sends an error report off the UI thread. The file-level suppressions
 * give access to internal kotlinx members such as SafeCollector.collectContext and
 * JobSupport.parentHandle.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "OPT_IN_USAGE_ERROR")

package speech

import com.facebook.internal.Utility
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests

/**
 * 按 type 区分的双参数回调
 */
class WorkerLambda(private val type: Int, private val captured: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (type) {
            0 -> {
                // Both arguments must be Numbers, or the casts throw ClassCastException.
                val bytesWritten = (p1 as Number).toLong()
                val totalBytes = (p2 as Number).toLong()
                // A total of 0 skips the division and so avoids an ArithmeticException.
                if (totalBytes > 0) {
                    val percent = bytesWritten * 100 / totalBytes
                }
                // This cast throws ClassCastException unless captured is an AssemblyAiTranscriber.
                captured as AssemblyAiTranscriber
                return Unit
            }
            1 -> {
                // acc is the running count. The element's key looks up the matching element in the
                // collector's context.
                val acc = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element

                val key = element.key
                val emitCtxEl = (captured as SafeCollector<*>).collectContext[key]

                // Job elements are compared through their parent chains, not as single instances.
                if (key === Job) {
                    var emitJob = element as Job?
                    val collectJob = emitCtxEl as Job?
                    // ScopeCoroutine 을 건너뛰며 수집 Job 이나 실제 부모 Job 까지 올라간다
                    while (true) {
                        if (emitJob == null) break
                        if (emitJob === collectJob || emitJob !is ScopeCoroutine<*>) break
                        // Moves up one parent. A null parentHandle ends the walk with a null job.
                        emitJob = (emitJob as JobSupport).parentHandle?.parent
                    }
                    // For example, an emission from a separately launched coroutine reaches a Job
                    // other than collectJob, which throws here.
                    return if (emitJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $emitJob, expected child of $collectJob.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    } else {
                        // A matching Job adds to the count only when the collect context holds a
                        // Job.
                        if (collectJob != null) acc + 1 else acc
                    }
                } else {
                    // Any other element must be the very same instance. A mismatch returns
                    // Int.MIN_VALUE instead of a count.
                    return if (element !== emitCtxEl) Integer.MIN_VALUE else acc + 1
                }
            }
            else -> {
                // The nullable casts let null arguments through. handleError runs via
                // Utility.runOnNonUiThread, so invoke returns Unit without waiting for it.
                val label = p1 as String?
                val value = p2 as Int?
                val items = captured as List<*>?
                Utility.runOnNonUiThread { AppEventsConversionsAPITransformerWebRequests.handleError(value, items as List<Map<String, Any>>, 5) }
                return Unit
            }
        }
    }
}
