/*
 * Keeps the whole debug session in public fields that the click listeners, the model switch
 * listener and the callback dispatchers read and write: the recorded or picked audio file, the
 * media player, the chosen model and the timing and token counters. initView creates the recorder
 * and transcriber and wires seven views to one listener class by kinds 0 to 6. Results surface
 * through refreshFileInfo, which redraws the info line from the counters. onDestroy clears queued
 * posts, releases the player and stops or cancels any running recording, transcription and model
 * request.
 */
package com.cyveria.invoice.activity.debug;

import android.Manifest;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.cyveria.invoice.base.BaseActivity;
import com.cyveria.invoice.util.CallbackDispatcher;
import com.cyveria.invoice.util.llm.PromptBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.llm.GeminiClient;
import app.tasks.BackgroundTask;
import invoice.invoicemaker.estimatemaker.billingapp.R;
import speech.AssemblyAiTranscriber;
import speech.VoiceRecorder;

/** Debug page: records or picks audio, transcribes it, parses the text with either model and shows the timings. */
public class DebugAudioActivity extends BaseActivity {
    /**
     * Main-looper handler; onDestroy removes every callback and message still queued on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new BackgroundTask(27, this);
    /**
     * Registered as a field initialiser, before the activity starts, as the Activity Result API
     * requires; it opens the system document picker for the given MIME types and passes the chosen
     * Uri, or null on cancel, to onAudioPicked.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.OpenDocument(), this::onAudioPicked);
    public VoiceRecorder speechRecognizer;
    public AssemblyAiTranscriber transcriber;
    public final GeminiClient geminiModel = new GeminiClient();
    public final GeminiClient gptModel = new GeminiClient("gpt-4o-mini");
    /**
     * Both clients live for the whole session; activeModel points at one of them and starts at
     * geminiModel, in step with useGemini being true.
     */
    public GeminiClient activeModel = geminiModel;
    public boolean useGemini = true;
    /**
     * True while a recording runs; onDestroy uses it to stop a recording still in progress.
     */
    public boolean recording;
    public long startTimeMs;
    public File audioFile;
    public MediaPlayer mediaPlayer;
    /**
     * Timings in milliseconds and token counts of the last run; all start at zero and are shown
     * only through refreshFileInfo.
     */
    public long uploadMs;
    public long transcriptMs;
    public long totalMs;
    public long jsonTimeMs;
    public int promptTokens;
    public int completionTokens;
    public int totalTokens;
    public TextView recordText;
    public TextView recordTimeText;
    public TextView filePathText;
    public TextView infoText;
    public TextView textResultText;
    public TextView jsonResultText;
    public TextView currentModelText;

    @Override
    public int getResID() {
        return R.layout.activity_debug_audio;
    }

    @Override
    public void initView(View view) {
        speechRecognizer = new VoiceRecorder(this);
        transcriber = new AssemblyAiTranscriber(this);
        recordText = findViewById(R.id.debug_audio_record);
        recordTimeText = findViewById(R.id.debug_audio_time);
        filePathText = findViewById(R.id.debug_audio_file);
        infoText = findViewById(R.id.debug_audio_info);
        textResultText = findViewById(R.id.debug_audio_text);
        jsonResultText = findViewById(R.id.debug_audio_json);
        currentModelText = findViewById(R.id.debug_audio_model);
        recordText.setText("录音");
        recordTimeText.setText("00:00");
        currentModelText.setText("当前模型: " + activeModel.getName());
        CompoundButton modelSwitch = findViewById(R.id.debug_audio_model_switch);
        // The switch is set before its listener is attached, so this initial state does not fire
        // the listener.
        modelSwitch.setChecked(useGemini);
        modelSwitch.setOnCheckedChangeListener(new DebugModelSwitchListener(this));
        findViewById(R.id.debug_audio_permission).setOnClickListener(new DebugAudioClickListener(this, 0));
        recordText.setOnClickListener(new DebugAudioClickListener(this, 1));
        findViewById(R.id.debug_audio_play).setOnClickListener(new DebugAudioClickListener(this, 2));
        findViewById(R.id.debug_audio_pick).setOnClickListener(new DebugAudioClickListener(this, 3));
        findViewById(R.id.debug_audio_transcribe).setOnClickListener(new DebugAudioClickListener(this, 4));
        findViewById(R.id.debug_audio_transcribe_parse).setOnClickListener(new DebugAudioClickListener(this, 5));
        findViewById(R.id.debug_audio_parse).setOnClickListener(new DebugAudioClickListener(this, 6));
        // Draws the info line at once, with zero counters and no file line until a file exists.
        refreshFileInfo();
    }

    public void requestRecordPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** A picked document is copied into the cache, since the transcriber uploads a file. */
    public void onAudioPicked(Uri uri) {
        // Null means the picker was closed without a choice; the current file is kept.
        if (uri == null) {
            return;
        }
        // A timestamped name gives each pick its own file in the cache directory instead of
        // overwriting an earlier one.
        File file = new File(getCacheDir(), "debug_audio_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Any failure lands here, including openInputStream returning null, which throws at
            // in.read; audioFile and the path label keep their old values.
            showToast("读取文件失败");
            return;
        }
        // Only a fully copied file replaces audioFile.
        audioFile = file;
        filePathText.setText(file.getAbsolutePath());
        refreshFileInfo();
    }

    public void refreshFileInfo() {
        StringBuilder info = new StringBuilder();
        if (audioFile != null && audioFile.exists()) {
            // Size in whole kilobytes rounded down, e.g. 10,500 bytes shows as 10 KB.
            info.append("文件: ").append(audioFile.getName()).append(", ").append(audioFile.length() / 1024).append(" KB\n");
        }
        // The counter lines are shown even when no file is set.
        info.append("上传: ").append(uploadMs).append(" ms, 识别: ").append(transcriptMs)
                .append(" ms, 总计: ").append(totalMs).append(" ms\n");
        info.append("解析: ").append(jsonTimeMs).append(" ms, tokens: ").append(promptTokens).append(" + ")
                .append(completionTokens).append(" = ").append(totalTokens);
        infoText.setText(info);
    }

    public void parseTranscript(String text) {
        // The result comes back through CallbackDispatcher kind 11 bound to this screen, with the
        // text parsed in the business scene.
        activeModel.parse(text, PromptBuilder.SceneType.BUSINESS, new CallbackDispatcher(11, this));
    }

    public void releasePlayer() {
        // Does nothing when no player is held, so repeated calls are harmless.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                // the player is dropped either way
            }
            // Cleared even when stop or release throws, so a later call never reaches a
            // half-released player.
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Pending posts go first so none of them runs against the screen being destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        if (recording) {
            recording = false;
            speechRecognizer.stopRecording();
        }
        if (transcriber != null) {
            // Cancellation is signalled by setting the transcriber's shared cancelled flag, not by
            // a method call.
            transcriber.cancelled.set(true);
        }
        // Cancels only the model that is currently selected.
        activeModel.cancel();
        super.onDestroy();
    }
}
