/*
 * One click-handler class serves the recording panel, with the action int choosing the button
 * role. 0 starts or stops recording, 1 pauses or resumes, 2 discards everything, 3 starts or stops
 * playback, and any other value retries processing. Each branch writes AudioRecordPanel and
 * VoiceRecorder fields directly and reads panelState to decide what a click means. Changes to one
 * branch must therefore keep the state number, timer callbacks, waveforms and recorder flags
 * consistent with the others.
 */
package speech;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;

import util.StageMapper;

public final class RecorderClickListener implements View.OnClickListener {
    public final int action;
    public final AudioRecordPanel panel;

    public RecorderClickListener(AudioRecordPanel audioRecordPanel, int i) {
        this.action = i;
        this.panel = audioRecordPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AudioRecordPanel audioRecordPanel = this.panel;
                // Branches on StageMapper.ordinal of the state, not the raw value. Cases 1 and 2
                // share the stop path, and cases 3 and 4 start a new recording, with case 4 first
                // releasing any player.
                switch (StageMapper.ordinal(audioRecordPanel.panelState)) {
                    case 0:
                        audioRecordPanel.startRecording();
                        return;
                    case 1:
                    case 2:
                        // The timer is stopped first so it stops reposting itself while the
                        // recorder shuts down.
                        audioRecordPanel.uiHandler.removeCallbacks(audioRecordPanel.timerRunnable);
                        if (audioRecordPanel.panelState == 2) {
                            // Only a running session (raw state 2) banks its elapsed time here; a
                            // paused one already did so in the pause branch.
                            audioRecordPanel.accumulatedMs = audioRecordPanel.getElapsedMs();
                        }
                        audioRecordPanel.analytics.logEvent("rec_finish");
                        // The returned file replaces any earlier audioFile even when it is null,
                        // which the check below handles.
                        File file = audioRecordPanel.recorder.stopRecording();
                        audioRecordPanel.audioFile = file;
                        audioRecordPanel.primaryWaveform.freeze();
                        audioRecordPanel.secondaryWaveform.freeze();
                        // A null or missing file still moves the panel to state 4, but with
                        // hasFailed set, which lets the retry button act on it later.
                        // The recorder's own error (a too-short recording ...) has already set
                        // hasFailed and shown its message, so err_7 is only for an unreported one.
                        if (file == null || !file.exists()) {
                            audioRecordPanel.analytics.logEvent("rec_fail");
                            boolean reported = audioRecordPanel.hasFailed;
                            audioRecordPanel.panelState = 4;
                            audioRecordPanel.hasFailed = true;
                            audioRecordPanel.updateUi();
                            if (!reported) audioRecordPanel.showMessage(R.string.audio_panel_err_7);
                            return;
                        }
                        // On success the state becomes 4 and the UI is refreshed before processing
                        // starts.
                        audioRecordPanel.analytics.logEvent("rec_ok");
                        audioRecordPanel.panelState = 4;
                        audioRecordPanel.updateUi();
                        audioRecordPanel.startProcessing();
                        return;
                    case 3:
                        audioRecordPanel.startRecording();
                        return;
                    case 4:
                        audioRecordPanel.releasePlayer();
                        audioRecordPanel.startRecording();
                        return;
                    default:
                        return;
                }
            case 1:
                AudioRecordPanel audioRecordPanel2 = this.panel;
                // Pause acts only from state 2: it banks the elapsed time, flags the recorder as
                // paused and stores when the pause began.
                if (audioRecordPanel2.panelState == 2) {
                    audioRecordPanel2.accumulatedMs = audioRecordPanel2.getElapsedMs();
                    VoiceRecorder voiceRecorder = audioRecordPanel2.recorder;
                    // compareAndSet makes a second pause leave pauseStartMs untouched, and nothing
                    // is flagged once the recorder has stopped.
                    if (voiceRecorder.recording.get() && voiceRecorder.paused.compareAndSet(false, true)) {
                        voiceRecorder.pauseStartMs = System.currentTimeMillis();
                    }
                    audioRecordPanel2.panelState = 3;
                    audioRecordPanel2.primaryWaveform.freeze();
                    audioRecordPanel2.secondaryWaveform.freeze();
                    audioRecordPanel2.uiHandler.removeCallbacks(audioRecordPanel2.timerRunnable);
                    audioRecordPanel2.analytics.logEvent("rec_pause");
                    audioRecordPanel2.updateUi();
                    return;
                } else if (audioRecordPanel2.panelState == 3) {
                    VoiceRecorder voiceRecorder2 = audioRecordPanel2.recorder;
                    // Resuming adds the pause length to pausedTotalMs; for example, a pause begun
                    // at 10,000 ms and ended at 13,500 ms adds 3,500. The pauseStartMs > 0 test
                    // skips a pause with no recorded start, and resetting it to 0 keeps the same
                    // pause from being counted twice.
                    if (voiceRecorder2.recording.get() && voiceRecorder2.paused.compareAndSet(true, false) && voiceRecorder2.pauseStartMs > 0) {
                        voiceRecorder2.pausedTotalMs += System.currentTimeMillis() - voiceRecorder2.pauseStartMs;
                        voiceRecorder2.pauseStartMs = 0L;
                    }
                    audioRecordPanel2.panelState = 2;
                    // recordStartMs restarts on the elapsedRealtime clock, while the time before
                    // the pause stays in accumulatedMs.
                    audioRecordPanel2.recordStartMs = SystemClock.elapsedRealtime();
                    audioRecordPanel2.primaryWaveform.unfreeze();
                    audioRecordPanel2.secondaryWaveform.unfreeze();
                    // Posting the timer restarts the 500 ms tick chain, which repeats only while
                    // the state is 2.
                    audioRecordPanel2.uiHandler.post(audioRecordPanel2.timerRunnable);
                    audioRecordPanel2.updateUi();
                    return;
                } else {
                    return;
                }
            case 2:
                AudioRecordPanel audioRecordPanel3 = this.panel;
                // Discard stops the player, the processing timeout and any running recording
                // before the file is deleted.
                audioRecordPanel3.releasePlayer();
                audioRecordPanel3.cancelTimeout();
                VoiceRecorder voiceRecorder3 = audioRecordPanel3.recorder;
                if (voiceRecorder3.recording.get()) {
                    voiceRecorder3.stopRecording();
                }
                if (audioRecordPanel3.audioFile != null) {
                    audioRecordPanel3.audioFile.delete();
                    audioRecordPanel3.audioFile = null;
                }
                audioRecordPanel3.primaryWaveform.reset();
                audioRecordPanel3.secondaryWaveform.reset();
                // Returns to state 1 with a zeroed clock and a cleared failure flag; the progress
                // text and debug card are hidden (8 is View.GONE).
                audioRecordPanel3.panelState = 1;
                audioRecordPanel3.accumulatedMs = 0L;
                audioRecordPanel3.hasFailed = false;
                audioRecordPanel3.timeText.setText("00:00:00");
                audioRecordPanel3.audioProgressText.setVisibility(8);
                audioRecordPanel3.debugCard.setVisibility(8);
                audioRecordPanel3.resetProgress();
                audioRecordPanel3.updateUi();
                return;
            case 3:
                AudioRecordPanel audioRecordPanel4 = this.panel;
                // In state 5 the same button stops playback and restores state 4, just as natural
                // completion does.
                if (audioRecordPanel4.panelState == 5) {
                    audioRecordPanel4.releasePlayer();
                    audioRecordPanel4.panelState = 4;
                    audioRecordPanel4.primaryWaveform.setPlayProgress(-1);
                    audioRecordPanel4.secondaryWaveform.setPlayProgress(-1);
                    audioRecordPanel4.updateUi();
                    return;
                } else if (audioRecordPanel4.audioFile != null && audioRecordPanel4.audioFile.exists()) {
                    audioRecordPanel4.releasePlayer();
                    audioRecordPanel4.mediaPlayer = new MediaPlayer();
                    try {
                        audioRecordPanel4.mediaPlayer.setDataSource(audioRecordPanel4.audioFile.getAbsolutePath());
                        audioRecordPanel4.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(audioRecordPanel4));
                        // prepare is synchronous on the click thread; a failure in setDataSource,
                        // prepare or start releases the player and leaves the state unchanged.
                        audioRecordPanel4.mediaPlayer.prepare();
                        audioRecordPanel4.mediaPlayer.start();
                        audioRecordPanel4.panelState = 5;
                        // Waveform progress updates start only after playback has begun and the
                        // state is 5.
                        audioRecordPanel4.uiHandler.post(audioRecordPanel4.waveformRunnable);
                        audioRecordPanel4.updateUi();
                        return;
                    } catch (Exception e) {
                        audioRecordPanel4.releasePlayer();
                        return;
                    }
                } else {
                    return;
                }
            default:
                AudioRecordPanel audioRecordPanel5 = this.panel;
                // Retry acts only after a failed step in state 4 whose file still exists;
                // hasFailed is cleared before processing restarts.
                if (audioRecordPanel5.panelState == 4 && audioRecordPanel5.hasFailed && audioRecordPanel5.audioFile != null && audioRecordPanel5.audioFile.exists()) {
                    audioRecordPanel5.hasFailed = false;
                    audioRecordPanel5.startProcessing();
                    return;
                }
                return;
        }
    }
}
