package com.cyveria.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;
import com.cyveria.invoice.activity.SplashActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The host's part of a start under Robolectric, as a test rule: SplashActivity behind the manifest's App, the
 * activities it starts, looper time in bounded steps (MainActivity's animation never lets the looper go idle), and a
 * screen's picture and view list under target/start.
 */
public final class AppStart extends ExternalResource {
    public static final File OUT = new File("target/start");
    final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** Starts the launcher, then the activities it starts, the top one first. */
    public List<Activity> start() {
        installProviders();
        ShadowChoreographer.setPaused(true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        List<Intent> intents = new ArrayList<>();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            intents.add(next);
        }
        List<Activity> started = new ArrayList<>();
        for (Intent intent : intents) {
            started.add(launch(intent));
        }
        return started;
    }

    /** The intent that from last started, which names the expected activity. */
    public static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Installs the manifest's start-up provider, as the system does at a process start (Robolectric doesn't): its
     * initializers, WorkManager's among them, stay initialized for the sandbox.
     */
    public static void installProviders() {
        if (!WorkManager.isInitialized()) {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
    }

    /** Creates, shows and resumes the activity the intent names. */
    public Activity launch(Intent intent) {
        ShadowChoreographer.setPaused(true);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().visible();
            idle();
            launched.add(0, activity);
            return activity.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops the view animations of what was launched: Robolectric runs them on the main thread's Choreographer, which
     * outlives the test, so an endless one (InvoiceFragment's bubble) would keep the next test's idle() from returning.
     * Then destroys it, the top first, so that its screens and fragments leave the event hub: a stale Invoices tab
     * would otherwise reload on a later test's events and start its bubble again there.
     */
    @Override
    protected void after() {
        for (ActivityController<? extends Activity> activity : launched) {
            stopAnimations(activity.get().getWindow().getDecorView());
        }
        for (ActivityController<? extends Activity> activity : launched) {
            activity.pause().stop().destroy();
        }
    }

    static void stopAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper two seconds on, a frame at a time: a paused Choreographer draws one frame per advance. */
    public static void idle() {
        for (int frame = 0; frame < 125; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Runs the main looper ms on in 100 ms steps: with the choreographer paused, the screen is drawn once per step. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Writes target/start/{screen}.png (the window as drawn) and {screen}.txt (the shown views). */
    public static void save(Activity activity, String screen) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        OUT.mkdirs();
        try (FileOutputStream png = new FileOutputStream(new File(OUT, screen + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder views = new StringBuilder();
        list(root, "", views);
        Files.writeString(new File(OUT, screen + ".txt").toPath(), views);
    }

    static void list(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int id = view.getId();
        out.append(indent).append(id == View.NO_ID || id >>> 24 == 0 ? "-" : view.getResources().getResourceEntryName(id));
        out.append(' ').append(view.getClass().getName());
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
