/*
 * Runnable carrying one amplitude reading. When run, it appends that same value to both the
 * primary and the secondary waveform views of the listener's panel, so the two views stay in step.
 */
package speech;

import com.cyveria.invoice.view.WaveformView;

public final class AmplitudeUpdateTask implements Runnable {
    public final AmplitudeListener listener;
    public final double amplitude;

    public AmplitudeUpdateTask(AmplitudeListener amplitudeListener, double d) {
        this.listener = amplitudeListener;
        this.amplitude = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioRecordPanel audioRecordPanel = this.listener.recorder;
        WaveformView waveformView = audioRecordPanel.primaryWaveform;
        double d = this.amplitude;
        waveformView.addAmplitude(d);
        audioRecordPanel.secondaryWaveform.addAmplitude(d);
    }
}
