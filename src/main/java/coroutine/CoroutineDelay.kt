/*
 * Suspends the calling coroutine for one second by having a single shared scheduler thread resume
 * it, so no thread blocks while waiting.
 */
package coroutine

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object CoroutineDelay {
    private const val RETRY_DELAY_MS = 1000L
    private val scheduler = Executors.newSingleThreadScheduledExecutor()

    suspend fun waitForRetry() = suspendCoroutine { cont ->
        scheduler.schedule({ cont.resume(Unit) }, RETRY_DELAY_MS, TimeUnit.MILLISECONDS)
    }
}
