package com.cyveria.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.startup.InitializationProvider;
import androidx.work.WorkManager;
import app.invoice.dao.DelegateHolder;
import com.android.billingclient.api.BillingClient;
import com.cyveria.invoice.activity.SplashActivity;
import com.cyveria.invoice.database.InvoiceDatabase;
import com.cyveria.invoice.model.Client;
import com.cyveria.invoice.model.Invoice;
import com.cyveria.invoice.model.InvoiceRepositoryImpl;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.CoverFileUtils;
import com.google.android.gms.common.internal.zzae;
import de.greenrobot.event.EventBus;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of a start under Robolectric, as a test rule: SplashActivity behind the manifest's App, the
 * activities it starts, looper time in bounded steps (MainActivity's animation never lets the looper go idle), a
 * screen's picture and view list under target/start, and for each test the state a fresh start leaves.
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
     * The test starts once what App.onCreate handed its pools (the primary business's save, the data migration) has
     * ended, and with Play services' manifest values not yet read, as in a fresh process: a library thread left from an
     * earlier test may have read them between tests, while the sandbox had no package installed, and kept none. The
     * file provider's folders are read anew too: the ones it keeps are an earlier test's data folder.
     */
    @Override
    protected void before() {
        ReflectionHelpers.setStaticField(zzae.class, "zzb", false);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        awaitBackground();
    }

    /**
     * Destroys what was launched, the top first, so that its screens and fragments leave the event hub: a stale
     * Invoices tab would otherwise reload on a later test's events and start its endless bubble there. Then lets the
     * test's background jobs end while its database is still theirs, and drops the app's singletons, which outlive the
     * test inside the sandbox: the next test's App.onCreate makes them anew in its own data folder. Else a job of this
     * test writes to the next one's database, or posts to its main looper. The event bus, on which the screens not
     * launched here stay registered, starts anew, and the billing stand-in owns nothing again.
     */
    @Override
    protected void after() {
        for (ActivityController<? extends Activity> activity : launched) {
            activity.pause().stop().destroy();
        }
        awaitBackground();
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        BillingClient.setPurchasesForTest();
        InvoiceManager.instance = null;
        DelegateHolder.instance = null;
        CallbackDispatcher.instance = null;
        InvoiceDatabase database = InvoiceDatabase.instance;
        InvoiceDatabase.instance = null;
        if (database != null) {
            database.close();
        }
    }

    /** The device's network has internet, as the screens that load prices or sync check first. */
    public static void online() {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), internet);
    }

    /**
     * Stores, for the primary business, a client (created at 10) and its unpaid invoices INV00001, INV00002 ...,
     * created at 100, 101 ..., totalling 10, 20 ...
     */
    public static void clientWithInvoices(String name, int invoices) {
        InvoiceRepositoryImpl repo = (InvoiceRepositoryImpl) DelegateHolder.getInstance().target;
        long business = InvoiceManager.getInstance().getPrimaryBusiness().getCreateTime();
        Client client = new Client();
        client.setCreateTime(10);
        client.setBusinessId(business);
        client.setName(name);
        repo.insertClient(client).blockingGet();
        for (int i = 1; i <= invoices; i++) {
            Invoice invoice = new Invoice();
            invoice.setCreateTime(99 + i);
            invoice.setBusinessId(business);
            invoice.setName("INV0000" + i);
            invoice.setStatus(1);
            invoice.setClientName(name);
            invoice.setTotal(String.valueOf(10 * i));
            repo.insertInvoice(invoice).blockingGet();
        }
    }

    /** Waits, two minutes at most, until the app's pools run and hold no task twice in a row. */
    static void awaitBackground() {
        App app = App.instance;
        InvoiceManager manager = InvoiceManager.instance;
        try {
            for (int quiet = 0, i = 0; quiet < 2; i++, Thread.sleep(50)) {
                if (i == 2400) {
                    throw new IllegalStateException("The app's background jobs still run after two minutes");
                }
                boolean idle = runsNothing(app.cachedPool) && runsNothing(app.executor) && runsNothing(CoverFileUtils.coverExecutor);
                app.singlePool.submit(() -> { }).get(2, TimeUnit.MINUTES);
                if (manager != null) {
                    manager.executor.submit(() -> { }).get(2, TimeUnit.MINUTES);
                }
                quiet = idle ? quiet + 1 : 0;
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean runsNothing(ExecutorService pool) {
        return ((ThreadPoolExecutor) pool).getActiveCount() == 0 && ((ThreadPoolExecutor) pool).getQueue().isEmpty();
    }

    /** Runs the main looper on in 50 ms steps while the app's threads work, until done holds; fails after two minutes. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++, Thread.sleep(30)) {
            assertTrue("Still not done after two minutes", i < 4000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
