/*
 * One class serves four unrelated callbacks: a Remote Config fetch continuation, a database
 * token-failure listener, a date-picker callback and a transport-store database function. Each
 * callback casts target to the type it expects and reads time in its own way. An instance is
 * therefore only usable for the callback matching the object it was built with, and the wrong
 * target type fails with ClassCastException.
 */
package com.cyveria.invoice.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.connection.PersistentConnectionImpl;
import com.google.firebase.database.logging.LogWrapper;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.cyveria.invoice.App;
import com.cyveria.invoice.InvoiceManager;

import app.listener.ListenerDispatcher;
import com.google.firebase.database.connection.PersistentConnectionImpl.ConnectionState;
import app.listener.EventStoreFunction;
import remoteconfig.FetchFromBackendContinuation;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ContinuationHandler implements DateSetCallback, EventStoreFunction, OnFailureListener, Continuation {
    /**
     * The cast type depends on the callback: ConfigFetchHandler in then, PersistentConnectionImpl
     * in onFailure, InvoiceFragment in onDateSelected and TransportContext in apply.
     */
    public final Object target;
    /**
     * The meaning of time depends on the callback: cache expiration in seconds in then, a token
     * attempt number in onFailure, the first chosen date in milliseconds in onDateSelected, and
     * the next allowed request time in apply.
     */
    public final long time;

    public ContinuationHandler(long time2, Object target2) {
        this.target = target2;
        this.time = time2;
    }

    public ContinuationHandler(TransportContext transportContext, long j) {
        this.time = j;
        this.target = transportContext;
    }

    /**
     * Decides whether to serve cached configs, fail with a throttle error, or fetch from the
     * backend. Every non-cached result is passed through ListenerDispatcher.
     */
    @Override
    public final Object then(Task task) {
        int[] backoffDurations = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        ConfigFetchHandler handler = (ConfigFetchHandler) this.target;
        Date date = new Date(handler.clock.currentTimeMillis());
        ConfigMetadataClient metadata = handler.h;
        // The cache is considered only when the previous task succeeded. A failed task always goes
        // on to the throttle check.
        if (task.isSuccessful()) {
            Date lastFetchTime = new Date(metadata.a.getLong("last_fetch_time_in_millis", -1L));
            // cached configs stay valid until the expiration window after the last fetch ends
            boolean cacheValid;
            // Before any fetch the sentinel time is stored, so the cache counts as expired.
            if (lastFetchTime.equals(ConfigMetadataClient.LAST_FETCH_TIME_NO_FETCH_YET)) {
                cacheValid = false;
            } else {
                // Example: a last fetch at 10:00 with time 3600 keeps the cache valid until just
                // before 11:00.
                cacheValid = date.before(new Date(lastFetchTime.getTime() + TimeUnit.SECONDS.toMillis(this.time)));
            }
            if (cacheValid) {
                return Tasks.forResult(ConfigFetchHandler.FetchResponse.forLocalStorageUsed(date));
            }
        }
        Date backoffEndTime = (Date) metadata.a().n;
        // A backoff end that is not in the future means no throttling, so it is cleared to null.
        if (!date.before(backoffEndTime)) {
            backoffEndTime = null;
        }
        Executor executor = handler.executor;
        Task fetchTask;
        if (backoffEndTime != null) {
            // The message gives the remaining wait, formatted as elapsed time from the difference
            // in whole seconds.
            String message = android.support.v4.media.d_2.o("Fetch is throttled. Please wait before calling fetch again: ",
                    DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(backoffEndTime.getTime() - date.getTime())));
            fetchTask = Tasks.forException(new FirebaseRemoteConfigFetchThrottledException(message, backoffEndTime.getTime()));
        } else {
            FirebaseInstallationsApi installations = handler.firebaseInstallations;
            Task<String> idTask = installations.getId();
            Task<InstallationTokenResult> tokenTask = installations.getToken(false);
            // whenAllComplete waits for both the id and token tasks, whether they succeed or fail.
            // FetchFromBackendContinuation then receives both tasks and the current date.
            fetchTask = Tasks.whenAllComplete(idTask, tokenTask).continueWithTask(executor, new FetchFromBackendContinuation(handler, idTask, tokenTask, date));
        }
        // Both the throttle failure and the backend fetch go through this continuation with the
        // handler and the same date.
        return fetchTask.continueWithTask(executor, new ListenerDispatcher(24, handler, date));
    }

    /**
     * Here time is the token attempt this listener was created for.
     */
    @Override
    public final void onFailure(Exception e) {
        PersistentConnectionImpl connection = (PersistentConnectionImpl) this.target;
        LogWrapper logger = connection.logger;
        // Only a failure from the latest attempt disconnects and schedules a reconnect. An
        // earlier, superseded attempt just logs.
        if (this.time == connection.currentGetTokenAttempt) {
            connection.connectionState = ConnectionState.Disconnected;
            logger.debug("Error fetching token: " + e);
            connection.tryScheduleReconnect();
        } else {
            logger.debug("Ignoring getToken error, because this was not the latest attempt.");
        }
    }

    /**
     * Receives the second date of a custom period. time holds the first date in milliseconds, and
     * the three ints go to InvoiceManager.dateToMillis.
     */
    @Override
    public final void onDateSelected(int i, int i2, int i3) {
        InvoiceFragment fragment = (InvoiceFragment) this.target;
        InvoiceManager.getInstance().getClass();
        long timestamp = InvoiceManager.dateToMillis(i, i2, i3);
        long j = this.time;
        // Taking min and max lets the two dates be picked in either order.
        long min = Math.min(j, timestamp);
        long max = Math.max(j, timestamp);
        fragment.periodRange[0] = min;
        // the range ends at the last millisecond of the later day
        fragment.periodRange[1] = 86399999 + max;
        // Period type 8 is saved together with both bounds, so the preferences match periodRange.
        App.instance.userPrefs.setPeriodType(8);
        App.instance.userPrefs.setPeriodStart(fragment.periodRange[0]);
        App.instance.userPrefs.setPeriodEnd(fragment.periodRange[1]);
        TextView periodText = fragment.periodText;
        if (periodText != null) {
            // The label shows the two day starts. It uses max, not the stretched end value.
            periodText.setText(InvoiceManager.getInstance().formatDateShort(min) + " - " + InvoiceManager.getInstance().formatDateShort(max));
        }
        fragment.loadInvoices(0);
    }

    /**
     * Writes next_request_ms for the context's backend and priority. It first updates any matching
     * row and inserts a new one only when the update changed none.
     */
    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding protobufEncoding = Encoding.of("proto");
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.time));
        TransportContext transportContext = (TransportContext) this.target;
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{transportContext.getBackendName(), String.valueOf(PriorityMapping.toInt(transportContext.getPriority()))}) < 1) {
            // Backend name and priority are added only for the insert. The update matches on them
            // in its where clause instead.
            contentValues.put("backend_name", transportContext.getBackendName());
            contentValues.put("priority", Integer.valueOf(PriorityMapping.toInt(transportContext.getPriority())));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
        }
        return null;
    }
}
