/*
 * Routes recorder outcomes back into an AudioRecordPanel by writing its fields directly. A
 * finished file stops the timer, freezes both waveforms and refreshes the UI; only a non-null file
 * then logs success and starts processing. A recorder error moves the panel to state 4 with
 * hasFailed set, then logs events and shows a message chosen by the error code.
 */
package speech;

import com.cyveria.invoice.util.audio_stt.VoiceRecorder$ErrorCode;

import invoice.invoicemaker.estimatemaker.billingapp.R;

import java.io.File;

public final class AmplitudeListener implements VoiceRecorderCallback, RecordingFinishListener {
    public final AudioRecordPanel recorder;

    public AmplitudeListener(AudioRecordPanel recorder) {
        this.recorder = recorder;
    }

    @Override // speech.RecordingFinishListener
    public void onFileReady(File f) {
        AudioRecordPanel r = this.recorder;
        r.audioFile = f;
        // A null file sends the panel back to state 1 instead of 4 and skips processing below.
        r.panelState = f != null ? 4 : 1;
        // Timer callbacks are removed so the elapsed-time text stops changing once recording has
        // ended.
        r.uiHandler.removeCallbacks(r.timerRunnable);
        r.primaryWaveform.freeze();
        r.secondaryWaveform.freeze();
        r.updateUi();
        if (f != null) {
            r.analytics.logEvent("rec_ok");
            r.startProcessing();
        }
    }

    @Override // speech.VoiceRecorderCallback
    public void onRecordError(VoiceRecorder$ErrorCode errorCode) {
        AudioRecordPanel r = this.recorder;
        r.panelState = 4;
        r.hasFailed = true;
        r.updateUi();
        // Every branch logs the generic rec_fail; the three known codes also log a specific event
        // and show their own message string.
        switch (errorCode) {
            case PCM_EMPTY:
                r.analytics.logEvent("rec_fail");
                r.analytics.logEvent("rec_fail_short");
                r.showMessage(R.string.audio_panel_err_5);
                return;
            case DISK_SPACE_LOW:
                r.analytics.logEvent("rec_fail");
                r.analytics.logEvent("rec_fail_disk");
                r.showMessage(R.string.audio_panel_err_4);
                return;
            case AUDIO_FOCUS_LOST:
                r.analytics.logEvent("rec_fail");
                r.analytics.logEvent("rec_fail_focus");
                r.showMessage(R.string.audio_panel_err_6);
                return;
            default:
                r.analytics.logEvent("rec_fail");
                r.showMessage(R.string.audio_panel_err_7);
                return;
        }
    }
}
