/*
 * Feeds synthesized speech through Robolectric's ShadowAudioRecord to the voice panels of the item
 * editor and the new-client form, with the speech-to-text and chat-completions base URLs pointed
 * at local HTTP servers. speak renders the words to a WAV file with the flite command and serves
 * its samples to each microphone read, withServers wraps a test body in the servers and their
 * system properties, and openItemEditor walks from the app's start to the item editor. A third
 * test presses record twice at once to check that the too-short message shows a single time.
 */
package com.cyveria.invoice.activity.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import com.cyveria.invoice.App;
import com.cyveria.invoice.AppStart;
import com.cyveria.invoice.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;
import hosts.ChatCompletionsServer;
import hosts.SpeechToTextServer;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class VoiceInputJobTest {
    @Rule
    public final AppStart app = new AppStart();

    @After
    public void clearMicrophone() {
        // The audio source is static shadow state, so it is cleared after each test to keep a
        // later test from hearing these words.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void spokenItemFillsTheItemEditorThroughTheSpeechAndLlmServers() throws Exception {
        withServers(() -> {
            // Set before the editor opens, so the microphone already has the words queued when
            // recording begins.
            BooleanSupplier heard = speak("two coffee mugs at four dollars");
            InputItemsInfoActivity editor = openItemEditor();
            editor.findViewById(R.id.audio_img).performClick();
            // Longer than the recorder's one-second minimum, and until the microphone has given all the words.
            Thread.sleep(1500);
            AppStart.await(heard);
            editor.findViewById(R.id.btn_audio_record).performClick();
            // The name field fills only after both servers have answered, so its first character
            // marks the end of the round trip.
            AppStart.await(() -> editor.nameEdit.getText().length() > 0);

            assertEquals("coffee mugs", editor.nameEdit.getText().toString());
            assertEquals("2", editor.quantityEdit.getText().toString());
            // The spoken four dollars comes back formatted as a currency amount, and one AI voice
            // use is counted.
            assertEquals("$4.00", editor.priceEdit.getText().toString());
            assertEquals(1, App.instance.prefs.getAudioAiCount());
        });
    }

    /** From the app's start, the Clients tab's add button opens the new-client form, whose panel hears the client's name. */
    @Test
    public void spokenClientFillsTheClientFormFromItsShownPanel() throws Exception {
        withServers(() -> {
            BooleanSupplier heard = speak("blue river company");
            // Same permission and cache-space set-up as openItemEditor.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100_000, 100_000, 100_000);
            MainActivity main = (MainActivity) app.start().stream().filter(a -> a instanceof MainActivity).findFirst().get();
            // group_3 is the Clients tab, whose fragment holds the add button.
            main.findViewById(R.id.group_3).performClick();
            AppStart.idle();
            main.clientFragment.getView().findViewById(R.id.fab_btn).performClick();
            InputClientInfoActivity form = (InputClientInfoActivity) app.launch(AppStart.next(main, InputClientInfoActivity.class));
            // The form opens with its voice panel shown.
            View record = form.findViewById(R.id.btn_audio_record);
            assertTrue(record.isShown());
            // The same button starts recording here and stops it below.
            record.performClick();
            Thread.sleep(1500);
            AppStart.await(heard);
            record.performClick();
            AppStart.await(() -> form.nameInput.getText().length() > 0);

            assertEquals("blue river company", form.nameInput.getText().toString());
        });
    }

    @Test
    public void tooShortRecordingShowsItsMessageOnce() throws Exception {
        InputItemsInfoActivity editor = openItemEditor();
        editor.findViewById(R.id.audio_img).performClick();
        // Pressing it again right after the start, with no sleep, stays under the one-second
        // minimum.
        editor.findViewById(R.id.btn_audio_record).performClick();
        AppStart.idle();

        // Collects the text of each shown dialog's content view; equality with a one-element list
        // checks that the message appears exactly once and that no other dialog text was shown.
        List<String> messages = ShadowDialog.getShownDialogs().stream().map(d -> d.findViewById(R.id.content))
                .filter(v -> v instanceof TextView).map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
        assertEquals(List.of(editor.getString(R.string.audio_panel_err_5)), messages);
    }

    /** Runs the job with the app's speech and LLM settings pointed at the local servers. */
    private static void withServers(Job job) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress so the URLs below
        // match.
        HttpServer stt = SpeechToTextServer.start(0), llm = ChatCompletionsServer.start(0);
        System.setProperty("stt.base.url", "http://127.0.0.1:" + stt.getAddress().getPort());
        System.setProperty("llm.base.url", "http://127.0.0.1:" + llm.getAddress().getPort());
        AppStart.online();
        try {
            job.run();
        } finally {
            stt.stop(0);
            llm.stop(0);
            System.clearProperty("stt.base.url");
            System.clearProperty("llm.base.url");
        }
    }

    /**
     * Like Runnable but allowed to throw, so test bodies that sleep or await fit in a lambda.
     */
    private interface Job {
        void run() throws Exception;
    }

    /**
     * From the app's start: the Invoices tab's create button opens the invoice editor, whose "add item" opens the item
     * list, which opens the item editor while no item is saved.
     */
    private InputItemsInfoActivity openItemEditor() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Registers the cache directory's file system as 100000 blocks, all free and available.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100_000, 100_000, 100_000);
        Activity main = app.start().stream().filter(a -> a instanceof MainActivity).findFirst().get();
        // fab_btn on the start screen is the Invoices tab's create button; each click's queued
        // intent is then launched by hand.
        main.findViewById(R.id.fab_btn).performClick();
        Activity invoice = app.launch(shadowOf(main).getNextStartedActivity());
        invoice.findViewById(R.id.input_invoice_items_add).performClick();
        Activity items = app.launch(shadowOf(invoice).getNextStartedActivity());
        return (InputItemsInfoActivity) app.launch(shadowOf(items).getNextStartedActivity());
    }

    /**
     * The microphone hears the words as flite's voice says them (16 kHz mono, as VoiceRecorder records), then silence;
     * the answer tells when all the words are heard.
     */
    private static BooleanSupplier speak(String words) throws Exception {
        File wav = File.createTempFile("spoken", ".wav");
        wav.deleteOnExit();
        // flite must be on the path; a non-zero exit stops the test before any audio is fed.
        if (new ProcessBuilder("flite", "-voice", "rms", "-t", words, "-o", wav.getPath()).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("flite failed");
        }
        byte[] file = Files.readAllBytes(wav.toPath());
        // Drops the first 44 bytes, the size of a canonical WAV header, leaving the raw samples.
        byte[] pcm = Arrays.copyOfRange(file, 44, file.length);
        AtomicInteger at = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Hands out up to size bytes from where the last read ended, e.g. 32000 bytes read
                // 4096 at a time give seven full reads, then 3328, then 0.
                int n = Math.min(size, pcm.length - at.get());
                if (n <= 0) {
                    try {
                        // Once the words are used up, each read waits 5 ms and returns no bytes
                        // until recording is stopped.
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return 0;
                }
                System.arraycopy(pcm, at.getAndAdd(n), data, offset, n);
                return n;
            }
        });
        // True once every byte has been read out; tests wait on it before stopping recording.
        return () -> at.get() == pcm.length;
    }
}
