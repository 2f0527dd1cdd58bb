/*
 * Runs one of three jobs on whatever thread executes it, picked by mode, and reads its five
 * untyped slots to match. Mode 0 builds a PreviewPageRunnable from the preview activity, list,
 * estimate, invoice and adapter and hands it to the app's cached pool, so the page work runs off
 * this thread. Mode 1 aligns two bubble views with the vertical screen positions of two anchor
 * views. Any other mode fetches a JSON document over HTTP, stores one key's string in a shared
 * ref, and then signals a condition so a thread waiting on the lock can read it.
 */
package com.cyveria.invoice.activity

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.cyveria.invoice.App
import com.cyveria.invoice.activity.input.GuideBubbleController
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.util.InvoicePageRenderer
import com.youth.banner.util.BannerUtils
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.invoice.ui.SelectionListAdapter

class PreviewTask(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            TASK_LOAD_PREVIEW -> {
                val activity = first as EstimatePreviewActivity
                val mRecycleView = second as RecyclerView
                val mEstimate = third as Estimate
                val mInvoice = fourth as Invoice
                val mClientViewHolder = fifth as SelectionListAdapter
                val previewRunnable = PreviewPageRunnable(
                    activity, mEstimate, mRecycleView, mInvoice,
                    InvoicePageRenderer.getRecyclerWidth(mRecycleView), mClientViewHolder
                )
                App.instance.cachedPool.execute(previewRunnable)
            }

            TASK_ANIMATION -> {
                val helper = first as GuideBubbleController

                val fromLocation = intArrayOf(0, 0)
                val currentLocation = intArrayOf(0, 0)
                (second as View).getLocationOnScreen(fromLocation)
                (third as View).getLocationOnScreen(currentLocation)
                // getLocationOnScreen fills [x, y], so index 1 is each anchor's top edge in screen
                // pixels.
                val startTopY = fromLocation[1]
                val endTopY = currentLocation[1]
                // The icon bubble sits 2dp below the source anchor's top and the description
                // bubble 2dp above the target's top. For example, with tops of 300 and 900 and 2dp
                // equal to 6px, the margins become 306 and 894. Views whose params are not
                // MarginLayoutParams stay where they are.
                val startY = startTopY + BannerUtils.dp2px(2f)
                val iconBubbleView = fourth as View
                if (iconBubbleView.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                    val iconBubbleParams = iconBubbleView.getLayoutParams() as ViewGroup.MarginLayoutParams
                    iconBubbleParams.topMargin = startY
                    iconBubbleView.setLayoutParams(iconBubbleParams)
                }
                val endY = endTopY - BannerUtils.dp2px(2f)
                val desBubbleView = fifth as View
                if (desBubbleView.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                    val desBubbleParams = desBubbleView.getLayoutParams() as ViewGroup.MarginLayoutParams
                    desBubbleParams.topMargin = endY
                    desBubbleView.setLayoutParams(desBubbleParams)
                }
            }

            else -> {
                // Reads the value stored under the key id and wakes the waiting thread
                val url = first as URL
                @Suppress("UNCHECKED_CAST")
                val result = second as Ref.ObjectRef<String>
                val kid = third as String
                val mLock = fourth as ReentrantLock
                val signal = fifth as Condition

                val client = url.openConnection()
                val connection: HttpURLConnection = FirebasePerfUrlConnection.instrument(client) as HttpURLConnection
                try {
                    val response = connection.getInputStream().bufferedReader().readText()
                    connection.getInputStream().close()
                    val json = JSONObject(response)
                    // optString yields an empty string when kid is absent instead of throwing. A
                    // failed request or bad JSON leaves result.element unchanged.
                    result.element = json.optString(kid)
                } catch (e: Exception) {
                    e.message
                } finally {
                    connection.disconnect()
                    // Signalling in finally wakes the waiter on success and on failure alike. The
                    // lock must be held to call signal, hence withLock.
                    mLock.withLock { signal.signal() }
                }
            }
        }
    }

    companion object {
        private const val TASK_LOAD_PREVIEW = 0
        private const val TASK_ANIMATION = 1
    }
}
