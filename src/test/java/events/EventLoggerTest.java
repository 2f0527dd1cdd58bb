/*
 * Checks that EventLogger.sendEvent posts an EventMessage on greenrobot's default EventBus. A
 * subscriber registered for the test gets it in onEvent at once, on the worker thread that posted
 * it. It gets it in onEventMainThread only after the main looper runs, on the main thread. The
 * subscriber is unregistered in finally so that the default bus keeps no test object.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import de.greenrobot.event.EventBus;
import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventLoggerTest {

    /**
     * EventBus 2 picks handlers by name: onEvent runs on the posting thread, and onEventMainThread
     * is queued to the main looper.
     */
    public static class Screen {
        final List<Integer> posted = new ArrayList<>();
        final List<Integer> onMain = new ArrayList<>();
        Thread postingThread;
        Thread mainThread;

        public void onEvent(EventMessage event) {
            posted.add(event.code);
            postingThread = Thread.currentThread();
        }

        public void onEventMainThread(EventMessage event) {
            // Records type while onEvent records code; the test expects 304 in both.
            onMain.add(event.type);
            mainThread = Thread.currentThread();
        }
    }

    @Test
    public void aCodePostedFromAWorkerReachesTheHandlersOnTheirThreads() throws Exception {
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            Thread worker = new Thread(() -> EventLogger.sendEvent(304));
            worker.start();
            worker.join();

            assertEquals(List.of(304), screen.posted);
            assertSame(worker, screen.postingThread);
            // Robolectric's main looper has not yet run the queued main-thread delivery, so
            // nothing has arrived there.
            assertEquals(List.of(), screen.onMain);

            // Running the main looper's queued work delivers the event there.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(304), screen.onMain);
            assertSame(Looper.getMainLooper().getThread(), screen.mainThread);
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }
}
