/*
 * Drives a recording panel through idle, recording, done and analyzing states. Button listeners
 * and recorder callbacks change panelState and hasFailed, and updateUi redraws the views from
 * those two fields. Recording time comes from recordStartMs plus accumulatedMs, and a timer task
 * is posted on the main-thread handler when recording starts. startProcessing hands the recorded
 * file to the transcriber with a callback, arms a 60-second timeout and schedules progress ticks
 * on the same handler. reset returns the panel to idle for reuse, while release also frees the
 * recorder and detaches its listeners.
 */
package speech;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.d_2;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.invoice.App;
import com.cyveria.invoice.util.audio_stt.SpeechException;
import com.cyveria.invoice.util.llm.LlmException;
import com.cyveria.invoice.util.llm.PromptBuilder;
import com.cyveria.invoice.view.GradientRingProgressView;
import com.cyveria.invoice.view.WaveformView;

import invoice.invoicemaker.estimatemaker.billingapp.R;
import de.AppPreferences;
import app.llm.GeminiClient;
import callback.TranscribeCallback;
import util.StageMapper;

import java.io.File;
import java.util.Locale;
import java.util.Random;

/**
 * Audio Record Panel — full recording → STT → LLM extraction flow.
 */
public final class AudioRecordPanel {

    // Per-stage progress tuning tables
    public static final float[] STAGE_THRESHOLDS = {30.0F, 65.0F, 90.0F, 99.0F};
    /**
     * Together with the threshold row above, these are four parallel rows indexed by stage, and
     * thresholds rise from 30 to 99. As the index rises, the max step shrinks from 3.0 to 0.08,
     * the min step from 1.0 to 0.04, and the delay window grows from 180–280 ms to 400–600 ms. Row
     * 0's window matches the 180–280 ms first tick scheduled in startProcessing.
     */
    public static final float[] STAGE_MAX_STEPS = {3.0F, 0.9F, 0.3F, 0.08F};
    public static final float[] STAGE_MIN_STEPS = {1.0F, 0.4F, 0.15F, 0.04F};
    public static final int[] STAGE_MIN_DELAYS_MS = {180, 250, 320, 400};
    public static final int[] STAGE_MAX_DELAYS_MS = {280, 400, 480, 600};

    /**
     * Inflated with attachToRoot true, so LayoutInflater returns the host itself and every
     * findViewById below searches the whole host.
     */
    public final View rootView;
    public final TextView statusText;
    public final TextView timeText;
    public final WaveformView primaryWaveform;
    public final WaveformView secondaryWaveform;
    public final View recordButton;
    public final View pauseButton;
    public final ImageView pauseIcon;
    public final TextView pauseText;
    public final TextView deleteButton;
    public final TextView playButton;
    public final View retryButton;
    public final TextView audioProgressText;
    public final View debugCard;

    public TextListener resultListener;
    /**
     * Receives string resource ids from showMessage; when null, those messages are dropped.
     */
    public ValueListener progressListener;
    public CloseListener errorListener;
    public PromptBuilder.SceneType sceneType = PromptBuilder.SceneType.BUSINESS;

    public final GradientRingProgressView ringProgress;
    /**
     * Cleared to 0 by resetProgress together with the ring and percent label.
     */
    public float progressValue = 0f;
    public final LottieAnimationView processingIcon;
    public final View errorIconBg;
    public final LottieAnimationView confettiView;
    public final TextView percentText;

    public final VoiceRecorder recorder;
    public final AssemblyAiTranscriber transcriber;
    public AnalyticsLogger analytics = AnalyticsLogger.ofItem();
    public GeminiClient speechRequest;
    public final View processingLayout;

    /**
     * Bound to the main looper, so every posted task runs on the UI thread; reset and release
     * clear all of them at once with removeCallbacksAndMessages(null).
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Random random = new Random();

    /**
     * Only the four STATE_ values below are assigned in this class; the panel starts idle.
     */
    public int panelState = STATE_IDLE;
    /**
     * Start of the live recording segment; getElapsedMs adds the time since then to accumulatedMs
     * only while recording.
     */
    public long recordStartMs;
    public long accumulatedMs;
    /**
     * Read together with panelState: done plus hasFailed shows retry and hides the percent label.
     */
    public boolean hasFailed = false;
    public File audioFile;
    public MediaPlayer mediaPlayer;
    public boolean timeoutFired = false;
    /**
     * Posted TIMEOUT_MS after processing starts; timeoutFired is cleared each time it is armed.
     */
    public final RecorderTask timeoutRunnable = new RecorderTask(this, 0);

    public final RecorderTask timerRunnable = new RecorderTask(this, 1);

    public final RecorderTask waveformRunnable = new RecorderTask(this, 2);

    /**
     * 60000 ms, i.e. one minute from the start of processing.
     */
    private static final int TIMEOUT_MS = 60000;

    // ==================== 状态定义 ====================
    private static final int STATE_IDLE = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_DONE = 4;
    private static final int STATE_ANALYZING = 6;

    /**
     * Builds the view references, creates the recorder and transcriber, wires their callbacks and
     * the buttons, then draws the idle state; activity must outlive the recorder and transcriber
     * built from it.
     */
    public AudioRecordPanel(@NonNull AppCompatActivity activity, @NonNull ViewGroup host) {
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.layout_audio_record_panel, host, true);
        rootView.findViewById(R.id.root).setOnClickListener(new NoOpClickListener());

        statusText = rootView.findViewById(R.id.tv_audio_status);
        timeText = rootView.findViewById(R.id.tv_audio_time);
        primaryWaveform = rootView.findViewById(R.id.waveform_view_1);
        secondaryWaveform = rootView.findViewById(R.id.waveform_view_2);
        recordButton = rootView.findViewById(R.id.btn_audio_record);
        pauseButton = rootView.findViewById(R.id.btn_audio_pause);
        pauseIcon = rootView.findViewById(R.id.btn_audio_pause_ic);
        pauseText = rootView.findViewById(R.id.btn_audio_pause_text);
        deleteButton = rootView.findViewById(R.id.btn_audio_delete);
        playButton = rootView.findViewById(R.id.btn_audio_play);
        retryButton = rootView.findViewById(R.id.btn_audio_retry);
        audioProgressText = rootView.findViewById(R.id.tv_audio_progress);
        debugCard = rootView.findViewById(R.id.debug_card);

        ringProgress = rootView.findViewById(R.id.ringProgress);
        processingIcon = rootView.findViewById(R.id.processing_icon);
        errorIconBg = rootView.findViewById(R.id.error_icon_bg);
        confettiView = rootView.findViewById(R.id.confettiView);
        percentText = rootView.findViewById(R.id.progress_text);
        processingLayout = rootView.findViewById(R.id.processing_layout);

        rootView.findViewById(R.id.close).setOnClickListener(
                new d_2(12, this));

        recorder = new VoiceRecorder(activity);
        transcriber = new AssemblyAiTranscriber(activity);

        // Hidden at start; updateUi hides them again on every call.
        deleteButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        // Wire recorder callbacks
        recorder.transcriber = new AmplitudeListener(this);
        // Each of the three recorder hooks gets its own AmplitudeListener bound to this panel.
        recorder.listener = new AmplitudeListener(this);
        recorder.stateListener = new AmplitudeListener(this);

        // Wire up button actions
        recordButton.setOnClickListener(new RecorderClickListener(this, 0));

        pauseButton.setOnClickListener(new RecorderClickListener(this, 1));

        deleteButton.setOnClickListener(new RecorderClickListener(this, 2));

        playButton.setOnClickListener(new RecorderClickListener(this, 3));

        retryButton.setOnClickListener(new RecorderClickListener(this, 4));

        updateUi();
    }

    // Bumps the stored AI usage counter; failures are ignored
    public static void incrementAudioAiCount(AudioRecordPanel panel) {
        try {
            // Any exception here, including one from a null App.instance or prefs, is swallowed so
            // counting never interrupts the caller; a stored count of 4 is written back as 5.
            int count = App.instance.prefs.getAudioAiCount();
            AppPreferences prefs = App.instance.prefs;
            prefs.setAudioRecordUseTimes(count + 1);
        } catch (Exception e) { /* ignore */
        }
    }

    /**
     * Maps a failure to one analytics event. isStt selects which exception type is inspected, so
     * an STT error passed with isStt false logs nothing, and so does any other Throwable type.
     */
    public static void reportError(AudioRecordPanel panel, Throwable error, boolean isStt) {
        // Both timeout codes share one event; an unlisted code in this branch logs nothing.
        if (isStt && error instanceof SpeechException) {
            SpeechException e = (SpeechException) error;
            switch (e.getErrorCode()) {
                case NETWORK_TIMEOUT:
                case POLL_TIMEOUT:
                    panel.analytics.logEvent("ai_fail_timeout");
                    break;
                case NETWORK_UNAVAILABLE:
                    panel.analytics.logEvent("ai_fail_nonet");
                    break;
                case AUTH_FAILED:
                case RATE_LIMITED:
                case SERVER_ERROR:
                case UPLOAD_FAILED:
                case TRANSCRIPT_CREATE_FAILED:
                case TRANSCRIPT_FAILED:
                    panel.analytics.logEvent("ai_fail_aiconet");
                    break;
                case RESULT_EMPTY:
                    panel.analytics.logEvent("ai_fail_nodata");
                    break;
                case RESPONSE_PARSE_ERROR:
                    panel.analytics.logEvent("ai_fail_parse");
                    break;
                default:
                    break;
            }
        } else if (!isStt && error instanceof LlmException) {
            LlmException e = (LlmException) error;
            switch (e.getErrorCode()) {
                case NETWORK_TIMEOUT:
                    panel.analytics.logEvent("ai_fail_timeout");
                    break;
                case NETWORK_UNAVAILABLE:
                    panel.analytics.logEvent("ai_fail_nonet");
                    break;
                case AUTH_FAILED:
                case RATE_LIMITED:
                case SERVER_ERROR:
                case MODEL_NOT_FOUND:
                    panel.analytics.logEvent("ai_fail_aiconet");
                    break;
                case CONTENT_EMPTY:
                    panel.analytics.logEvent("ai_fail_nodata");
                    break;
                default:
                    panel.analytics.logEvent("ai_fail_parse");
                    break;
            }
        }
    }

    public final void updateProgress(float progress) {
        // Input is a percentage: 64.6 becomes 0.646 on the ring, and Math.round shows it as "65%".
        ringProgress.setProgress(progress / 100f);
        String progressText = String.format(Locale.getDefault(), "%d%%", Math.round(progress));
        percentText.setText(progressText);
    }

    public final void showMessage(@StringRes int resId) {
        if (progressListener != null) {
            progressListener.onValue(resId);
        }
    }

    // ==================== 录音时间 ====================

    public final long getElapsedMs() {
        long total = accumulatedMs;
        if (panelState == STATE_RECORDING) {
            // While paused or after stopping, only accumulatedMs counts; with 5000 ms accumulated
            // and a segment started 2000 ms ago the result is 7000. The max clamps a negative gap
            // to zero.
            total += Math.max(0, SystemClock.elapsedRealtime() - recordStartMs);
        }
        return total;
    }

    public static String formatDuration(long ms) {
        // Example: 3725400 ms gives 3725 s, which is 1 h, 2 min, 5 s, so "01:02:05". Negative
        // input clamps to zero, and more than 99 hours widens the hour field. Locale.US keeps the
        // digits ASCII.
        long totalSec = Math.max(0, ms / 1000);
        long hours = totalSec / 3600;
        long minutes = (totalSec % 3600) / 60;
        long seconds = totalSec % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    // ==================== 公开 API ====================

    public final String getExtractingLabel() {
        PromptBuilder.SceneType scene = sceneType;
        // AUDIO, ITEM and CLIENT get their own labels; any other scene, including the BUSINESS
        // default, gets the business label.
        if (scene == PromptBuilder.SceneType.AUDIO) return rootView.getContext().getString(R.string.extracting_audio);
        if (scene == PromptBuilder.SceneType.ITEM) return rootView.getContext().getString(R.string.extracting_items);
        if (scene == PromptBuilder.SceneType.CLIENT) return rootView.getContext().getString(R.string.extracting_client);
        return rootView.getContext().getString(R.string.extracting_business);
    }

    public final void startIfIdle() {
        // Does nothing in every other state, so repeated calls cannot restart an active recording.
        if (panelState == STATE_IDLE) startRecording();
    }

    // ==================== 生命周期 ====================

    public final void release() {
        VoiceRecorder r = recorder;
        // Stops every posted task first so no timer, waveform or progress tick runs against a
        // recorder being torn down.
        uiHandler.removeCallbacksAndMessages(null);
        cancelPoll();
        releasePlayer();
        cancelTimeout();
        try {
            if (r.recording.get()) {
                r.stopRecording();
            }
        } catch (Exception e) { /* ignore */
        }
        try {
            if (r.recording.get()) {
                r.stopRecording();
            }
            // After this the recorder has no listeners, so the panel is not meant to record again.
            r.releaseResources();
            r.listener = null;
            r.stateListener = null;
            r.transcriber = null;
        } catch (Exception e) { /* ignore */
        }
        try {
            // Sets the transcriber's cancel flag; any exception is ignored.
            transcriber.cancelled.set(true);
        } catch (Exception e) { /* ignore */
        }
        GeminiClient sr = speechRequest;
        if (sr != null) {
            // Any in-flight LLM request is cancelled as well.
            sr.cancel();
        }
    }

    public final void resetProgress() {
        progressValue = 0f;
        ringProgress.setProgress(0f);
        percentText.setText("0%");
    }

    /**
     * Stops recording, playback, transcription and LLM work like release, but keeps the recorder
     * wired so the panel can record again.
     */
    public final void reset() {
        // Cancel any running events
        VoiceRecorder r = recorder;
        uiHandler.removeCallbacksAndMessages(null);
        cancelPoll();
        releasePlayer();
        cancelTimeout();
        try {
            if (r.recording.get())
                r.stopRecording();
        } catch (Exception e) { /* ignore */
        }
        try {
            transcriber.cancelled.set(true);
        } catch (Exception e) { /* ignore */
        }
        GeminiClient sr = speechRequest;
        if (sr != null) sr.cancel();
        // With the file cleared, startProcessing returns early until a new recording sets
        // audioFile.
        audioFile = null;

        // Reset state
        panelState = STATE_IDLE;
        recordStartMs = 0;
        accumulatedMs = 0;
        hasFailed = false;
        primaryWaveform.reset();
        secondaryWaveform.reset();
        primaryWaveform.setPlayProgress(-1f);
        secondaryWaveform.setPlayProgress(-1f);
        timeText.setText("00:00:00");
        audioProgressText.setVisibility(View.GONE);
        debugCard.setVisibility(View.GONE);
        confettiView.setVisibility(View.GONE);
        resetProgress();
        updateUi();
    }

    public final void startProcessing() {
        File file = audioFile;
        // Returns silently without a file, leaving the state unchanged.
        if (file == null || !file.exists()) return;

        GeminiClient sr = speechRequest;
        // A missing LLM client is tolerated only in the AUDIO scene; otherwise the panel goes
        // straight to the failed-done state with an error message.
        if (sr == null && sceneType != PromptBuilder.SceneType.AUDIO) {
            panelState = STATE_DONE;
            hasFailed = true;
            updateUi();
            showMessage(R.string.audio_panel_err_7);
            return;
        }

        panelState = STATE_ANALYZING;
        hasFailed = false;
        timeoutFired = false;
        resetProgress();
        updateUi();
        audioProgressText.setVisibility(View.VISIBLE);
        analytics.logEvent("ai_start");

        // Removing before posting keeps at most one timeout pending even when processing is
        // restarted.
        uiHandler.removeCallbacks(timeoutRunnable);
        timeoutFired = false;
        uiHandler.postDelayed(timeoutRunnable, TIMEOUT_MS);

        // Schedule the first progress tick after 180–280 ms
        cancelPoll();
        // Any earlier tick is removed before a fresh task is created, so only one progress chain
        // runs at a time.
        pollRunnable = new RecorderTask(this, 3);
        // nextFloat is in [0, 1), so the delay lies between 180 and 279 ms; 0.5 gives 230 ms.
        long slowDelay = 180 + (long) (random.nextFloat() * 100f);
        uiHandler.postDelayed(pollRunnable, slowDelay);

        // The result comes back through the callback, not as a return value.
        transcriber.transcribe(file,
                new TranscribeCallback(1,
                        this));
    }

    public final void startRecording() {
        primaryWaveform.reset();
        secondaryWaveform.reset();

        audioProgressText.setVisibility(View.VISIBLE);

        audioFile = null;
        accumulatedMs = 0;
        hasFailed = false;
        resetProgress();
        timeoutFired = false;
        cancelTimeout();

        // If the recorder cannot start, the panel goes to the failed-done state. This shows retry
        // and an error (err_7 only where the recorder has not reported its own), and the timer is
        // never posted.
        if (!recorder.startRecording()) {
            // hasFailed was cleared above, so a true value here was set while the recorder was
            // starting.
            boolean reported = hasFailed;
            panelState = STATE_DONE;
            hasFailed = true;
            updateUi();
            if (!reported) showMessage(R.string.audio_panel_err_7);
            return;
        }

        panelState = STATE_RECORDING;
        // Elapsed time is measured from here; accumulatedMs was zeroed above, so the clock
        // restarts at 00:00:00.
        recordStartMs = SystemClock.elapsedRealtime();
        timeText.setText(formatDuration(0L));
        // Posted with no delay, so the first timer run comes on the next looper pass.
        uiHandler.post(timerRunnable);
        updateUi();
    }

    public RecorderTask pollRunnable;

    // ==================== 播放 ====================

    public final void releasePlayer() {
        // The waveform task is removed first so it cannot read a player that is being released.
        uiHandler.removeCallbacks(waveformRunnable);
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) { /* ignore */
            }
            // Nulled even when stop or release throws, so the next call does not retry a broken
            // player.
            mediaPlayer = null;
        }
    }

    // ==================== 超时处理 ====================

    public final void cancelTimeout() {
        uiHandler.removeCallbacks(timeoutRunnable);
    }

    public final void cancelPoll() {
        if (pollRunnable != null) {
            uiHandler.removeCallbacks(pollRunnable);
            // Nulled after removal, so a second call is a no-op.
            pollRunnable = null;
        }
    }

    // ==================== UI 更新 ====================

    public final void updateUi() {
        // Every redraw hides these first; no case below shows them again.
        deleteButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);

        boolean showPulse = panelState == STATE_ANALYZING;
        // Visible only while analyzing; the failed-or-done case below re-shows it.
        processingLayout.setVisibility(showPulse ? View.VISIBLE : View.GONE);

        boolean showRetry = panelState == STATE_DONE && hasFailed;
        retryButton.setVisibility(showRetry ? View.VISIBLE : View.GONE);

        boolean hidePercentOnError = panelState == STATE_DONE && hasFailed;
        percentText.setVisibility(hidePercentOnError ? View.GONE : View.VISIBLE);

        View errorBg = errorIconBg;
        errorBg.setVisibility(View.GONE);

        // The case taken depends on StageMapper's mapping of panelState.
        switch (StageMapper.ordinal(panelState)) {
            case 0: {
                pauseButton.setVisibility(View.GONE);
                statusText.setText("点击开始录音");
                audioProgressText.setText("开始录音后可提取信息");
                break;
            }
            case 1: {
                pauseButton.setVisibility(View.VISIBLE);
                pauseIcon.setImageResource(R.drawable.btn_audio_pause);
                pauseText.setText(R.string.tap_to_pause);
                statusText.setText(R.string.listening);
                audioProgressText.setText(R.string.audio_prompt_words);
                // A repeat count of -1 makes Lottie loop the animation until it is replaced.
                processingIcon.setAnimation("recording_anim.json"); processingIcon.setRepeatCount(-1); processingIcon.playAnimation();
                break;
            }
            case 2: {
                pauseButton.setVisibility(View.VISIBLE);
                pauseIcon.setImageResource(R.drawable.btn_audio_continue);
                pauseText.setText(R.string.tap_to_record);
                statusText.setText(R.string.paused);
                audioProgressText.setText(R.string.audio_prompt_words);
                processingIcon.setAnimation("recording_anim.json"); processingIcon.setRepeatCount(-1); processingIcon.playAnimation();
                break;
            }
            case 3: {
                pauseButton.setVisibility(View.GONE);
                processingLayout.setVisibility(View.VISIBLE);
                // On failure the recording animation is stopped and frozen at its halfway frame
                // behind the error background instead of playing.
                if (hasFailed) {
                    errorIconBg.setVisibility(View.VISIBLE);
                    processingIcon.setAnimation("recording_anim.json");
                    processingIcon.setRepeatCount(0);
                    processingIcon.cancelAnimation();
                    processingIcon.setProgress(0.5f);
                    statusText.setText(R.string.ai_analyze);
                } else {
                    processingIcon.setAnimation("success_anim.json"); processingIcon.setRepeatCount(0); processingIcon.playAnimation();
                    statusText.setText(R.string.ai_analyzing_your_record);
                }
                audioProgressText.setText(R.string.extracting_business);
                break;
            }
            case 4: {
                pauseButton.setVisibility(View.GONE);
                statusText.setText("播放中");
                break;
            }
            case 5: {
                pauseButton.setVisibility(View.GONE);
                statusText.setText(R.string.ai_analyzing_your_record);
                // The extracting label follows sceneType here, unlike the fixed business label in
                // the done case.
                audioProgressText.setText(getExtractingLabel());
                processingIcon.setAnimation("recording_anim.json"); processingIcon.setRepeatCount(-1); processingIcon.playAnimation();
                break;
            }
        }
    }

}
