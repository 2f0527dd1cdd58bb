package com.cyveria.invoice.activity.input;

import android.os.Bundle;

import analytics.Analytics;
import de.AppPreferences;
import analytics.Analytics;

/**
 * Analytics helper for document editor screens.
 * Adds document type and editor mode to events and maps generic event names to
 * document-specific ones.
 */
public final class DocumentEventLogger {

    /**
     * When null, no document extras are added and event names are not mapped.
     */
    public final DocumentType documentType;
    public final boolean editMode;
    public final boolean createMode;

    public DocumentEventLogger(DocumentType documentType, boolean editMode, boolean createMode) {
        this.documentType = documentType;
        this.editMode = editMode;
        this.createMode = createMode;
    }

    // ------------------------------------------------------------------
    // Core logging
    // ------------------------------------------------------------------

    /**
     * Log an event with automatic document_type & editor_mode injection.
     *
     * @param eventName    raw event name (e.g. "invoice_num_input")
     * @param extra        optional bundle to merge (may be null)
     * @param flushNow     flag passed through to the tracker
     */
    public void logEventWithExtras(String eventName, Bundle extra, boolean flushNow) {
        // The name is mapped and the extras are merged before sending, so every event carries the
        // document context.
        Analytics.get().logEvent(mapEventName(eventName), withDocumentExtras(extra), flushNow);
    }

    /** Convenience overload — no extras, flag false. */
    public void logEvent(String eventName) {
        logEventWithExtras(eventName, null, false);
    }

    public void c(String eventName) {
        logEvent(eventName);
    }

    public void log(String eventName) {
        logEvent(eventName);
    }

    public void track(String eventName) {
        logEvent(eventName);
    }

    public void sendEvent(String eventName) {
        logEvent(eventName);
    }

    /** The field's event, logged by the screens on its first touch or change. */
    public void recordEdited(String eventName) {
        logEvent(eventName);
    }

    /** A step of the create funnel: new users also log an "n_" copy. */
    public void logKeyEvent(String eventName) {
        logEvent(eventName);
        AppPreferences prefs = Analytics.get().prefs;
        if (prefs != null && prefs.isNewUser()) {
            Analytics.send("n_" + mapEventName(eventName), withDocumentExtras(null), false);
        }
    }

    public void logEventStart(String eventName) {
        logKeyEvent(eventName);
    }

    /** Convenience overload — no extras, flag true. */
    public void logEventNow(String eventName) {
        logEventWithExtras(eventName, null, true);
    }

    /**
     * Log an event with one extra string parameter + automatic extras. When the preferences
     * flag is set, an "n_"-prefixed copy of the event is sent as well.
     *
     * @param eventName   raw event name
     * @param paramKey    custom parameter key
     * @param paramValue  custom parameter value
     * @param flushNow    flag passed through to the tracker
     */
    public void logEventWithParam(String eventName, String paramKey, String paramValue, boolean flushNow) {
        Analytics tracker = Analytics.get();
        // withDocumentExtras always returns a new bundle, so the custom parameter does not touch
        // shared state.
        Bundle bundle = withDocumentExtras(null);
        bundle.putString(paramKey, paramValue);
        Analytics.send(mapEventName(eventName), bundle, flushNow);

        AppPreferences prefs = tracker.prefs;
        // The n_ copy is sent only when preferences exist and the user is new; both the event name
        // and the key get the prefix.
        if (prefs != null && prefs.isNewUser()) {
            Bundle nb = withDocumentExtras(null);
            nb.putString("n_".concat(paramKey), paramValue);
            Analytics.send("n_" + mapEventName(eventName), nb, flushNow);
        }
    }

    public void f(String eventName, String paramKey, String paramValue, boolean flushNow) {
        logEventWithParam(eventName, paramKey, paramValue, flushNow);
    }

    public void logEventWithValue(String eventName, String paramKey, String paramValue, boolean flushNow) {
        logEventWithParam(eventName, paramKey, paramValue, flushNow);
    }

    public void sendEventWithParam(String eventName, String paramKey, String paramValue, boolean flushNow) {
        logEventWithParam(eventName, paramKey, paramValue, flushNow);
    }

    // ------------------------------------------------------------------
    // Internal helpers
    // ------------------------------------------------------------------

    /**
     * Merge document_type + editor_mode into a base bundle.
     * Always returns a non-null Bundle (safe to mutate).
     */
    public Bundle withDocumentExtras(Bundle base) {
        // A base bundle is copied, not changed, so the caller's bundle stays the same.
        Bundle b = (base != null) ? new Bundle(base) : new Bundle();
        if (documentType != null) {
            b.putString("document_type", documentType.key);
            b.putString("editor_mode", editMode ? "edit" : "create");
        }
        return b;
    }

    /**
     * In create mode, replaces the "invoice" prefix with the document type's key for
     * documents that are not invoices. Otherwise, for invoices in edit mode,
     * "invoice_create" becomes "invoice_edit". Any other name is returned unchanged.
     */
    public String mapEventName(String eventName) {
        // In create mode, a non-invoice type's key replaces the invoice prefix; for example, with
        // key "estimate", "invoice_num_input" becomes "estimate_num_input".
        if (createMode
                && documentType != null
                && documentType != DocumentType.INVOICE
                && eventName.startsWith("invoice_")) {
            return documentType.key + eventName.substring("invoice".length());
        }
        // This branch applies only to invoices when createMode is false and editMode is true.
        if (!createMode && documentType == DocumentType.INVOICE && editMode) {
            return eventName.replace("invoice_create", "invoice_edit");
        }
        return eventName;
    }
}
