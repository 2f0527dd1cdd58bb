/*
 * Timed jobs posted on the panel's uiHandler, with the action int choosing the job. 0 ends
 * processing on timeout, 1 refreshes the elapsed-time text, 2 moves the playback marker, and any
 * other value advances a simulated progress figure. The repeating jobs repost themselves with
 * postDelayed and end once the panel leaves the state they serve, so one posted instance drives a
 * whole loop.
 */
package speech;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.util.Random;

public final class RecorderTask implements Runnable {
    public final int action;
    public final AudioRecordPanel panel;

    public RecorderTask(AudioRecordPanel audioRecordPanel, int i) {
        this.action = i;
        this.panel = audioRecordPanel;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                AudioRecordPanel audioRecordPanel = this.panel;
                // Acts only in state 6 and only once, because timeoutFired stops a second
                // delivery. Both cancellations swallow their exceptions so that a failing cancel
                // cannot keep the panel out of the failed state 4.
                if (audioRecordPanel.panelState == 6 && !audioRecordPanel.timeoutFired) {
                    audioRecordPanel.timeoutFired = true;
                    audioRecordPanel.cancelPoll();
                    try {
                        audioRecordPanel.transcriber.cancelled.set(true);
                    } catch (Exception e) {
                    }
                    if (audioRecordPanel.speechRequest != null) {
                        try {
                            audioRecordPanel.speechRequest.cancel();
                        } catch (Exception e2) {
                        }
                    }
                    audioRecordPanel.panelState = 4;
                    audioRecordPanel.hasFailed = true;
                    audioRecordPanel.updateUi();
                    audioRecordPanel.analytics.logEvent("ai_fail");
                    audioRecordPanel.analytics.logEvent("ai_fail_timeout");
                    audioRecordPanel.showMessage(R.string.audio_panel_err_3);
                    return;
                }
                return;
            case 1:
                AudioRecordPanel audioRecordPanel2 = this.panel;
                if (audioRecordPanel2.panelState == 2) {
                    audioRecordPanel2.timeText.setText(AudioRecordPanel.formatDuration(audioRecordPanel2.getElapsedMs()));
                    // Ticks every 500 ms while the state is 2; leaving that state ends the chain.
                    audioRecordPanel2.uiHandler.postDelayed(this, 500L);
                    return;
                }
                return;
            case 2:
                AudioRecordPanel audioRecordPanel3 = this.panel;
                if (audioRecordPanel3.mediaPlayer != null && audioRecordPanel3.mediaPlayer.isPlaying()) {
                    int currentPosition = audioRecordPanel3.mediaPlayer.getCurrentPosition();
                    int duration = audioRecordPanel3.mediaPlayer.getDuration();
                    // The duration > 0 test avoids dividing before the length is known; for
                    // example, position 3,000 of 12,000 ms gives 0.25.
                    if (duration > 0) {
                        float f = (float) currentPosition / duration;
                        audioRecordPanel3.primaryWaveform.setPlayProgress(f);
                        audioRecordPanel3.secondaryWaveform.setPlayProgress(f);
                    }
                    // Reposts every 50 ms while the player is playing; once it stops, the chain
                    // ends.
                    audioRecordPanel3.uiHandler.postDelayed(this, 50L);
                    return;
                }
                return;
            default:
                AudioRecordPanel audioRecordPanel4 = this.panel;
                // Runs only during state 6 and stops advancing once the figure reaches 99.
                if (audioRecordPanel4.panelState == 6 && !(audioRecordPanel4.progressValue >= 99.0f)) {
                    // first stage whose breakpoint is still ahead of the current progress
                    int i = 0;
                    for (int i2 = 0; i2 < 4; i2++) {
                        if (audioRecordPanel4.progressValue < AudioRecordPanel.STAGE_THRESHOLDS[i2]) {
                            i = i2;
                            break;
                        }
                    }
                    float f2 = AudioRecordPanel.STAGE_MIN_STEPS[i];
                    float f3 = AudioRecordPanel.STAGE_MAX_STEPS[i] - AudioRecordPanel.STAGE_MIN_STEPS[i];
                    Random random = audioRecordPanel4.random;
                    // The step is uniform between the stage's minimum and maximum; with 2 and 5
                    // and nextFloat 0.5, it is 3.5.
                    float step = random.nextFloat() * f3 + f2;
                    // never pass the stage breakpoint or 99%
                    float next = Math.min(Math.min(audioRecordPanel4.progressValue + step, AudioRecordPanel.STAGE_THRESHOLDS[i]), 99.0f);
                    // Only a real increase updates the bar, since capping can leave next equal to
                    // the current value.
                    if (next > audioRecordPanel4.progressValue) {
                        audioRecordPanel4.progressValue = next;
                        audioRecordPanel4.updateProgress(next);
                    }
                    if (audioRecordPanel4.progressValue < 99.0f) {
                        int i3 = AudioRecordPanel.STAGE_MIN_DELAYS_MS[i];
                        int i4 = AudioRecordPanel.STAGE_MAX_DELAYS_MS[i];
                        // The delay is drawn between the stage's minimum and maximum ms; with 200
                        // and 600 and nextFloat 0.25, it is 200 + 100 = 300 ms.
                        audioRecordPanel4.uiHandler.postDelayed(this, ((long) i3) + ((long) (random.nextFloat() * (i4 - i3))));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
