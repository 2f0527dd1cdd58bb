// Stands in for the TikTok business SDK's event logger (not served): the SDK is never initialised here, so no logger holds events and a flush sends nothing.
package com.tiktok.appevents;

public final class TTAppEventLogger {
    public enum FlushReason { THRESHOLD, TIMER, START_UP, FORCE_FLUSH, IDENTIFY, LOGOUT }

    public void flush(FlushReason reason) {
    }

    /** Records an event with its properties and meta; no logger holds events, so it is dropped. */
    public static void track(String event, org.json.JSONObject properties, org.json.JSONObject meta) {
    }

    /** Hands a batch of events to the logger; no logger holds events, so the batch is dropped. */
    public static void l(TTAppEventLogger logger, java.util.List events, boolean flush) {
    }
}
