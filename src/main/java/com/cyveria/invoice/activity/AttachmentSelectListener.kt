/*
 * One object serves as several unrelated callbacks, each casting the untyped fields owner, data
 * and extra to whatever that callback needs, so the constructor arguments must match the interface
 * method that will be invoked. Only apply reads mode: 6 writes an event into the store's tables, 7
 * reads event rows into the list held in data, and any other value turns dropped-event counts into
 * a ClientMetrics. The other callbacks hand off to app or library objects: persisting and
 * scheduling an event, showing a contact popup, launching a review flow, turning an estimate into
 * a draft invoice, and deciding whether to activate a fetched remote config.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.cyveria.invoice.activity

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import android.util.Base64
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.cyveria.invoice.InvoiceManager
import com.cyveria.invoice.activity.input.InvoiceInputActivity
import com.cyveria.invoice.base.BaseActivity
import com.cyveria.invoice.fragment.ClientListCallback
import com.cyveria.invoice.fragment.ContactActionListener
import com.cyveria.invoice.model.Client
import com.cyveria.invoice.model.Estimate
import com.cyveria.invoice.model.Invoice
import com.cyveria.invoice.util.PairCallback
import com.cyveria.invoice.util.StartListener
import com.cyveria.invoice.view.BaseBottomDialog
import com.cyveria.invoice.view.CommonActionPopupWindow
import com.cyveria.invoice.view.ContactByPopMoreView
import app.analytics.MultiListener
import events.EventLogger
import com.cyveria.invoice.App as ServiceLocator
import androidx.core.util.Function as StoreFunction
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig as StoreLimits
import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig as StoreDefaults
import speech.TextListener

import java.util.ArrayList
import java.util.HashMap

class AttachmentSelectListener(
    @JvmField val owner: Any?,
    @JvmField val data: Any?,
    @JvmField val extra: Any?,
    @JvmField val mode: Int
) : StartListener, CommonActionPopupWindow.OnActionClickListener, TextListener, OnCompleteListener<ReviewInfo>,
    SynchronizationGuard.CriticalSection<Any?>, StoreFunction<Any?, Any?>, Continuation<Any?, Task<Boolean>> {

    /**
     * Passes the text to the pair callback with null as the first value, then after 2300 ms runs a
     * task on the app handler built from data as the activity and extra as the dialog.
     */
    override fun onText(result: String?) {
        val p = extra as BaseBottomDialog
        val n1 = owner as PairCallback
        n1.onPairSelected(null, result)
        ServiceLocator.getInstance().handler.postDelayed(androidx.appcompat.app.w_2(27, data as AppCompatActivity, p), 2300L)
    }

    override fun apply(input: Any?): Any? {
        val p = extra
        val o1 = data
        val n1 = owner
        when (mode) {
            // Stores an event; payloads too large for one row are split into event_payloads
            6 -> {
                val db = input as SQLiteDatabase
                val store = n1 as SQLiteEventStore

                // The current database size is page count times page size; for example, 500 pages
                // of 4096 bytes is 2,048,000 bytes. At or above maxStorageSizeInBytes nothing is
                // written: a CACHE_FULL drop is counted for the event's transport name, and -1 is
                // returned instead of a row id.
                val eventId = if (store.getPageCount() * store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() >= (store.config as StoreLimits).maxStorageSizeInBytes) {
                    store.recordLogEventDropped(1, LogEventDropped.Reason.CACHE_FULL, (o1 as EventInternal).transportName)
                    -1L
                } else {
                    val context = p as TransportContext
                    val event = o1 as EventInternal

                    // An existing transport_contexts row for this context is reused. Only when
                    // none is found is a row inserted, with next_request_ms 0 and, when present,
                    // the extras Base64-encoded with flag 0.
                    var contextId = store.getTransportContextId(db, context)

                    if (contextId == null) {
                        val contentValue = ContentValues()
                        contentValue.put("backend_name", context.backendName)
                        contentValue.put("priority", PriorityMapping.toInt(context.priority))
                        contentValue.put("next_request_ms", 0)
                        if (context.extras != null) {
                            contentValue.put("extras", Base64.encodeToString(context.extras, 0))
                        }
                        contextId = db.insert("transport_contexts", null, contentValue)
                    }

                    val bytes = event.encodedPayload.bytes
                    // A payload of at most maxBlobByteSizePerRow bytes is kept in the events row.
                    // A larger one leaves that column as an empty array and is written in chunks
                    // after the insert.
                    val inline = bytes.size <= (store.config as StoreLimits).maxBlobByteSizePerRow

                    val contentValues = ContentValues()
                    contentValues.put("context_id", contextId)
                    contentValues.put("transport_name", event.transportName)
                    contentValues.put("timestamp_ms", event.eventMillis)
                    contentValues.put("uptime_ms", event.uptimeMillis)
                    contentValues.put("payload_encoding", event.encodedPayload.encoding.name)
                    contentValues.put("code", event.code)
                    contentValues.put("num_attempts", 0)
                    contentValues.put("inline", inline)
                    contentValues.put("payload", if (inline) bytes else ByteArray(0))

                    // The new row id keys the chunk and metadata rows that follow, and it is the
                    // value returned.
                    val newEventId = db.insert("events", null, contentValues)

                    if (!inline) {
                        val blockSize = (store.config as StoreLimits).maxBlobByteSizePerRow
                        // Chunks are numbered from 1 in sequence_num. For example, 200 bytes with
                        // a block size of 80 gives ceil(2.5) = 3 chunks covering bytes 0-79,
                        // 80-159 and 160-199, so the last chunk is shorter.
                        val totalBlocks = Math.ceil(bytes.size.toDouble() / blockSize).toInt()
                        for (part in 1..totalBlocks) {
                            val start = (part - 1) * blockSize
                            val end = Math.min(part * blockSize, bytes.size)
                            val subBytes = bytes.copyOfRange(start, end)
                            val cvPayload = ContentValues()
                            cvPayload.put("event_id", newEventId)
                            cvPayload.put("sequence_num", part)
                            cvPayload.put("bytes", subBytes)
                            db.insert("event_payloads", null, cvPayload)
                        }
                    }

                    // Each metadata entry becomes its own event_metadata row keyed by the event
                    // id.
                    for (entry in event.metadata) {
                        val cvMeta = ContentValues()
                        cvMeta.put("event_id", newEventId)
                        cvMeta.put("name", entry.key)
                        cvMeta.put("value", entry.value)
                        db.insert("event_metadata", null, cvMeta)
                    }

                    newEventId
                }

                return eventId
            }

            // Reads events from the cursor, joining split payloads back together
            7 -> {
                // Column order expected: 0 id, 1 transport name, 2 timestamp, 3 uptime, 4 payload
                // encoding, 5 inline payload, 6 code, 7 inline flag. Results go into the list
                // passed as data, and the method returns null.
                val cursor = input as Cursor
                val store = n1 as SQLiteEventStore
                val events = o1 as ArrayList<PersistedEvent>

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    val readPayload = cursor.getInt(7) != 0

                    val builder = EventInternal.builder()
                        .setTransportName(cursor.getString(1))
                        .setEventMillis(cursor.getLong(2))
                        .setUptimeMillis(cursor.getLong(3))

                    if (readPayload) {
                        val encodingString = cursor.getString(4)
                        // A NULL encoding column is read as the store's protobuf encoding, here
                        // and in the chunked branch.
                        val encoding = if (encodingString == null) SQLiteEventStore.PROTOBUF_ENCODING else Encoding.of(encodingString)
                        val blob = cursor.getBlob(5)
                        builder.setEncodedPayload(EncodedPayload(encoding, blob))
                    } else {
                        val encodingString = cursor.getString(4)
                        val encoding = if (encodingString == null) SQLiteEventStore.PROTOBUF_ENCODING else Encoding.of(encodingString)

                        // Ordering by sequence_num makes concatenation restore the original byte
                        // order.
                        val c = store.getDb().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(id.toString()),
                            null,
                            null,
                            "sequence_num"
                        )
                        try {
                            // This takes two passes. The first sums the chunk sizes, and the
                            // second copies each chunk at its running offset; chunks of 80, 80 and
                            // 40 bytes give one 200-byte array, with the third chunk starting at
                            // offset 160.
                            val blobValues = ArrayList<ByteArray>()
                            var size = 0
                            while (c.moveToNext()) {
                                val b = c.getBlob(0)
                                blobValues.add(b)
                                size += b.size
                            }
                            val resCode = ByteArray(size)
                            var pos = 0
                            for (b in blobValues) {
                                System.arraycopy(b, 0, resCode, pos, b.size)
                                pos += b.size
                            }
                            builder.setEncodedPayload(EncodedPayload(encoding, resCode))
                        } finally {
                            // Closing in finally releases the chunk cursor even if reading or
                            // building throws.
                            c.close()
                        }
                    }

                    // The code column is optional; NULL leaves it unset on the builder.
                    if (!cursor.isNull(6)) {
                        builder.setCode(cursor.getInt(6))
                    }

                    val event = builder.build()
                    val context = p as TransportContext
                    // Every event read here is paired with the single TransportContext passed as
                    // extra.
                    events.add(PersistedEvent.create(id, context, event))
                }
                return null
            }

            // Builds client metrics from the dropped-event counts per log source
            else -> {
                // Column order expected: 0 log source, 1 reason number, 2 dropped count. Rows are
                // appended to lists already in the map passed as data, so entries present before
                // the call are reported as well.
                val cursor = input as Cursor
                val store = n1 as SQLiteEventStore
                val map = o1 as HashMap<String, MutableList<LogEventDropped>>

                while (cursor.moveToNext()) {
                    val logSource = cursor.getString(0)
                    val reasonInt = cursor.getInt(1)
                    var reason = Reason.REASON_UNKNOWN

                    // A number matching none of the listed reasons is logged and kept as
                    // REASON_UNKNOWN, its starting value.
                    when (reasonInt) {
                        Reason.REASON_UNKNOWN.number -> reason = Reason.REASON_UNKNOWN
                        Reason.MESSAGE_TOO_OLD.number -> reason = Reason.MESSAGE_TOO_OLD
                        Reason.CACHE_FULL.number -> reason = Reason.CACHE_FULL
                        Reason.PAYLOAD_TOO_BIG.number -> reason = Reason.PAYLOAD_TOO_BIG
                        Reason.MAX_RETRIES_REACHED.number -> reason = Reason.MAX_RETRIES_REACHED
                        Reason.INVALID_PAYLOD.number -> reason = Reason.INVALID_PAYLOD
                        Reason.SERVER_ERROR.number -> reason = Reason.SERVER_ERROR
                        else -> Logging.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonInt)
                    }

                    val eventsDropped = cursor.getLong(2)
                    if (!map.containsKey(logSource)) {
                        map[logSource] = ArrayList()
                    }
                    map[logSource]!!.add(LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(eventsDropped).build())
                }

                val clientMetricsBuilder = p as ClientMetrics.Builder

                // One LogSourceMetrics is added per map key, in HashMap iteration order, which is
                // unspecified.
                for (entry in map.entries) {
                    clientMetricsBuilder.addLogSourceMetrics(
                        LogSourceMetrics.newBuilder()
                            .setLogSource(entry.key)
                            .setLogEventDroppedList(entry.value)
                            .build()
                    )
                }

                // The window runs from last_metrics_upload_ms in global_log_event_state to the
                // store's current wall-clock time.
                val time = store.wallClock.getTime()
                val database = store.getDb()
                database.beginTransaction()
                // The read runs inside a transaction that is marked successful only after the
                // cursor has been read; endTransaction runs in finally either way.
                val window = try {
                    val cursor2 = database.rawQuery(
                        "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                        arrayOf<String>()
                    )
                    val result = try {
                        cursor2.moveToNext()
                        TimeWindow.newBuilder()
                            .setStartMs(cursor2.getLong(0))
                            .setEndMs(time)
                            .build()
                    } finally {
                        cursor2.close()
                    }
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }

                clientMetricsBuilder.setWindow(window)

                val globalMetricsBuilder = GlobalMetrics.newBuilder()
                // The current size uses the same page count times page size as the check in mode
                // 6, while the maximum comes from StoreDefaults.DEFAULT, not from store.config.
                val storageMetrics = StorageMetrics.newBuilder()
                    .setCurrentCacheSizeBytes(store.getPageCount() * store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong())
                    .setMaxCacheSizeBytes(StoreDefaults.DEFAULT.maxStorageSizeInBytes)
                    .build()

                val globalMetrics = globalMetricsBuilder
                    .setStorageMetrics(storageMetrics)
                    .build()

                clientMetricsBuilder.setGlobalMetrics(globalMetrics)
                clientMetricsBuilder.setAppNamespace(store.packageName.get() as String)

                return clientMetricsBuilder.build()
            }
        }
    }

    /**
     * Runs as a synchronization guard critical section. The event is persisted through the
     * scheduler's event store before the work scheduler is called for its context with 1 as the
     * second argument, so the event is already stored when scheduling is requested. Returns null.
     */
    override fun execute(): Any? {
        val n1 = owner as DefaultScheduler
        val executor = n1.eventStore
        val o1 = data as TransportContext
        val p = extra as EventInternal
        executor.persist(o1, p)
        n1.workScheduler.schedule(o1, 1)
        return null
    }

    /**
     * Opens a contact popup anchored on the view in extra, with the client's email and phone, each
     * replaced by an empty string when null or empty. Nothing is shown while the fragment has no
     * activity.
     */
    override fun onClick(item: CommonActionPopupWindow.ActionItem, i: Int) {
        val c1 = (owner as ClientListCallback).fragment
        val o = data as Client
        val email = if (TextUtils.isEmpty(o.email)) "" else o.email
        val mobile = if (TextUtils.isEmpty(o.phone)) "" else o.phone
        if (c1.activity != null) {
            val contactByPopMoreView = ContactByPopMoreView(c1.activity)
            contactByPopMoreView.setOnActionClickListener(ContactActionListener(c1, email, mobile))
            contactByPopMoreView.show(extra as View)
        }
    }

    /**
     * Only a successful review-info request launches the flow on the activity in extra; a failed
     * request leads to no further call.
     */
    override fun onComplete(task: Task<ReviewInfo>) {
        val o = data as ReviewManager
        val p = extra as BaseActivity

        if (task.isSuccessful) {
            val reviewInfo: ReviewInfo = task.result
            val flow: Task<Void> = o.launchReviewFlow(p, reviewInfo)
            flow.addOnCompleteListener(MultiListener(25))
        }
    }

    /**
     * The estimate is marked as made into an invoice and saved first. Then the invoice in extra is
     * reset as a draft with source 0 and made current, the current estimate is cleared, and
     * InvoiceInputActivity is started with from=result_copy before the result activity is
     * finished.
     */
    override fun onStart() {
        val n1 = owner as EstimateResultHolder

        EventLogger.logEvent(304)

        val o = data as Estimate
        o.madeInvoice = true
        InvoiceManager.getInstance().saveEstimate(o, n1.activity.isQuote, false)

        val p = extra as Invoice
        p.source = 0
        InvoiceManager.getInstance().resetInvoiceForDraft(p)
        InvoiceManager.getInstance().invoice = (p)
        InvoiceManager.getInstance().setEstimateOrQuote(null, n1.activity.isQuote)

        val intent = Intent(n1.activity, InvoiceInputActivity::class.java)
        intent.putExtra("from", "result_copy")
        n1.activity.startActivity(intent)
        n1.activity.finish()
    }

    /**
     * Returns false without activating when the fetched task in data failed or has a null result,
     * or when its fetchTime equals that of the container in extra. A failed extra task does not
     * block activation; otherwise the result is whatever activate() returns.
     */
    override fun then(task: Task<Any?>): Task<Boolean> {
        val n1 = owner as FirebaseRemoteConfig
        val o = data as Task<ConfigContainer>
        val task1: Task<Boolean>

        if (o.isSuccessful && o.result != null) {
            val configContainer = o.result
            val p = extra as Task<ConfigContainer>

            if (p.isSuccessful) {
                val local = p.result
                if (local != null && configContainer.fetchTime.equals(local.fetchTime)) {
                    return Tasks.forResult(false)
                }
            }

            // Only a changed config is put; the stand-in keeps no activated-config cache, so its
            // public activate() does the put.
            task1 = n1.activate()
        } else {
            task1 = Tasks.forResult(false)
        }

        return task1
    }
}
