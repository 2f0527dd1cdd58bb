package events;

import de.greenrobot.event.EventBus;
import event.EventMessage;

/**
 * Posts an {@link EventMessage} with the given code on the default EventBus, to the screens' onEvent and
 * onEventMainThread handlers. The callers name the same post by several methods.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void post(int code) {
        // onEvent handlers run on the posting thread before post returns; onEventMainThread
        // handlers run on the main thread, queued when posted from another thread.
        EventBus.getDefault().post(new EventMessage(code));
    }

    /**
     * This and every alias below only forward to post and add nothing.
     */
    public static void logEvent(int code) {
        post(code);
    }

    public static void log(int code) {
        post(code);
    }

    public static void sendEvent(int code) {
        post(code);
    }

    public static void send(int code) {
        post(code);
    }

    public static void postEvent(int code) {
        post(code);
    }

    public static void notifyEvent(int code) {
        post(code);
    }

    public static void logEventCode(int code) {
        post(code);
    }

    public static void logCode(int code) {
        post(code);
    }

    public static void logAction(int code) {
        post(code);
    }

    public static void trackEvent(int code) {
        post(code);
    }

    public static void track(int code) {
        post(code);
    }

    public static void markFlag(int code) {
        post(code);
    }
}
